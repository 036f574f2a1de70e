/*
 * Base view holder for news article list rows. It keeps the per-column settings, a context and an
 * operation listener, and click handlers and subclasses report user actions to that listener. The
 * constructor gives every field a default, so binding and clicks work before any setter runs. On
 * the first construction it registers one shared audio listener with the player singleton.
 * bindItem uses the column settings and the article's audio list to decide whether the audio row
 * is shown, and adjusts the options icon to match. The click helpers map views to numeric
 * operation codes, and the interval getters turn configured spacing into pixels.
 */
package com.pelnelix.ventures.tm_news.adapter.holder.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.v3.ColumnParamsBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.inf.ArticleOperationListener;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.AudioPlayListener;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.TMAudioPlayer;
import com.pelnelix.ventures.tm_news.widget.NewsTitleTextView;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;

public class BaseHolder extends BaseViewHolder {
    public View itemView;
    protected Context context;
    protected ColumnParamsBean columnParamsBean;
    protected ArticleOperationListener articleOperationListener;
    protected boolean onlyShowPublishTime = false;

    /**
     * The flag is static, so the registration below happens once for the whole class rather than
     * once per holder.
     */
    private static boolean audioPlayListenerRegistered = false;
    /**
     * A single shared instance whose callbacks do nothing; it is the only listener this class
     * hands to the player.
     */
    private static final AudioPlayListener AUDIO_PLAY_LISTENER = new AudioPlayListener() {
        @Override
        public void onPlayAudio(int articleId) {

        }

        @Override
        public void onPlayComplete(int articleId) {

        }

        @Override
        public void onPauseAudio(int articleId) {

        }

        @Override
        public void onCloseAudio(int articleId) {

        }
    };

    public BaseHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        context = itemView.getContext();
        // These defaults are replaced through the setters. Until then, the option icon visibility
        // below is computed from an empty bean.
        columnParamsBean = new ColumnParamsBean();
        // The default listener ignores every operation, so click lambdas always have a target; the
        // later null checks matter only if null is passed to setArticleOperationListener.
        articleOperationListener = new ArticleOperationListener() {
            @Override
            public void articleOperation(int operateCode, NewArticleListBean newsArticleBean) {

            }

            @Override
            public void articleOperation(int operateCode, NewArticleListBean newsArticleBean, JsonObject extendsParams) {

            }
        };

        // The flag is set before registering, so every later holder skips the call.
        if (!audioPlayListenerRegistered) {
            audioPlayListenerRegistered = true;
            TMAudioPlayer.getInstance().registerAudioPlayListener(AUDIO_PLAY_LISTENER);
        }

