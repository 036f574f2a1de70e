/*
 * Shows a loading image that is tinted with the server theme color and set as its background, and
 * runs it as a frame animation while loading. The three constructors chain to the last one, which
 * takes the drawable, mutates it so the tint stays on this copy, wraps it, tints it and sets it.
 * start looks up the AnimationDrawable under the background once and caches it, and stop halts it
 * only while it runs. If the background does not unwrap to an AnimationDrawable, both start and
 * stop do nothing.
 */
package com.pelbelio.news.mobile.live_xm.player;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.util.ServerConfig;

public class PlayerLoadingView extends AppCompatImageView {

    private AnimationDrawable animationDrawable;
    /**
     * Drawable resource used as the loading background, and expected to unwrap to an
     * AnimationDrawable for the animation to run.
     */
    private int image_resouce=R.drawable.player_loading_resouce;
    private int themeColor;


    public PlayerLoadingView(@NonNull Context context) {
        this(context,null);
    }

    public PlayerLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PlayerLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        themeColor = ServerConfig.getThemeColor(context);
        Drawable imageDrawable= ContextCompat.getDrawable(context,image_resouce);
        // mutate() gives this view its own drawable state, so tinting does not change other users
        // of the same resource.
        imageDrawable=DrawableCompat.wrap(imageDrawable.mutate());
        DrawableCompat.setTint(imageDrawable,themeColor);
        setBackground(imageDrawable);
    }

    public void start(){
        if(animationDrawable==null){
            // The lookup runs at most once after it succeeds. A null result is tried again on the
            // next start.
            animationDrawable = getAnimationDrawable(getBackground());
        }
        if(animationDrawable!=null){
            animationDrawable.start();
        }

    }

    public void stop(){
        // The running check makes repeated stops, or a stop before any start, do nothing.
        if(animationDrawable!=null&&animationDrawable.isRunning()){
            animationDrawable.stop();
        }

    }

    private AnimationDrawable getAnimationDrawable(Drawable drawable) {
        //判断drawable是否是帧动画
        boolean isDra = DrawableCompat.unwrap(drawable) instanceof AnimationDrawable;
        AnimationDrawable Animation = null;
        if (isDra) {
            //将drawable强转成帧动画
            Animation = (AnimationDrawable) DrawableCompat.unwrap(drawable);
        }
        return Animation;
    }

}
