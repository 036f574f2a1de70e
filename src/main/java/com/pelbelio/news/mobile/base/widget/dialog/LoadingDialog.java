/*
 * A non-cancelable translucent dialog whose loading_view spins while shown. show() starts a fresh
 * rotation animator each time and dismiss() lets it run down before closing; the rotated view
 * exists only after onCreate, which runs during the first super.show().
 */
package com.pelbelio.news.mobile.base.widget.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.pelbelio.news.mobile.live_xm.R;

public class LoadingDialog extends Dialog {

    private Activity mContext;
    private View contentView;
    private View loadingView;
    ObjectAnimator animator;

    public LoadingDialog(Context context) {
        super(context, R.style.Translucent_NoTitle);
        // The context must be an Activity; any other Context fails this cast with
        // ClassCastException.
        this.mContext = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(mContext, R.layout.higgess_news_base_loading_dialog_layout, null);
        loadingView = contentView.findViewById(R.id.loading_view);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        // One full turn every 1000 ms at constant speed, repeated until dismiss.
        animator = ObjectAnimator.ofFloat(loadingView, "rotation", 0f, 360f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    @Override
    public void dismiss() {
        if (animator != null) {
            // Zero repeats makes the running animator stop after its current turn instead of
            // repeating; the null check covers dismiss before any show.
            animator.setRepeatCount(0);
        }
        super.dismiss();
    }
}
