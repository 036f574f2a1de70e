/*
 * Process-wide singleton that stores the floating view's shared state (position, status, sticky
 * and drag flags) and forwards every FloatingManagerInterface call to a NormalFloatingViewManager
 * delegate. init must run first: it registers FloatingLifecycleCallbacks on the Application, which
 * route activity events back into this class, and it creates the delegate. Any forwarding method
 * called before init dereferences a null delegate. The state fields are only stored and returned
 * here and are not passed to the delegate.
 */
package com.pelnelix.ventures.tm_news.widget.floating;

import android.app.Activity;
import android.app.Application;
import android.graphics.Point;
import android.os.Bundle;

/**
 * 所有操作接口实现类
 */

public class FloatingViewManager implements FloatingManagerInterface {
    /**
     * Defaults: the view is sticky and draggable until a caller turns these off.
     */
    private boolean mSticky = true;
    private boolean mCanDrag = true;

    private FloatingStatus mFloatingStatus;

    /**
     * 当前浮窗的位置
     */
    private Point mFloatingPos;

    /**
     * 实际浮窗操作类
     */
    private FloatingManagerInterface mFloatingViewManager;

    /**
     * Each call registers a further callbacks instance, each with its own started-activity count,
     * so lifecycle events would be delivered once per registration. Each call also replaces the
     * delegate.
     */
    public void init(Application application, Class<? extends AbsFloatingView> floatingViewClass) {
        application.registerActivityLifecycleCallbacks(new FloatingLifecycleCallbacks());
        mFloatingViewManager = new NormalFloatingViewManager(floatingViewClass);
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches Holder, and JVM class
     * initialisation makes that creation happen once, even across threads.
     */
    private static class Holder {
        private static FloatingViewManager INSTANCE = new FloatingViewManager();
    }

    public static FloatingViewManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The Point is allocated on the first save only and reused afterwards. getFloatingViewPos
     * returns null until then, and after that it returns this same mutable Point, so callers
     * holding it see later saves.
     */
    public void saveFloatingViewPos(int marginLeft, int marginTop) {
        if (mFloatingPos == null) {
            mFloatingPos = new Point(marginLeft, marginTop);
        }
        mFloatingPos.set(marginLeft, marginTop);
    }

    public Point getFloatingViewPos() {
        return mFloatingPos;
    }

    public FloatingStatus getFloatingStatus() {
        return mFloatingStatus;
    }

    public void saveFloatingStatus(FloatingStatus status) {
        this.mFloatingStatus = status;
    }

    public boolean isSticky() {
        return mSticky;
    }

    public void setSticky(boolean sticky) {
        mSticky = sticky;
    }

    public void setCanDrag(boolean canDrag) {
        this.mCanDrag = canDrag;
    }

    public boolean canDrag() {
        return this.mCanDrag;
    }

    /**
     * 进入后台
     */
    @Override
    public void notifyBackground() {
        mFloatingViewManager.notifyBackground();
    }

    /**
     * 返回前台
     */
    @Override
    public void notifyForeground() {
        mFloatingViewManager.notifyForeground();
    }


    @Override
    public AbsFloatingView getFloatingView(Activity activity) {
        return mFloatingViewManager.getFloatingView(activity);
    }

    @Override
    public void setEnableNow(Activity activity, boolean enable) {
        // Activities whose simple class name contains BottomNavigationActivity are disabled
        // whatever enable says. For example, a class named MainBottomNavigationActivity also
        // matches.
        if (activity.getClass().getSimpleName().contains("BottomNavigationActivity")) {
            mFloatingViewManager.setEnableNow(activity, false);
        } else {
            mFloatingViewManager.setEnableNow(activity, enable);
        }

    }

    @Override
    public void setEnable(boolean enable) {
        mFloatingViewManager.setEnable(enable);
    }

    @Override
    public void onActivityCreate(Activity activity, Bundle savedInstanceState) {
        mFloatingViewManager.onActivityCreate(activity, savedInstanceState);
    }

    @Override
    public void onActivityStart(Activity activity) {
        mFloatingViewManager.onActivityStart(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        mFloatingViewManager.onActivityResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        mFloatingViewManager.onActivityPause(activity);
    }

    @Override
    public void onActivityStop(Activity activity) {
        mFloatingViewManager.onActivityStop(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        mFloatingViewManager.onActivityDestroy(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        mFloatingViewManager.onActivitySaveInstanceState(activity, outState);
    }

    /**
     * Returns true in every case. FloatingLifecycleCallbacks reads it on each resume to choose the
     * direct forwarding path.
     */
    public boolean isIsNormalFloatMode() {
        return true;
    }
}
