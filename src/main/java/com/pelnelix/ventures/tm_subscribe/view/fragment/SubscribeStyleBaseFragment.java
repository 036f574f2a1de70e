/*
 * Base of the subscriptions page styles: a news base fragment that stores its context in mContext
 * when attached.
 */
package com.pelnelix.ventures.tm_subscribe.view.fragment;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pelnelix.ventures.tm_news.base.NewsBaseFragment;

/**
 * Base of the subscriptions page styles: a news fragment that keeps its context.
 */
public abstract class SubscribeStyleBaseFragment extends NewsBaseFragment {

    /**
     * Null until onAttach runs; nothing shown here clears it after detach.
     */
    protected Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }
}
