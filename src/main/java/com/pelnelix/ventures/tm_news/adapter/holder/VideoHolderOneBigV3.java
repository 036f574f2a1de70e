/*
 * Binds one large video card in a news list, with a cover image, title, duration badge and an
 * inline player that stays hidden until the play icon is tapped. The `bind` method sets up the
 * cover, sizes the video area from the screen width and registers the click handlers. A tap on the
 * play icon calls `playVideo` after a short delay. `playVideo` reads the video URL from the
 * article's content JSON, configures the shared player and starts playback. When playback
 * finishes, both completion callbacks show the cover mask again and hide the player.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseListDataBindingHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.databinding.NewsItemVideo1BigImageV3Binding;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.NewsStatisticsUtils;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.TMAudioPlayer;
import com.pelnelix.ventures.tm_news.widget.TMRoundedImageView;
import com.pelnelix.ventures.tm_news.widget.video.TMVideoPlayerNormal;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.widget.toast.TMToast;
import com.quavovik.ventures.gsyvideoplayer.GSYVideoManager;
import com.quavovik.ventures.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.quavovik.ventures.gsyvideoplayer.listener.GSYSampleCallBack;
import com.quavovik.ventures.gsyvideoplayer.listener.LockClickListener;

public class VideoHolderOneBigV3 extends BaseListDataBindingHolder<NewsItemVideo1BigImageV3Binding> {

    public VideoHolderOneBigV3(View itemView) {
        super(itemView);
    }

    public void bind(final NewArticleListBean item) {
        super.bindItem(item);

        // Only article mode 2 shows the play icon; in any other mode the card has no way to start
        // the inline player.
        if (item.getArticleMode() == 2) {
            binding.ivPlayVideo.setVisibility(View.VISIBLE);
        } else {
            binding.ivPlayVideo.setVisibility(View.GONE);
        }

        int newsCoverRadius;
        // Thumbnail style 2 gives a 6dp rounded cover with the rounded shadow drawable; every
        // other style gets square corners and the square shadow. The radius is also passed into
        // `playVideo` so the player thumbnail matches.
        if (item.getThumbnailStyleLocal() == 2) {
            newsCoverRadius = TMDensity.dipToPx(context, 6);
            binding.ivNewsCoverShadow.setBackgroundResource(R.drawable.shape_big_picture_shadow_fillet);
        } else {
            newsCoverRadius = 0;
            binding.ivNewsCoverShadow.setBackgroundResource(R.drawable.shape_big_picture_shadow_right_angle);
        }
        binding.ivNewsCover.setCornerRadius(newsCoverRadius);
        //设置视频播放区域宽高
        LinearLayout.LayoutParams rlVideoAreaLayoutParams = (LinearLayout.LayoutParams) binding.rlVideoArea.getLayoutParams();
        // Height is (screen width − 2 × horizontal list margin) × thumbnail ratio, truncated to
        // int. For example, a 1080px screen with 48px margins and a ratio of 0.5625 gives 984 ×
        // 0.5625 = 553.5, so 553px.
        rlVideoAreaLayoutParams.height = (int) ((TMAndroid.getDisplayMetrics(context).widthPixels -
                context.getResources().getDimensionPixelSize(R.dimen.news_list_horizontal_margin) * 2) * item.getThumbnailRatio());
        binding.rlVideoArea.setLayoutParams(rlVideoAreaLayoutParams);

        // The player is reset to hidden on every bind, so a recycled card never shows another
        // item's player.
        binding.gsyNewsVideoPlayer.setVisibility(View.GONE);
        binding.ivPlayVideo.setOnClickListener(v -> {
            // Releases any video already playing through the shared manager, so only this card
            // plays.
            GSYVideoManager.releaseAllVideos();
            binding.gsyNewsVideoPlayer.setVisibility(View.VISIBLE);

            // Playback starts 200 ms after the player becomes visible. The mask covering the
            // player is removed only if `playVideo` reports success; on a content parse failure
            // the cover stays in place.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                boolean isPlaySuccess = playVideo(item, binding.gsyNewsVideoPlayer, binding.rlNewVideoMask, newsCoverRadius);
                if (isPlaySuccess) {
                    binding.rlNewVideoMask.setVisibility(View.GONE);
                }
            }, 200);
        });
        // The mask starts visible on each bind and is hidden again only by a successful play.
        binding.rlNewVideoMask.setVisibility(View.VISIBLE);

        binding.gsyNewsVideoPlayer.setNeedShowWifiTip(true);
        // The fullscreen button opens a window-level fullscreen copy of the player with its title
        // hidden. `playVideo` later hides this button once playback is set up.
        binding.gsyNewsVideoPlayer.getFullscreenButton().setOnClickListener(view -> binding.gsyNewsVideoPlayer.startWindowFullscreen(context, false, false)
                .getTitleTextView().setVisibility(View.GONE));
        binding.icVideoDuration.tvNewsVideoDuration.setVisibility(View.GONE);
        // A duration of 0 leaves the badge hidden; any other value is formatted and shown.
        if (item.getVideoDuration() != 0) {
            binding.icVideoDuration.tvNewsVideoDuration.setText(StringUtil.getFormatTime(item.getVideoDuration()));
            binding.icVideoDuration.tvNewsVideoDuration.setVisibility(View.VISIBLE);
        }

        binding.tvNewsTitle.setText(item.getTitle());
        GlideLoadUtil.load(context, item.getThumbnailUrl(0, 2), binding.ivNewsCover);
        binding.tvNewsTitle.setRead(isRead(context, item.getArticleId()));

        // Both the cover mask and the whole row open the article, so a tap outside the play icon
        // navigates instead of playing.
        setArticleClick(binding.rlNewVideoMask, item);
        setArticleClick(binding.llItemView, item);

        setNoLikeClick(binding.llArticleSupplyInfo.ivNewsHandleOption, item);

        LinearLayout.LayoutParams llMarginLayoutParams = (LinearLayout.LayoutParams) binding.llMargin.getLayoutParams();
        // The new-UI branch replaces the corner radius set above with the shared image radius,
        // limits the title to one line, drops the divider and uses card backgrounds. The old UI
        // only applies list spacing above and below.
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            binding.tvNewsTitle.setMaxLines(1);
            binding.vBottomLine.setVisibility(View.GONE);
            binding.llMargin.setPadding(0, 0, 0, 0);
            binding.ivNewsCover.setCornerRadius(TMDensity.dipToPx(context, TMNewsConstant.IMAGE_RADIUS),true);
            llMarginLayoutParams.topMargin = 0;
            // In the new UI the card has no top margin and a list-interval bottom margin, so cards
            // are separated by one interval.
            llMarginLayoutParams.bottomMargin = getListInterval();

            LinearLayout.LayoutParams tvNewsTitleLayoutParams = (LinearLayout.LayoutParams) binding.tvNewsTitle.getLayoutParams();
            tvNewsTitleLayoutParams.leftMargin = getPageInterval();
            tvNewsTitleLayoutParams.rightMargin = getPageInterval();

            LinearLayout.LayoutParams supplyInfoLayoutParams = (LinearLayout.LayoutParams) binding.llArticleSupplyInfo.getRoot().getLayoutParams();
            supplyInfoLayoutParams.leftMargin = getListInterval();
            supplyInfoLayoutParams.rightMargin = getListInterval();
            supplyInfoLayoutParams.bottomMargin = getListInterval();

            binding.rlNewVideoMask.setBackgroundColor(context.getResources().getColor(R.color.translucent));
            binding.rlNewVideoMask.setBackgroundResource(R.drawable.new_ui_bg_common_card);
            binding.ivNewsCoverShadow.setBackgroundResource(R.drawable.new_ui_bg_common_card);
        } else {
            // In the old UI the list interval is applied both above and below the card.
            llMarginLayoutParams.topMargin = getListInterval();
            llMarginLayoutParams.bottomMargin = getListInterval();
        }
    }

    /**
     * Returns false, after showing a toast, when the article content cannot be parsed into a JSON
     * object; otherwise it configures the player, starts it and returns true. It pauses the app's
     * audio player first so audio and video never play together.
     */
    private boolean playVideo(NewArticleListBean item, TMVideoPlayerNormal gsyNewsVideoPlayer,
                              RelativeLayout rlNewVideoMask, int newsCoverRadius) {
        TMAudioPlayer.getInstance().pausePlay();
        // The video URL lives inside the article's content string rather than in a dedicated
        // field, so the string is parsed here on each play.
        JsonObject contentObject = GsonUtil.gson.fromJson(item.getContentStr(), JsonObject.class);
        if (contentObject == null) {
            TMToast.show(context.getString(R.string.tm_news_list_video_url_error));
            return false;
        }

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        TMRoundedImageView imageView = (TMRoundedImageView) LayoutInflater.from(context).inflate(R.layout.layout_news_video_player_thumb, null)
                .findViewById(R.id.iv_news_video_thumb);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setCornerRadius(newsCoverRadius);
        GlideLoadUtil.load(context, item.getThumbnailUrl(0, 2), imageView);

        gsyNewsVideoPlayer.getBackButton().setVisibility(View.GONE);
        gsyNewsVideoPlayer.getFullscreenButton().setVisibility(View.GONE);
        // When the player reports completion, the cover mask is restored and the player hidden,
        // returning the card to its pre-play look.
        gsyNewsVideoPlayer.setOnPlayStateListener(new TMVideoPlayerNormal.OnPlayStateListener() {
            @Override
            public void onCompletion() {
                rlNewVideoMask.setVisibility(View.VISIBLE);
                gsyNewsVideoPlayer.setVisibility(View.GONE);
            }
        });
        // The URL is read from the `video_url` member of the content object.
        String videoUrl = contentObject.get("video_url").getAsString();
        TMLog.i(VideoHolderOneBigV3.class.getSimpleName(), videoUrl);
        // Options allow touch gestures, disable auto-rotation and landscape lock, pick fullscreen
        // orientation from the video size, skip the fullscreen animation and cache while playing.
        // The title is empty.
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(true)
                .setUrl(videoUrl)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        NewsStatisticsUtils.getInstance().reportNewsVideoPlayEvent(item, true);
                        rlNewVideoMask.setVisibility(View.VISIBLE);
                        gsyNewsVideoPlayer.setVisibility(View.GONE);
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                    }
                })
                .build(gsyNewsVideoPlayer);
        // Playback starts only after `build` has applied the options to this player.
        gsyNewsVideoPlayer.startPlayLogic();
        NewsStatisticsUtils.getInstance().reportNewsVideoPlayEvent(item, false);
        return true;
    }

}
