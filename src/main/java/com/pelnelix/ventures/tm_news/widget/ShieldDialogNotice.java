/*
 * Shows a plain list dialog of fixed reasons for one article. When a reason is tapped, it posts an
 * UnLikeEvent on the default EventBus with the article id as text, the channel id and the chosen
 * reason. Whoever subscribes to that event does the hiding. Both public show overloads end in the
 * same Context-based builder.
 */
package com.pelnelix.ventures.tm_news.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.pelnelix.ventures.tm_news.event.UnLikeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * "Not interested" in an article: the member picks a reason and the lists of the channel hide it
 * (UnLikeEvent).
 */
public class ShieldDialogNotice {

    /**
     * The tapped index selects the reason text sent in the event, so the order here is also the
     * order shown.
     */
    private static final String[] REASONS = {"不感兴趣", "内容重复", "内容质量差"};

    private final int articleId;
    private final int channelId;

    private ShieldDialogNotice(int articleId, int channelId) {
        this.articleId = articleId;
        this.channelId = channelId;
    }

    public static ShieldDialogNotice newInstance(int articleId, int channelId) {
        return new ShieldDialogNotice(articleId, channelId);
    }

    public void show(Fragment fragment) {
        // requireContext throws if the fragment is not attached, so call this only while it is.
        show(fragment.requireContext());
    }

    public void show(Activity activity) {
        show((Context) activity);
    }

    private void show(Context context) {
        new AlertDialog.Builder(context)
                .setItems(REASONS, (dialog, which) ->
                        EventBus.getDefault().post(new UnLikeEvent(String.valueOf(articleId), channelId, REASONS[which])))
                .show();
    }
}
