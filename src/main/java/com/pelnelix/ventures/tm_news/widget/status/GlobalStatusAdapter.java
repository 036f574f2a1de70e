/*
 * Supplies GLoading with the view for a status: each call either reuses the given GlobalStatusView
 * or builds one, then sets the status and message visibility on it every time, so a reused view
 * always shows the new state. The retry task and ResourceConfig reach the view only when it is
 * built, so a reused view keeps the ones it was made with.
 */
package com.pelnelix.ventures.tm_news.widget.status;

import android.view.View;

/**
 * Builds the list status view for each GLoading status and reuses a passed-in view when it has the
 * right type.
 */
public class GlobalStatusAdapter implements GLoading.Adapter {

    private final ResourceConfig resourceConfig;

    public GlobalStatusAdapter(ResourceConfig resourceConfig) {
        this.resourceConfig = resourceConfig;
    }

    @Override
    public View getView(GLoading.Holder holder, View convertView, int status) {
        GlobalStatusView gsv = null;
        // Only a GlobalStatusView can be reused. A null or other convertView gets a new instance
        // built with this adapter's config.
        if (convertView instanceof GlobalStatusView) {
            gsv = (GlobalStatusView) convertView;
        }

        if (gsv == null) {
            gsv = new GlobalStatusView(holder.getContext(), holder.getRetryTask(), resourceConfig);
        }
        gsv.setStatus(status);
        // The message is hidden only when the holder's data is exactly this string. Null or any
        // other data keeps it visible.
        gsv.setMsgViewVisibility(!"hide_loading_status_msg".equals(holder.getData()));
        return gsv;
    }
}
