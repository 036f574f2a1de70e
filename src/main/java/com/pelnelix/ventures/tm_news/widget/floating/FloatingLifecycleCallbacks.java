/*
 * Forwards the Activity lifecycle events of the app to the FloatingViewManager singleton and
 * counts started activities to tell when the whole app moves between foreground and background.
 * The count goes up in onActivityStarted and down in onActivityStopped. Only the 0→1 step calls
 * notifyForeground, and only the 1→0 step calls notifyBackground. On resume, the manager's float
 * mode decides whether overlay permission is checked before the activity is passed on.
 */
package com.pelnelix.ventures.tm_news.widget.floating;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.util.PermissionUtil;

/**
 * 生命周期回调处理类
 */

public class FloatingLifecycleCallbacks implements Application.ActivityLifecycleCallbacks{
    private int mStartedActivityCount; // 记录一共启动的activity的数量
    private boolean sHasRequestPermission; // 是否请求了权限

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        FloatingViewManager.getInstance().onActivityCreate(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        FloatingViewManager.getInstance().onActivityStart(activity);
        // Checked before the increment, so only the first started activity signals foreground. For
        // example, starting A (0→1) notifies, while starting B on top of it (1→2) does not.
        if(mStartedActivityCount==0){
            FloatingViewManager.getInstance().notifyForeground();
        }
        mStartedActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // In normal float mode the resume is forwarded directly. Otherwise it is forwarded only
        // when the app may draw overlays, and a permission request is made in its place.
        if (FloatingViewManager.getInstance().isIsNormalFloatMode()) {
            FloatingViewManager.getInstance().onActivityResume(activity);
        } else {
            if (PermissionUtil.canDrawOverlays(activity)) {
                FloatingViewManager.getInstance().onActivityResume(activity);
            } else {
                requestPermission(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        FloatingViewManager.getInstance().onActivityPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        FloatingViewManager.getInstance().onActivityStop(activity);
        // Decremented after the stop is forwarded. With A and B started, stopping A leaves 1, and
        // stopping B reaches 0 and reports background.
        mStartedActivityCount--;
        if (mStartedActivityCount == 0) {
            FloatingViewManager.getInstance().notifyBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        FloatingViewManager.getInstance().onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        FloatingViewManager.getInstance().onActivityDestroy(activity);
    }

    private void requestPermission(Context context) {
        // The flag limits the toast and the settings request to one time per callbacks instance,
        // even when later resumes still find the permission missing.
        if (!PermissionUtil.canDrawOverlays(context) && !sHasRequestPermission) {
            Toast.makeText(context, context.getString(R.string.tm_news_no_overlay_permission), Toast.LENGTH_SHORT).show();
            PermissionUtil.requestDrawOverlays(context);
            sHasRequestPermission = true;
        }
    }
}
