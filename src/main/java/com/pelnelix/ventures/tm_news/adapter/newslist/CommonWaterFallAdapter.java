/*
 * Draws each card in convert from the item plus settings applied through the setters. A changed
 * setting affects only rows bound afterwards. Cover height is worked out per row from half the
 * screen width. Taps go out through the CreatorArticleOperationListener, and the follow action
 * gets a callback that redraws the card it changed.
 */
package com.pelnelix.ventures.tm_news.adapter.newslist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.v3.AuthorInfoBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.inf.CreatorArticleOperationListener;
import com.pelnelix.ventures.tm_news.util.ArticleUtil;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;

import java.util.List;

/**
 * Waterfall (two-column) cards: cover, title, optional label, and with creator on the author and a
 * follow button. listStyle 1 keeps each cover's own ratio, 2 a 4:3 grid; videoStyle 2 and 3 mark
 * videos with a play sign. A tap reports 1 (open), the follow button 5 (follow).
 */
public class CommonWaterFallAdapter extends BaseQuickAdapter<NewArticleListBean, BaseViewHolder> {

    private final Context context;
    /**
     * Stays null until set. Both tap handlers then do nothing.
     */
    private CreatorArticleOperationListener listener;
    /**
     * Off by default, so the author row stays hidden until setCreator(true).
     */
    private boolean creator;
    /**
     * Off by default, so labels stay hidden even when an item has one.
     */
    private boolean tag;
    /**
     * Defaults to 1, so covers keep their own ratio until another style is chosen.
     */
    private int listStyle = 1;
    /**
     * Defaults to 0, which never shows the play mark.
     */
    private int videoStyle;

    public CommonWaterFallAdapter(Context context, List<NewArticleListBean> data) {
        super(R.layout.item_common_water_fall, data);
        this.context = context;
    }

    public void setArticleOperationListener(CreatorArticleOperationListener listener) {
        this.listener = listener;
    }

    public void setCreator(boolean creator) {
        this.creator = creator;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }

    public void setListStyle(int listStyle) {
        this.listStyle = listStyle;
    }

    public void setVideoStyle(int videoStyle) {
        this.videoStyle = videoStyle;
    }

    @Override
    protected void convert(BaseViewHolder holder, NewArticleListBean item) {
        ImageView cover = holder.getView(R.id.iv_news_cover);
        ViewGroup.LayoutParams lp = cover.getLayoutParams();
        // Half the screen width in pixels is used as the card width. Margins and spacing are not
        // subtracted.
        int width = context.getResources().getDisplayMetrics().widthPixels / 2;
        // Example on a 1080-pixel-wide screen, width 540: listStyle 1 with ratio 1.5 gives height
        // 810. listStyle 2, or a ratio of 0 or less, falls back to 0.75 and gives 405; the cast
        // drops any fraction.
        float ratio = listStyle == 1 && item.getThumbnailRatio() > 0 ? item.getThumbnailRatio() : 0.75f;
        lp.height = (int) (width * ratio);
        cover.setLayoutParams(lp);
        GlideLoadUtil.load(context, item.getThumbnailUrl(0), cover);
        holder.setText(R.id.tv_news_title, item.getTitle());
        // The play mark shows only for articleMode 2 with videoStyle 2 or 3. Every other
        // combination hides it.
        holder.setGone(R.id.iv_video_flag, !(item.getArticleMode() == 2 && (videoStyle == 2 || videoStyle == 3)));
        TextView label = holder.getView(R.id.tv_news_tag);
        label.setText(item.getLabel());
        // The label text is always set, but the view shows only when tag is on and the label is
        // neither null nor empty.
        label.setVisibility(tag && item.getLabel() != null && !item.getLabel().isEmpty() ? View.VISIBLE : View.GONE);
        AuthorInfoBean author = ArticleUtil.getAuthorInfo(item);
        // The author block is hidden when creator is off or ArticleUtil finds no author info for
        // the item.
        boolean showAuthor = creator && author != null;
        holder.setGone(R.id.ll_subscribe, !showAuthor);
        if (showAuthor) {
            holder.setText(R.id.tv_subscribe_name, author.getUserName());
            TextView follow = holder.getView(R.id.tv_go_follow);
            // The button text is chosen from isLike at bind time. After a follow it changes only
            // when the callback redraws this card.
            follow.setText(author.isLike() ? R.string.tm_news_list_followed : R.string.tm_news_list_un_follow);
            follow.setOnClickListener(v -> {
                // isLike is read again at tap time, so a second tap after a successful follow
                // sends nothing. Without a listener the tap is ignored.
                if (listener != null && !author.isLike()) {
                    // The callback looks the article up in the data and adds the header count, so
                    // the card that redraws is the one now showing that article, even if rows
                    // moved since this bind.
                    listener.articleOperation(5, item, (status, article) -> notifyItemChanged(getItemPosition(article) + getHeaderLayoutCount()));
                }
            });
        }
        // The follow button has its own click listener, so its taps are handled there and do not
        // also report operation 1.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.articleOperation(1, item);
            }
        });
    }
}
