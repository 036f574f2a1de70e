/* Stand-in for AndPermission 1.x (served 1.1.2 is pre-AndroidX and does not compile here):
   com.yanzhenjie.permission.AndPermission. with(..) builds a Request; hasPermission checks with
   ContextCompat.checkSelfPermission. */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class AndPermission {

    public static Request with(Activity activity) {
        return new Request(activity, null);
    }

    public static Request with(Fragment fragment) {
        return new Request(fragment.getContext(), fragment);
    }

    public static Request with(Context context) {
        return new Request(context, null);
    }

    public static boolean hasPermission(Context context, String... permissions) {
        return getDeniedPermissions(context, permissions).isEmpty();
    }

    public static boolean hasPermission(Context context, List<String> permissions) {
        return hasPermission(context, permissions.toArray(new String[0]));
    }

    static List<String> getDeniedPermissions(Context context, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
