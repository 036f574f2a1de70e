/*
 * Works like GlobalStatusAdapter but with GlobalStatusViewComment: the ternary reuses a view of
 * that type and otherwise builds one from the holder's context and retry task. Status and message
 * visibility are set on every call, and as there the message hides only for the holder data
 * "hide_loading_status_msg".
 */
package com.pelnelix.ventures.tm_news.widget.status;

import android.view.View;

/**
 * Builds the comment list's status view (GlobalStatusViewComment) for each GLoading status,
 * reusing a passed-in view of that type.
 */
public class GlobalStatusCommentAdapter implements GLoading.Adapter {

    private final ResourceConfig resourceConfig;

    public GlobalStatusCommentAdapter(ResourceConfig resourceConfig) {
        this.resourceConfig = resourceConfig;
    }

    @Override
    public View getView(GLoading.Holder holder, View convertView, int status) {
        GlobalStatusViewComment gsv = convertView instanceof GlobalStatusViewComment ? (GlobalStatusViewComment) convertView
                : new GlobalStatusViewComment(holder.getContext(), holder.getRetryTask(), resourceConfig);
        gsv.setStatus(status);
        gsv.setMsgViewVisibility(!"hide_loading_status_msg".equals(holder.getData()));
        return gsv;
    }
}
