/*
 * A PopupWindow configured through a Builder; the private constructor copies the builder's view,
 * size, outside-touch flag and animation style. The window is always focusable and always gets a
 * transparent background drawable.
 */
package com.pelnelix.ventures.tm_news.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 以 Builder 配置的 PopupWindow：内容视图、大小、外部点击关闭、动画
 */
public class CommonPopupWindow extends PopupWindow {

    private CommonPopupWindow(Builder builder) {
        // The last argument makes the window focusable, so it receives key events. Width and
        // height stay 0 unless setWidthAndHeight is called.
        super(builder.view, builder.width, builder.height, true);
        setOutsideTouchable(builder.outsideTouchable);
        // ColorDrawable(0) is fully transparent, so only the content view's own background is
        // visible.
        setBackgroundDrawable(new ColorDrawable(0));
        // 0 means no style was chosen, so the window keeps its default animation.
        if (builder.animationStyle != 0) {
            setAnimationStyle(builder.animationStyle);
        }
    }

    public static class Builder {
        private final Context context;
        private View view;
        private int width;
        private int height;
        private boolean outsideTouchable;
        private int animationStyle;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public CommonPopupWindow create() {
            return new CommonPopupWindow(this);
        }
    }
}
