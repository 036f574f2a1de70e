/* Stand-in for AndPermission 1.x (served 1.1.2 is pre-AndroidX and does not compile here):
   com.yanzhenjie.permission.Request, built by AndPermission.with(..). start() reports granted
   permissions at once; otherwise it asks through ActivityCompat/Fragment.requestPermissions
   (via a headless fragment on a FragmentActivity, which receives the answer) and reports
   onSucceed/onFailed. Without a FragmentActivity the answer cannot be seen: the request is
   still shown on a plain Activity, and onFailed reports the missing permissions. */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Request {

    private final Context context;
    private final Fragment fragment;
    private int requestCode = 1;
    private String[] permissions = new String[0];
    private PermissionListener listener;

    Request(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public Request requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Request permission(String... permissions) {
        this.permissions = permissions != null ? permissions : new String[0];
        return this;
    }

    public Request callback(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        Context base = fragment != null ? fragment.getActivity() : context;
        if (base == null) {
            report(context, permissions);
            return;
        }
        List<String> denied = AndPermission.getDeniedPermissions(base, permissions);
        if (denied.isEmpty()) {
            report(base, permissions);
            return;
        }
        Activity activity = findActivity(base);
        String[] ask = denied.toArray(new String[0]);
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            PermissionRequestFragment helper = new PermissionRequestFragment();
            helper.setup(ask, requestCode, () -> report(activity, permissions));
            manager.beginTransaction().add(helper, "AndPermission:" + requestCode).commitAllowingStateLoss();
        } else {
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, ask, requestCode);
            } else {
                Log.w("AndPermission", "no Activity to ask for " + Arrays.toString(ask));
            }
            // On a plain Activity the listener hears right away, before the user answers the
            // dialog, so onFailed may list permissions that are granted a moment later;
            // AndPermission reports only after the answer arrives.
            report(base, permissions);
        }
    }

    private void report(Context base, String[] requested) {
        if (listener == null) {
            return;
        }
        List<String> denied = base != null
                ? AndPermission.getDeniedPermissions(base, requested)
                : new ArrayList<>(Arrays.asList(requested));
        if (denied.isEmpty()) {
            listener.onSucceed(requestCode, new ArrayList<>(Arrays.asList(requested)));
        } else {
            listener.onFailed(requestCode, denied);
        }
    }

    static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }
}