        // findView returns null when a row layout lacks this view, hence the check. bindItem
        // repeats the visibility rule once the real column settings are set.
        ImageView ivNewsHandleOption = findView(R.id.iv_news_handle_option);
        if (ivNewsHandleOption != null) {
            ivNewsHandleOption.setVisibility(columnParamsBean.getReportListEnter() != 1 ? View.GONE : View.VISIBLE);
            if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                ivNewsHandleOption.setImageResource(R.drawable.new_ui_news_handle_option_no_padding);
            }
        }
    }

    protected void bindItem(NewArticleListBean newsArticleBean) {
        boolean isShowPlayIcon = false;
        ImageView ivPlayAudio = findView(R.id.iv_play_audio);
        LinearLayout llPlayAudio = findView(R.id.ll_play_audio);
        ImageView ivNewsHandleOption = findView(R.id.iv_news_handle_option);

        if (ivPlayAudio != null) {
            // Example: article source 3 with the voice button enabled and a non-empty audio list
            // shows the icon. Voice list button 2 with a non-empty list also shows it, whatever
            // the source. An empty audio list never shows it.
            if ((columnParamsBean.getArticleSource() == 3 && ConfigUtil.getInstance().showVoiceButton(1) && !newsArticleBean.getAudioUrlList().isEmpty())
                    || (columnParamsBean.getVoiceListButton() == 2 && !newsArticleBean.getAudioUrlList().isEmpty())) {
                isShowPlayIcon = true;
            }
            if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                ivPlayAudio.setImageResource(R.drawable.new_ui_ic_news_audio_player_list);
            } else {
                // The color filter is cleared before Glide loads the configured image, because a
                // recycled view may still carry the tint set in the else branch.
                String voicePreImg = ConfigUtil.getInstance().getTopLevelConfig().getVoicePreImg();
                if (context != null && !TextUtils.isEmpty(voicePreImg)) {
                    ivPlayAudio.clearColorFilter();
                    GlideApp.with(context)
                            .load(voicePreImg)
                            .error(R.drawable.ic_news_audio_player_list)
                            .into(ivPlayAudio);
                } else {
                    ivPlayAudio.setColorFilter(TMFontUtil.getInstance().getColorN4());
                    ivPlayAudio.setImageResource(R.drawable.ic_news_audio_player_list);
                }
            }

        }
        if (llPlayAudio != null) {
            if (isShowPlayIcon) {
                llPlayAudio.setVisibility(View.VISIBLE);
            } else {
                llPlayAudio.setVisibility(View.GONE);
            }
            // The click listener is attached even when the row is hidden; operation code 6 passes
            // only the article, with no extra params.
            llPlayAudio.setOnClickListener(v -> {
                if (articleOperationListener != null)
                    articleOperationListener.articleOperation(6, newsArticleBean);
            });
        }
        if (ivNewsHandleOption != null) {
            // The cast requires the icon's parent to be a LinearLayout. The left margin is 2 dp
            // next to a visible audio row and 5 dp otherwise, converted to pixels.
            LinearLayout.LayoutParams ivNewsHandleOptionLayoutParam = (LinearLayout.LayoutParams) ivNewsHandleOption.getLayoutParams();
            if (isShowPlayIcon) {
                ivNewsHandleOptionLayoutParam.leftMargin = TMDensity.dipToPx(context, 2);
            } else {
                ivNewsHandleOptionLayoutParam.leftMargin = TMDensity.dipToPx(context, 5);
            }

            ivNewsHandleOption.setVisibility(columnParamsBean.getReportListEnter() != 1 ? View.GONE : View.VISIBLE);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setColumnParamsBean(ColumnParamsBean columnParamsBean) {
        this.columnParamsBean = columnParamsBean;
    }

    public void setArticleOperationListener(ArticleOperationListener articleOperationListener) {
        this.articleOperationListener = articleOperationListener;
    }

    /**
     * Codes in use: 1 for opening the article, 4 for the more menu with caller params, 2 for
     * not-interested.
     */
    public void setArticleClick(final View v, final NewArticleListBean newsArticleBean) {
        setOnItemChildClickListener(v, 1, newsArticleBean);
    }

    public void setMoreClick(final View v, final NewArticleListBean newsArticleBean, final JsonObject jsonObject) {
        setOnItemChildClickListener(v, 4, newsArticleBean, jsonObject);
    }

    public void setNoLikeClick(final View v, final NewArticleListBean newsArticleBean) {
        setOnItemChildClickListener(v, 2, newsArticleBean);
    }

    /**
     * An empty JsonObject is passed instead of null, so the listener always receives params.
     */
    private void setOnItemChildClickListener(final View v, final int operateCode, final NewArticleListBean newsArticleBean) {
        setOnItemChildClickListener(v, operateCode, newsArticleBean, new JsonObject());
    }

    private void setOnItemChildClickListener(final View v, final int operateCode, final NewArticleListBean newsArticleBean, JsonObject extendsParam) {
        v.setOnClickListener(v1 -> {
            //设置标题点击变色
            NewsTitleTextView tvNewsTitle = v.findViewById(R.id.tv_news_title);
            // The title is searched inside the clicked view, and it is greyed as read only when
            // the read-gray setting is on.
            if (tvNewsTitle != null &&TMNewsConstant.isReadGray(context)) {
                tvNewsTitle.setRead(true);
            }
            if (articleOperationListener != null) {
                articleOperationListener.articleOperation(operateCode, newsArticleBean, extendsParam);

            }
        });
    }

    /**
     * With the new UI the spacing is fixed at 10 dp; otherwise the configured dp value is used.
     * The two getters below follow the same rule.
     */
    public int getListInterval() {
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            return TMDensity.dipToPx(context, 10);
        }
        return TMDensity.dipToPx(context, ConfigUtil.getInstance().getListInterval());
    }

    public int getPlateInterval() {
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            return TMDensity.dipToPx(context, 10);
        }
        return TMDensity.dipToPx(context, ConfigUtil.getInstance().getPlateInterval());
    }

    public int getPageInterval() {
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            return TMDensity.dipToPx(context, 10);
        }
        return TMDensity.dipToPx(context, ConfigUtil.getInstance().getPageInterval());
    }

    /**
     * The context parameter is used, not the holder's context field.
     */
    public boolean isRead(Context context, int articleId) {
        return SPUtil.isRead(context, articleId);
    }
}
