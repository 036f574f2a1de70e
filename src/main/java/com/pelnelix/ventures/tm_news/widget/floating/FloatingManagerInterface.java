/*
 * A contract for managers that keep floating views in step with activity lifecycles. setEnable
 * sets a global switch, and setEnableNow shows or hides the view of one activity. The onActivity
 * methods mirror the activity lifecycle callbacks of the same names.
 */
package com.pelnelix.ventures.tm_news.widget.floating;

import android.app.Activity;
import android.os.Bundle;

/**
 * 浮窗管理：随页面生命周期创建、显示、隐藏浮窗
 */
public interface FloatingManagerInterface {
    void notifyBackground();

    void notifyForeground();

    AbsFloatingView getFloatingView(Activity activity);

    void setEnableNow(Activity activity, boolean enable);

    void setEnable(boolean enable);

    void onActivityCreate(Activity activity, Bundle savedInstanceState);

    void onActivityStart(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityStop(Activity activity);

    void onActivityDestroy(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle outState);
}
