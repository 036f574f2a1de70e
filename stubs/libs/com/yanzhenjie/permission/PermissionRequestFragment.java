/* Stand-in for AndPermission 1.x (served 1.1.2 is pre-AndroidX and does not compile here): the
   headless fragment Request adds to ask for permissions (once created) and receive the answer.
   It removes itself once answered, or when recreated without a pending request. */
package com.yanzhenjie.permission;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class PermissionRequestFragment extends Fragment {

    private String[] permissions;
    private int requestCode;
    private Runnable onAnswer;

    void setup(String[] permissions, int requestCode, Runnable onAnswer) {
        this.permissions = permissions;
        this.requestCode = requestCode;
        this.onAnswer = onAnswer;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (onAnswer == null) {
            remove();
        } else {
            requestPermissions(permissions, requestCode & 0xffff);
        }
    }

    @Override
    public void onRequestPermissionsResult(int code, @NonNull String[] asked, @NonNull int[] grantResults) {
        Runnable answer = onAnswer;
        onAnswer = null;
        remove();
        if (answer != null) {
            answer.run();
        }
    }

    private void remove() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
