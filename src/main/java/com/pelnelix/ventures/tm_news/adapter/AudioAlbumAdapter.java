/*
 * Lists the tracks of an audio album. Each row shows the track's 1-based number, its title, an
 * optional duration and the publish time. The row whose article the shared audio player is
 * currently playing is drawn in the theme colour with a fake-bold title. Rows reach bind through
 * convert, which looks up the item's position first. Tapping a row opens AudioDetailActivity with
 * the article's id, mode and subscription flag, the album's topic id and the adapter's whole data
 * list as JSON.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.adapter.newslist.BaseNewsListAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.util.TMNewsColorUtil;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.TMAudioPlayer;
import com.pelnelix.ventures.tm_news.view.detail.AudioDetailActivity;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.imageview.TMImageView;
import com.pelnelix.ventures.widget.textview.TMTextView;

import java.util.List;

public class AudioAlbumAdapter extends BaseNewsListAdapter {

    /**
     * Topic id sent to the detail screen; the default of 1 is always replaced by the constructor
     * argument.
     */
    private int topicId = 1;

    public AudioAlbumAdapter(List<NewArticleListBean> news,int topicId) {
        super(news);
        this.topicId = topicId;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_album, parent, false);
        return new AudioAlbumViewHolder(view);
    }

    @Override
    protected void convert(BaseHolder baseHolder, NewArticleListBean newArticleListBean) {
        // Holders of any other type are left unbound.
        if (baseHolder instanceof AudioAlbumViewHolder) {
            AudioAlbumViewHolder audioAlbumViewHolder = (AudioAlbumViewHolder) baseHolder;
            // The position is looked up from the bean, so the number shown is its index in the
            // current data plus one, e.g. the first item shows 1.
            int itemPosition = getItemPosition(newArticleListBean);
            bind(audioAlbumViewHolder, newArticleListBean, itemPosition);
        }
    }

    public void bind(AudioAlbumViewHolder audioAlbumViewHolder, NewArticleListBean newArticleListBean, int itemPosition) {
        audioAlbumViewHolder.tvNumber.setText(String.valueOf(itemPosition + 1));

        // The playing icon is tinted with the theme colour on every bind, whether or not this row
        // is the one playing.
        audioAlbumViewHolder.ivPlaying.setColorFilter(TMNewsColorUtil.getInstance().getThemeColor());

        Paint textPaint = audioAlbumViewHolder.tvNewsTitle.getPaint();
        // The match against the player's current article is checked only at bind time, so the
        // highlight moves only when rows are rebound, not when playback changes by itself.
        if (newArticleListBean.getArticleId() == TMAudioPlayer.getInstance().getCurrentPlayArticleId()) {
            audioAlbumViewHolder.tvNumber.setTextColor(TMNewsColorUtil.getInstance().getThemeColor());
            audioAlbumViewHolder.tvNewsTitle.setTextColor(TMNewsColorUtil.getInstance().getThemeColor());

            audioAlbumViewHolder.ivArticleDuration.setColorFilter(TMNewsColorUtil.getInstance().getThemeColor());
            audioAlbumViewHolder.tvArticleDuration.setTextColor(TMNewsColorUtil.getInstance().getThemeColor());
            audioAlbumViewHolder.tvPublishTime.setTextColor(TMNewsColorUtil.getInstance().getThemeColor());

            // This paint belongs to the title view, so the bold flag must be cleared in the else
            // branch or a reused holder would keep a bold title.
            textPaint.setFakeBoldText(true);

        } else {
            // Every colour set in the playing branch is reset here, with N4 for secondary text and
            // N6 for the title, because holders are reused across rows.
            audioAlbumViewHolder.tvNumber.setTextColor(TMFontUtil.getInstance().getColorN4());
            audioAlbumViewHolder.tvNewsTitle.setTextColor(TMFontUtil.getInstance().getColorN6());
            audioAlbumViewHolder.ivArticleDuration.setColorFilter(TMFontUtil.getInstance().getColorN4());
            audioAlbumViewHolder.tvArticleDuration.setTextColor(TMFontUtil.getInstance().getColorN4());
            audioAlbumViewHolder.tvPublishTime.setTextColor(TMFontUtil.getInstance().getColorN4());
            textPaint.setFakeBoldText(false);
        }
        audioAlbumViewHolder.tvNewsTitle.setText(newArticleListBean.getTitle());

        // A null or empty duration hides both the icon and its text, so such rows show only the
        // number, title and publish time.
        if (!TextUtils.isEmpty(newArticleListBean.getAudioTime())) {
            audioAlbumViewHolder.ivArticleDuration.setVisibility(View.VISIBLE);
            audioAlbumViewHolder.tvArticleDuration.setVisibility(View.VISIBLE);
            audioAlbumViewHolder.tvArticleDuration.setText(newArticleListBean.getAudioTime());

        } else {
            audioAlbumViewHolder.ivArticleDuration.setVisibility(View.GONE);
            audioAlbumViewHolder.tvArticleDuration.setVisibility(View.GONE);
        }
        // The publish time is rewritten on every bind, so a reused row never shows the previous
        // track's time.
        audioAlbumViewHolder.tvPublishTime.setText(StringUtil.getTimeStr(getContext(), newArticleListBean.getPublishTime()));

        // The listener captures this bean and calls getData() only when tapped, so the play list
        // sent is the adapter's data at click time, not at bind time.
        audioAlbumViewHolder.llItemView.setOnClickListener(v -> {
            Intent intent = new Intent(audioAlbumViewHolder.llItemView.getContext(), AudioDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", newArticleListBean.getArticleId());
            bundle.putInt("type", newArticleListBean.getArticleMode());
            bundle.putInt("isSubscribe", newArticleListBean.getIsSubscribe());
            bundle.putInt("topicId", topicId);
            bundle.putBoolean("isFromOut", false);
            bundle.putInt("pageSource", 1);
            // The whole data list, not just the tapped item, is turned into JSON with the shared
            // Gson instance, so the Intent extra grows with the album's length.
            bundle.putString("audioPlayList", GsonUtil.gson.toJson(getData()));
            intent.putExtras(bundle);
            audioAlbumViewHolder.llItemView.getContext().startActivity(intent);
        });
    }

    /**
     * Looks up the row's views once, when the item layout is inflated, so bind does no view
     * lookups; each id must exist in item_audio_album or bind meets a null field.
     */
    public static class AudioAlbumViewHolder extends BaseHolder {
        private final LinearLayout llItemView;
        private final LinearLayout llItemPaddingView;
        private final TMTextView tvNumber;
        private final TMTextView tvNewsTitle;
        private final TMImageView ivArticleDuration;
        private final TMTextView tvArticleDuration;
        private final TMTextView tvPublishTime;
        private final ImageView ivPlaying;

        public AudioAlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            llItemView = itemView.findViewById(R.id.ll_item_view);
            llItemPaddingView = itemView.findViewById(R.id.ll_item_padding_view);
            tvNumber = itemView.findViewById(R.id.tv_number);
            tvNewsTitle = itemView.findViewById(R.id.tv_news_title);
            ivArticleDuration = itemView.findViewById(R.id.iv_article_duration);
            tvArticleDuration = itemView.findViewById(R.id.tv_article_duration);
            tvPublishTime = itemView.findViewById(R.id.tv_publish_time);
            ivPlaying = itemView.findViewById(R.id.iv_playing);
        }
    }
}
