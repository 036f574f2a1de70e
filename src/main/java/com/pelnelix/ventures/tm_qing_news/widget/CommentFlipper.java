/*
 * Keeps a copy of the shown comments in datas so needUpdate can tell whether a new list differs.
 * setDatas rebuilds one child row per comment for the flipper to cycle through.
 */
package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import java.util.ArrayList;
import java.util.List;

/** Shows comments one at a time ("nickname：comment" over the item's title), flipping every 3 s. */
public class CommentFlipper extends ViewFlipper {

    private final List<Information> datas = new ArrayList<>();

    public CommentFlipper(Context context) {
        this(context, null);
    }

    public CommentFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    /** True when list differs from the comments shown. */
    public boolean needUpdate(List<Information> list) {
        // A null list never counts as an update; a list of another size always does.
        if (list == null || list.size() != datas.size()) {
            return list != null;
        }
        for (int i = 0; i < list.size(); i++) {
            // Compared position by position on text and informationId, so the same comments in
            // another order count as changed, e.g. [A, B] followed by [B, A].
            if (!TextUtils.equals(list.get(i).commentContent, datas.get(i).commentContent)
                    || list.get(i).informationId != datas.get(i).informationId) {
                return true;
            }
        }
        return false;
    }

    public void setDatas(List<Information> list) {
        datas.clear();
        datas.addAll(list);
        // Old rows are dropped so each comment appears only once; an empty list leaves the flipper
        // without children.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Information comment : list) {
            // Inflated against this parent to get its layout params, but attached by the addView
            // below.
            View row = inflater.inflate(R.layout.tm_qing_news_item_comment, this, false);
            bind(row, comment);
            addView(row);
        }
    }

    /** Fills a comment row of tm_qing_news_item_comment. */
    public static void bind(View row, Information comment) {
        ((TextView) row.findViewById(R.id.tv_comment_content)).setText(comment.memberNickname + "：" + comment.commentContent);
        ((TextView) row.findViewById(R.id.tv_comment_title)).setText(
                !TextUtils.isEmpty(comment.informationTitle) ? comment.informationTitle : comment.title);
    }
}
