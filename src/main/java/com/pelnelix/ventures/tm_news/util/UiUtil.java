/*
 * Holds card layout helpers reached through one shared instance. getScale turns a cover style
 * number into a height-to-width ratio, and setImageWidth loads a picture with Glide and widens its
 * view so the picture keeps its aspect at the view's fixed height.
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Layout helpers of the cards and channel tabs.
 */
public class UiUtil {

    private static final UiUtil INSTANCE = new UiUtil();

    public static UiUtil getINSTANCE() {
        return INSTANCE;
    }

    /**
     * Height over width of a cover style: 1 16:9, 2 4:3, 3 1:1, 4 3:4; others 16:9.
     */
    public float getScale(int style) {
        // e.g. a 300px-wide card with style 2 gets 300 × 0.75 = 225px of height; style 0 or 5
        // falls to 0.5625, that is 9/16.
        switch (style) {
            case 2:
                return 0.75f;
            case 3:
                return 1f;
            case 4:
                return 4f / 3f;
            default:
                return 0.5625f;
        }
    }

    /** Gives the image view the width its picture has at the view's height. */
    public void setImageWidth(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null && params.height > 0 && resource.getIntrinsicHeight() > 0) {
                    // Integer arithmetic: height 120 with a 400×300 picture gives 120 × 400 / 300
                    // = 160, and multiplying first keeps the fraction from being lost. Views
                    // without a fixed positive height are left as they are.
                    params.width = params.height * resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
                    view.setLayoutParams(params);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
