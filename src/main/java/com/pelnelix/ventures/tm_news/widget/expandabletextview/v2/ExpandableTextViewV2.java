/*
 * Shows text either cut to two lines with an end ellipsis or in full. It measures how many lines
 * the text would take at a given width without waiting for its own layout, which suits rows
 * rebound before measurement. The three-argument update stores the new state and redraws through
 * the two-argument one. Only afterwards does it fire the expand or shrink callback, and only if
 * the state changed. Every update reports line counts and schedules the draw-complete notification
 * to the optional listeners.
 */
package com.pelnelix.ventures.tm_news.widget.expandabletextview.v2;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可收起/展开的文字：收起时最多显示 SHRINK_LINES 行。updateForRecyclerView(text, width, state) 切换状态
 * （0 收起，1 展开）并回调 OnExpandListener；不带 state 时保持当前状态。每次更新后报告总行数与被隐藏的行数。
 */
public class ExpandableTextViewV2 extends AppCompatTextView {
    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;
    private static final int SHRINK_LINES = 2;

    private int expandState = STATE_SHRINK;
    private OnExpandListener expandListener;
    private LineCountListener lineCountListener;
    private DrawCompleteListener drawCompleteListener;

    public ExpandableTextViewV2(Context context) {
        super(context);
    }

    public ExpandableTextViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateForRecyclerView(CharSequence text, int futureTextViewWidth) {
        int lineCount = 0;
        // The line count comes from a StaticLayout built with this view's paint at the supplied
        // width, not from the view's own layout. A width of 0 or less, or empty text, gives 0
        // lines.
        if (futureTextViewWidth > 0 && !TextUtils.isEmpty(text)) {
            lineCount = StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), futureTextViewWidth)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL).build().getLineCount();
        }
        // Max lines and ellipsis are applied before setText, so the new text is laid out under the
        // current state.
        if (expandState == STATE_SHRINK) {
            setMaxLines(SHRINK_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
        } else {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        }
        setText(text);
        if (lineCountListener != null) {
            // Hidden lines are counted only while shrunk. For example, 5 measured lines report (5,
            // 3) and 1 line reports (1, 0). When expanded, the second value is always 0.
            lineCountListener.onLineCount(lineCount, expandState == STATE_SHRINK ? Math.max(0, lineCount - SHRINK_LINES) : 0);
        }
        if (drawCompleteListener != null) {
            // Posted to the view's message queue so the listener runs after this call returns, not
            // inside it.
            post(drawCompleteListener::onDrawComplete);
        }
    }

    public void updateForRecyclerView(CharSequence text, int futureTextViewWidth, int expandState) {
        // changed is computed before the field is overwritten. Passing the current state again
        // therefore redraws without firing a callback.
        boolean changed = this.expandState != expandState;
        this.expandState = expandState;
        updateForRecyclerView(text, futureTextViewWidth);
        // Callbacks fire after the redraw, so a listener that inspects the view sees the new max
        // lines.
        if (changed && expandListener != null) {
            if (expandState == STATE_EXPAND) {
                expandListener.onExpand(this);
            } else {
                expandListener.onShrink(this);
            }
        }
    }

    public int getExpandState() {
        return expandState;
    }

    public void setExpandListener(OnExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public void setLineCountListener(LineCountListener lineCountListener) {
        this.lineCountListener = lineCountListener;
    }

    public void setDrawCompleteListener(DrawCompleteListener drawCompleteListener) {
        this.drawCompleteListener = drawCompleteListener;
    }

    public interface OnExpandListener {
        void onExpand(@NonNull ExpandableTextViewV2 view);

        void onShrink(@NonNull ExpandableTextViewV2 view);
    }

    public interface LineCountListener {
        void onLineCount(int lineCount, int hiddenLineCount);
    }

    public interface DrawCompleteListener {
        void onDrawComplete();
    }

    /**
     * 文字里的链接可点击
     */
    public static class LinkTouchMovementMethod extends LinkMovementMethod {
        /**
         * Created on the first request and then shared by every caller.
         */
        private static LinkTouchMovementMethod instance;

        public static MovementMethod getInstance() {
            if (instance == null) {
                instance = new LinkTouchMovementMethod();
            }
            return instance;
        }
    }
}
