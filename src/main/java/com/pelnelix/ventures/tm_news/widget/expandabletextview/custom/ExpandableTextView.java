/*
 * A text view that shows one ellipsized line and toggles to unlimited lines on click. The click
 * handler is installed once in init and flips the expanded flag only while needToggle is true. The
 * optional listener then receives the current state. With toggling off, it always receives the
 * same state.
 */
package com.pelnelix.ventures.tm_news.widget.expandabletextview.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 收起时显示一行的文字；自带的点击展开/收起可由 setExpandOrContractClickListener 关闭或替换。
 */
public class ExpandableTextView extends AppCompatTextView {
    private boolean expanded;
    private boolean needToggle = true;
    private OnExpandOrContractClickListener listener;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        // Calls super directly to register the internal handler. Expansion works only as long as
        // no later setOnClickListener call replaces this handler.
        super.setOnClickListener(v -> {
            if (needToggle) {
                expanded = !expanded;
                // Collapsing restores one line. The END ellipsis stays set throughout and only
                // shows while the text is cut.
                setMaxLines(expanded ? Integer.MAX_VALUE : 1);
            }
            if (listener != null) {
                listener.onClick(expanded);
            }
        });
    }

    public void setContent(String content) {
        setText(content);
    }

    /**
     * needToggle 为 false 时点击不改变展开状态
     */
    public void setExpandOrContractClickListener(OnExpandOrContractClickListener listener, boolean needToggle) {
        this.listener = listener;
        this.needToggle = needToggle;
    }

    public interface OnExpandOrContractClickListener {
        void onClick(boolean expanded);
    }
}
