/*
 * Wraps an Activity to check, filter and request runtime permissions, and to send the user to this
 * app's system settings page when a permission has been refused. checkPermissions answers yes or
 * no for a whole set, while requestPermissions first runs getDeniedPermissions so only the
 * filtered names reach the system prompt. showTips and showGPSTips build a confirm dialog through
 * DialogUtil whose OK action opens the app details settings with the caller's request code, so the
 * result comes back to that Activity's onActivityResult.
 */
package com.pelbelio.news.mobile.base.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelbelio.news.mobile.base.widget.dialog.DialogUtil;
import com.pelbelio.news.mobile.live_xm.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * Every check, request and dialog uses this Activity; the no-argument constructor is private,
     * so it is set only through the public constructor.
     */
    private Activity mActivity;

    private PermissionUtils() {
    }

    public PermissionUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * 判断权限是否全部允许
     */
    public boolean checkPermissions(final String[] permissions) {
        // Below Android 6.0 permissions are granted at install time, so the loop is skipped; an
        // empty array also returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // 在Android 6.0以上，遍历所需权限数组，如果存在权限未允许，返回false
        for (String permission : permissions) {
            if (!checkPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查权限是否允许
     */
    private boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 获取未允许的权限列表
     */
    public List<String> getDeniedPermissions(String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // A permission is listed if it is not granted, or if the system reports that a
            // rationale should be shown. Example: CAMERA granted with no rationale and
            // READ_CONTACTS denied yields [READ_CONTACTS].
            if ((ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) || ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    /**
     * 获取权限
     */
    public void requestPermissions(String[] permissions, int request_code) {
        List<String> deniedPermissions = getDeniedPermissions(permissions);
        // The answer arrives in the Activity's onRequestPermissionsResult under request_code.
        ActivityCompat.requestPermissions(mActivity, deniedPermissions.toArray(new String[deniedPermissions.size()]), request_code);
    }

    /**
     * 显示权限设置提示框
     *
     * @param cancelListener 取消监听器
     */
    public void showTips(final int request_code, final DialogInterface.OnClickListener cancelListener) {
        DialogUtil dialogUtil = new DialogUtil(mActivity);
        // createAlertDialog shows the dialog itself; a null cancelListener leaves it with only the
        // OK button.
        dialogUtil.createAlertDialog(mActivity.getString(R.string.higgess_news_base_permisson_rejected), (dialogInterface, i) -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + mActivity.getPackageName());
            intent.setData(uri);
            mActivity.startActivityForResult(intent, request_code);
        }, cancelListener);
    }

    public void showGPSTips(Resources resources, final int request_code){
        DialogUtil dialogUtil = new DialogUtil(mActivity);
        // The empty cancel listener still adds a cancel button, which only closes the dialog.
        dialogUtil.createAlertDialog(resources.getString(R.string.higgess_news_base_permisson_rejected), (dialogInterface, i) -> {
            startAppSettings(request_code);
        }, (dialogInterface, i) -> {
        }).show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings(int request_code) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + mActivity.getPackageName());
        intent.setData(uri);
        mActivity.startActivityForResult(intent, request_code);
    }

}
