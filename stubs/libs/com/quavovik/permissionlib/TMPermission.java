/* Stand-in for the maker's permission library com.quavovik.permissionlib (not in the first
   commit): TMPermission checks runtime permissions with ContextCompat and asks for missing ones
   through AndPermission (system prompt). Already granted permissions report onGranted at once.
   "force" (default true) always shows the prompt; without it, permissions that were asked before
   are not asked again and onRequested reports them. requestByDialog first explains why in an
   AlertDialog. openPermissionSetting opens the app's system settings page. */
package com.quavovik.permissionlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TMPermission {

    private static final String PREFS = "tm_permission_requested";
    private static final int REQUEST_CODE = 0x7e1;

    private static TMPermission instance;

    public static synchronized TMPermission getInstance() {
        if (instance == null) {
            instance = new TMPermission();
        }
        return instance;
    }

    private TMPermission() {
    }

    public boolean hasPermission(Context context, String... permissions) {
        return AndPermission.hasPermission(context, permissions);
    }

    public boolean isGranted(Context context, String... permissions) {
        return hasPermission(context, permissions);
    }

    public void request(Activity activity, String... permissions) {
        request(activity, null, true, permissions);
    }

    public void request(Activity activity, boolean force, String... permissions) {
        request(activity, null, force, permissions);
    }

    public void request(Activity activity, OnRequestPermissionListener listener, String... permissions) {
        request(activity, listener, true, permissions);
    }

    public void request(Activity activity, OnRequestPermissionListener listener, boolean force, String... permissions) {
        if (activity == null) {
            return;
        }
        run(activity, AndPermission.with(activity), listener, force, permissions);
    }

    public void request(Fragment fragment, OnRequestPermissionListener listener, String... permissions) {
        request(fragment, listener, true, permissions);
    }

    public void request(Fragment fragment, OnRequestPermissionListener listener, boolean force, String... permissions) {
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        run(context, AndPermission.with(fragment), listener, force, permissions);
    }

    public void requestByDialog(final Activity activity, String message, final boolean force,
                                final OnRequestPermissionListener listener, final String... permissions) {
        if (activity == null) {
            return;
        }
        if (hasPermission(activity, permissions)) {
            if (listener != null) {
                listener.onGranted(new ArrayList<>(Arrays.asList(permissions)));
            }
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> request(activity, listener, force, permissions))
                .setNegativeButton("取消", (dialog, which) -> {
                    if (listener != null) {
                        listener.onDenied(missing(activity, permissions));
                    }
                })
                .show();
    }

    public void openPermissionSetting(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void run(final Context context, Request request, final OnRequestPermissionListener listener,
                     boolean force, final String... permissions) {
        final List<String> all = new ArrayList<>(Arrays.asList(permissions));
        List<String> missing = missing(context, permissions);
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onGranted(all);
            }
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!force && askedBefore(prefs, missing)) {
            if (listener != null) {
                listener.onRequested(missing);
            }
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (String permission : missing) {
            editor.putBoolean(permission, true);
        }
        editor.apply();

        request.requestCode(REQUEST_CODE)
                .permission(permissions)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        if (listener != null) {
                            listener.onGranted(all);
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        if (listener == null) {
                            return;
                        }
                        List<String> granted = new ArrayList<>(all);
                        granted.removeAll(deniedPermissions);
                        if (!granted.isEmpty()) {
                            listener.onGranted(granted);
                        }
                        listener.onDenied(deniedPermissions);
                    }
                })
                .start();
    }

    private static boolean askedBefore(SharedPreferences prefs, List<String> permissions) {
        for (String permission : permissions) {
            if (!prefs.getBoolean(permission, false)) {
                return false;
            }
        }
        return true;
    }

    private static List<String> missing(Context context, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!AndPermission.hasPermission(context, permission)) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
