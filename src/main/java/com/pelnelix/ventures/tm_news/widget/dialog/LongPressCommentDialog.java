/*
 * Builds a long-press menu whose rows depend on the comment. The parallel actions list maps the
 * tapped row index back to an action code, so the listener always gets 1, 2 or 3 whichever rows
 * were shown.
 */
package com.pelnelix.ventures.tm_news.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.pelnelix.ventures.tm_news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 长按评论的操作菜单：回复(1)、举报(2)、删除(3)。回复只对可见评论(status 2)，删除只对自己的评论，举报只对别人的评论。
 */
public class LongPressCommentDialog {
    private final AlertDialog dialog;

    public LongPressCommentDialog(Context context, boolean isSelf, int status, OnActionListener listener) {
        List<Integer> actions = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        if (status == 2) {
            actions.add(1);
            labels.add(context.getString(R.string.tm_news_comment_list_reply));
        }
        if (isSelf) {
            actions.add(3);
            labels.add(context.getString(R.string.tm_news_comment_list_delete));
        } else {
            actions.add(2);
            labels.add(context.getString(R.string.tm_news_comment_list_report));
        }
        // Row indices shift with the rows present. For another user's comment with status 1, the
        // only row is index 0 and yields 2. For one's own comment with status 2, index 0 yields 1
        // and index 1 yields 3.
        dialog = new AlertDialog.Builder(context)
                .setItems(labels.toArray(new String[0]), (d, which) -> listener.onAction(actions.get(which)))
                .create();
    }

    public void show() {
        dialog.show();
    }

    public interface OnActionListener {
        void onAction(int action);
    }
}
