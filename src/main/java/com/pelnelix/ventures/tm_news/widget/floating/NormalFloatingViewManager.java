/*
 * Keeps at most one floating view per activity, created the first time getFloatingView is asked
 * for that activity. Each view follows its activity's lifecycle: resume moves it to the shared
 * position, pause saves its position, destroy removes it from the page and from the map. A
 * manager-wide enable flag is combined with each setEnableNow call. The background, foreground,
 * create, start, stop and save-state callbacks do nothing.
 */
package com.pelnelix.ventures.tm_news.widget.floating;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个页面一个浮窗（首次用到时建立）；setEnableNow 显示或隐藏当前页面的浮窗，setEnable(false) 全部隐藏。
 */
public class NormalFloatingViewManager implements FloatingManagerInterface {
    private final Class<? extends AbsFloatingView> floatingViewClass;
    /**
     * Keyed by the activity instance. onActivityDestroy removes the entry, so that callback must
     * reach this manager for each activity.
     */
    private final Map<Activity, AbsFloatingView> floatingViews = new HashMap<>();
    /**
     * Manager-wide switch. While it is false, setEnableNow can only hide.
     */
    private boolean enable = true;

    public NormalFloatingViewManager(Class<? extends AbsFloatingView> floatingViewClass) {
        this.floatingViewClass = floatingViewClass;
    }

    @Override
    public void notifyBackground() {
    }

    @Override
    public void notifyForeground() {
    }

    @Override
    public AbsFloatingView getFloatingView(Activity activity) {
        // A finishing activity gets no new view, and callers receive null.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AbsFloatingView view = floatingViews.get(activity);
        if (view == null) {
            try {
                // Needs an accessible no-argument constructor. Any failure to create the view is
                // rethrown as IllegalStateException.
                view = floatingViewClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            view.attach(activity);
            floatingViews.put(activity, view);
        }
        return view;
    }

    @Override
    public void setEnableNow(Activity activity, boolean enable) {
        AbsFloatingView view = getFloatingView(activity);
        if (view != null) {
            // Shows only when both flags are true. For example, enable true with this.enable false
            // keeps the view hidden.
            view.setVisible(enable && this.enable);
        }
    }

    @Override
    public void setEnable(boolean enable) {
        this.enable = enable;
        // Only disabling touches existing views. Enabling again shows nothing until the next
        // setEnableNow for a page.
        if (!enable) {
            for (AbsFloatingView view : floatingViews.values()) {
                view.setVisible(false);
            }
        }
    }

    @Override
    public void onActivityCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStart(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
        // Uses get, not getFloatingView, so lifecycle callbacks never create a view.
        AbsFloatingView view = floatingViews.get(activity);
        if (view != null) {
            view.onResume();
        }
    }

    @Override
    public void onActivityPause(Activity activity) {
        AbsFloatingView view = floatingViews.get(activity);
        if (view != null) {
            view.onPause();
        }
    }

    @Override
    public void onActivityStop(Activity activity) {
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        // Removing the entry and detaching the wrapper together leaves no reference to the
        // destroyed activity.
        AbsFloatingView view = floatingViews.remove(activity);
        if (view != null) {
            view.onDestroy();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
