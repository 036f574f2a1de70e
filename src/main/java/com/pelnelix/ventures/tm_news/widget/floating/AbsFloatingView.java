/*
 * Builds one floating view for one activity and moves it by dragging. attach calls the subclass
 * hooks in a fixed order: onCreate, onCreateView, initFloatingViewLayoutParams, onViewCreated,
 * then onApplyStatus. The content sits inside a full-screen FrameLayout on the DecorView, and its
 * left and top margins are its position. Position and status live in the FloatingViewManager
 * singleton. onPause writes the margins there and onResume reads them back, so the floating views
 * of all pages show the same place and state.
 */
package com.pelnelix.ventures.tm_news.widget.floating;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 一个页面上的浮窗：放在页面 DecorView 之上的 FrameLayout，子类提供内容与位置。
 * 可拖动（FloatingViewManager.canDrag），位置在页面之间共享。
 */
public abstract class AbsFloatingView {
    /**
     * Null until attach runs, which is why setVisible, isShowing and onDestroy check it.
     */
    private FrameLayout wrapperView;
    /**
     * Its layout margins are the position. getViewPos, onResume and onPause read it without a null
     * check, so they may only run after attach.
     */
    private View contentView;
    private FloatingLayoutParams params;

    public abstract void onCreate(Context context);

    public abstract View onCreateView(Context context, FrameLayout frameLayout);

    public abstract void onViewCreated(FrameLayout wrapperView);

    public abstract void initFloatingViewLayoutParams(FloatingLayoutParams params);

    public abstract void onApplyStatus(FloatingStatus status);

    public abstract void onTouchOutFloatingView();

    /**
     * 建立浮窗并放到 activity 上，默认隐藏
     */
    void attach(Activity activity) {
        onCreate(activity);
        wrapperView = new FrameLayout(activity);
        contentView = onCreateView(activity, wrapperView);
        params = new FloatingLayoutParams();
        initFloatingViewLayoutParams(params);
        // A shared position saved from any page overrides the subclass's initial x and y. Only
        // when none has been saved yet do the initFloatingViewLayoutParams values stand.
        Point pos = FloatingViewManager.getInstance().getFloatingViewPos();
        if (pos != null) {
            params.x = pos.x;
            params.y = pos.y;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(params.width, params.height, params.gravity);
        // x and y become the left and top margins, the same values the drag listener and
        // onPause/onResume change.
        lp.leftMargin = params.x;
        lp.topMargin = params.y;
        wrapperView.addView(contentView, lp);
        // Stays hidden until setVisible(true), for example from
        // NormalFloatingViewManager.setEnableNow.
        wrapperView.setVisibility(View.GONE);
        // Only the content takes drags. The full-page wrapper is left unclickable below so the
        // page underneath stays usable.
        contentView.setOnTouchListener(new DragListener());
        ((ViewGroup) activity.getWindow().getDecorView()).addView(wrapperView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // 整个页面大小的外层不拦截触摸
        wrapperView.setClickable(false);
        onViewCreated(wrapperView);
        // Applies a status another page stored through saveStatus, so a new page's view starts in
        // the same state.
        if (FloatingViewManager.getInstance().getFloatingStatus() != null) {
            onApplyStatus(FloatingViewManager.getInstance().getFloatingStatus());
        }
    }

    void setVisible(boolean visible) {
        if (wrapperView != null) {
            wrapperView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isShowing() {
        return wrapperView != null && wrapperView.getVisibility() == View.VISIBLE;
    }

    public FrameLayout getWrapperView() {
        return wrapperView;
    }

    /**
     * 回到页面时移到共享的位置（可能在别的页面拖动过）
     */
    public void onResume() {
        // The view may have been dragged on another page since this one paused. Its margins are
        // reset from the shared value.
        Point pos = FloatingViewManager.getInstance().getFloatingViewPos();
        if (pos != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            lp.leftMargin = pos.x;
            lp.topMargin = pos.y;
            contentView.setLayoutParams(lp);
        }
    }

    public void onPause() {
        // Saves the current margins so the next page to resume picks up this position.
        Point pos = getViewPos();
        FloatingViewManager.getInstance().saveFloatingViewPos(pos.x, pos.y);
    }

    public void onDestroy() {
        if (wrapperView != null && wrapperView.getParent() != null) {
            ((ViewGroup) wrapperView.getParent()).removeView(wrapperView);
        }
    }

    public Point getViewPos() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        return new Point(lp.leftMargin, lp.topMargin);
    }

    protected void saveStatus(FloatingStatus status) {
        FloatingViewManager.getInstance().saveFloatingStatus(status);
    }

    private class DragListener implements View.OnTouchListener {
        /**
         * Raw screen coordinates are used so that each delta is independent of the view moving
         * under the finger.
         */
        private float lastX, lastY;
        private boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // With dragging off, every event is left to the content's own touch handling.
            if (!FloatingViewManager.getInstance().canDrag()) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    moved = false;
                    // DOWN is not consumed, so the content's click handling still sees it. The
                    // content must take the DOWN, for example by being clickable, for later moves
                    // to reach this listener.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
                    // Only the left and top edges are clamped. For example, a margin of 10 and a
                    // finger move of -30 gives max(0, -20) = 0.
                    lp.leftMargin = Math.max(0, lp.leftMargin + (int) (event.getRawX() - lastX));
                    lp.topMargin = Math.max(0, lp.topMargin + (int) (event.getRawY() - lastY));
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    v.setLayoutParams(lp);
                    moved = true;
                    return true;
                default:
                    // After a drag, UP and CANCEL return true, so the release is consumed and no
                    // click fires. After a plain tap they return false and the click goes through.
                    return moved;
            }
        }
    }
}
