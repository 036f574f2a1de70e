/*
 * Shows a floating audio player that switches between a collapsed handle (llOpen) and an expanded
 * panel (llOpened) with title, elapsed time, total time and previous/play-pause/next/close
 * controls. onCreate stores the context and screen size. onCreateView and onViewCreated then
 * inflate the layout, bind the views and attach the click listeners. A main-looper Handler carries
 * three message codes: 0 refreshes the elapsed time once a second, 1 stops that refresh, and 2
 * collapses the panel. Playback state is read from the TMAudioPlayer and MediaHelper singletons,
 * while previous/next go out as broadcasts. The public state methods keep the icon, the ticker and
 * the arrow dimming in step with playback.
 */
package com.pelnelix.ventures.tm_news.view.common.audioPlayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.v3.AudioContentBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.util.UIUtils;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.AudioDetailActivity;
import com.pelnelix.ventures.tm_news.widget.floating.AbsFloatingView;
import com.pelnelix.ventures.tm_news.widget.floating.FloatingLayoutParams;
import com.pelnelix.ventures.tm_news.widget.floating.FloatingStatus;
import com.pelnelix.ventures.tm_news.widget.floating.FloatingViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频播放器 悬浮窗
 */
public class TMAudioPlayerFloatingView extends AbsFloatingView {
    /**
     * Created in onCreate and handed to saveStatus in onPause; FloatingViewStatus declares no
     * fields, so it carries no view-specific data.
     */
    private FloatingViewStatus mStatus;
    /**
     * Long side of the screen in pixels, read in onCreate; initFloatingViewLayoutParams places the
     * window at 75% of it.
     */
    private int mScreenHeight;

    //各控件
    private LinearLayout llOpen;
    private LinearLayout llOpened;
    private LinearLayout llTitle;
    private TextView tvNewsTitle;
    private TextView tvCurrentPosition;
    private TextView tvDuration;
    private ImageView ivPre;
    private ImageView ivNext;
    private ImageView ivPlayPause;

    /**
     * Kept from onCreate for MediaHelper lookups, broadcasts and navigation; release casts it to
     * Activity, so it must be an Activity instance.
     */
    private Context context;

    //悬浮窗6秒自动收回时间
    private static final int CLOSE_PLAYER_DURATION = 6000;

    /**
     * Bound to the main looper so handleMessage may touch the views; every delayed post in this
     * class goes through this handler, and removeMessages(what) cancels only pending posts with
     * that code.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //更新进度
            if (msg.what == 0) {
                // Milliseconds to whole seconds by integer division, e.g. 95999 ms becomes 95.
                int currentPosition = MediaHelper.getInstance(context).getCurrentPosition() / 1000;
                tvCurrentPosition.setText(StringUtil.getFormatTime(currentPosition));
                // Re-posting itself forms a one-second loop that runs until onPauseState, release
                // or message 1 removes the pending code-0 messages.
                handler.sendEmptyMessageDelayed(0, 1000);
            } else if (msg.what == 1) {
                handler.removeMessages(0);
            } else if (msg.what == 2) {
                //收回播放器
                llOpen.setVisibility(View.VISIBLE);
                // Collapse step for message 2: the handle is shown again and the panel hidden.
                llOpened.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onCreate(Context context) {
        this.context = context;
        mScreenHeight = UIUtils.getScreenLongSideLength(context);
        mStatus = new TMAudioPlayerFloatingView.FloatingViewStatus();
    }

    @Override
    public View onCreateView(Context context, FrameLayout frameLayout) {
        return LayoutInflater.from(context).inflate(R.layout.layout_news_audio_player_float_window, frameLayout, false);
    }

    @Override
    public void onViewCreated(FrameLayout wrapperView) {
        llOpen = wrapperView.findViewById(R.id.ll_open);
        llOpened = wrapperView.findViewById(R.id.ll_opened);
        llTitle = wrapperView.findViewById(R.id.ll_title);
        tvNewsTitle = wrapperView.findViewById(R.id.tv_news_title);
        tvCurrentPosition = wrapperView.findViewById(R.id.tv_current_position);
        tvDuration = wrapperView.findViewById(R.id.tv_duration);
        ivPre = wrapperView.findViewById(R.id.iv_pre);
        ivNext = wrapperView.findViewById(R.id.iv_next);

        ImageView ivClose = wrapperView.findViewById(R.id.iv_close);
        ivPlayPause = wrapperView.findViewById(R.id.iv_play_pause);

        ImageView ivOpen = wrapperView.findViewById(R.id.iv_open);
        LinearLayout llPre = wrapperView.findViewById(R.id.ll_pre);
        LinearLayout llNext = wrapperView.findViewById(R.id.ll_next);
        LinearLayout llClose = wrapperView.findViewById(R.id.ll_close);
        LinearLayout llPlayPause = wrapperView.findViewById(R.id.ll_play_pause);

        // Expanding refreshes the title and rebinds the title click to the current audio before
        // arming the auto-collapse, so a title tap opens what is playing now.
        llOpen.setOnClickListener(v -> {
            llOpen.setVisibility(View.GONE);
            llOpened.setVisibility(View.VISIBLE);
            tvNewsTitle.requestFocus();
            tvNewsTitle.setText(TMAudioPlayer.getInstance().getCurrentAudio().getTitle());

            //设置文章详情页
            setJumpClick(TMAudioPlayer.getInstance().getCurrentAudio());

            //6S后收回
            handler.sendEmptyMessageDelayed(2, CLOSE_PLAYER_DURATION);
        });
        // Close delegates to release, which cancels timers, folds the panel, disables the window
        // and releases the player.
        llClose.setOnClickListener(v -> release());
        llPre.setOnClickListener(v -> {
            handler.removeMessages(2);
            // Previous and next are not handled in this class; they are sent as broadcasts with
            // these action strings to whatever receiver is registered for them.
            Intent intent = new Intent("com.pelnelix.ventures.audioplayer.broadcasts.PLAY_LAST");
            context.sendBroadcast(intent);
        });
        llNext.setOnClickListener(v -> {
            handler.removeMessages(2);
            Intent intent = new Intent("com.pelnelix.ventures.audioplayer.broadcasts.PLAY_NEXT");
            context.sendBroadcast(intent);
            //6S后收回
            handler.sendEmptyMessageDelayed(2, CLOSE_PLAYER_DURATION);
        });
        llPlayPause.setOnClickListener(v -> {
            // Cancelling and then re-posting message 2 restarts the six-second collapse timer from
            // this click instead of letting an earlier timer fire.
            handler.removeMessages(2);
            // The toggle follows MediaHelper's actual playing state rather than the current icon.
            if (MediaHelper.getInstance(context).isPlaying()) {
                onPauseState();
            } else {
                onPlayingState();
            }
            //6S后收回
            handler.sendEmptyMessageDelayed(2, CLOSE_PLAYER_DURATION);
        });

        // Initial fill when the view is built. The ticker is not started here; onPrepared or
        // onPlayingState posts the first code-0 message.
        tvNewsTitle.setText(TMAudioPlayer.getInstance().getCurrentAudio().getTitle());

        //更新进度
        int currentPosition = MediaHelper.getInstance(context).getCurrentPosition() / 1000;
        int duration = MediaHelper.getInstance(context).getDuration() / 1000;
        tvCurrentPosition.setText(StringUtil.getFormatTime(currentPosition));
        // The slash prefix makes the two fields read as elapsed/total.
        tvDuration.setText("/" + StringUtil.getFormatTime(duration));
    }

    @Override
    public void initFloatingViewLayoutParams(FloatingLayoutParams params) {
        params.width = FloatingLayoutParams.WRAP_CONTENT;
        params.height = FloatingLayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.START | Gravity.TOP;
        params.x = 0;
        // Anchored top-left, then pushed down. With a 1920 px long side, y is (int)(1920 * 0.75) =
        // 1440.
        params.y = (int) (mScreenHeight * 0.75);
    }

    @Override
    public void onApplyStatus(FloatingStatus status) {

    }

    @Override
    public void onPause() {
        //记得调用此句保存状态
        saveStatus(mStatus);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Point getViewPos() {
        return super.getViewPos();
    }

    @Override
    public void onTouchOutFloatingView() {

    }

    private static class FloatingViewStatus implements FloatingStatus {

    }

    /**
     * Teardown order matters. Ticker and collapse messages are cancelled first, so no delayed
     * message touches the views afterwards. The layout is reset to collapsed so the next show
     * starts folded. Then the floating window is disabled for the current Activity and the
     * TMAudioPlayer singleton is released.
     */
    public void release() {
        handler.removeMessages(0);
        handler.removeMessages(2);
        llOpen.setVisibility(View.VISIBLE);
        llOpened.setVisibility(View.GONE);
        FloatingViewManager.getInstance().setEnableNow((Activity) context, false);
        TMAudioPlayer.getInstance().release();
    }

    /**
     * Switches the displayed track: sets the title from the bean and rebinds the title click to
     * it.
     */
    public void setNewsAudio(NewsAudioBean newsAudioBean) {
        tvNewsTitle.setText(newsAudioBean.getTitle());
        setJumpClick(newsAudioBean);
    }

    /**
     * Replaces the title's click listener with one that captures this bean. Nothing happens when
     * hosted in ArticleDetailActivity, or when the play list is null or empty. A one-item list
     * opens the native article for the captured bean; a longer list opens AudioDetailActivity.
     */
    private void setJumpClick(NewsAudioBean newsAudioBean) {
        llTitle.setOnClickListener(v -> {
            if (context instanceof ArticleDetailActivity) {
                return;
            }
            List<NewsAudioBean> audioPlayList = TMAudioPlayer.getInstance().getAudioPlayList();
            if (audioPlayList == null || audioPlayList.size() == 0) {
                return;
            }
            // With one entry, the six article fields are copied straight across. With, say, three
            // entries, all three are converted and serialized into the audioPlayList extra, while
            // id, type, isSubscribe and topicId still come from the captured bean.
            if (audioPlayList.size() == 1) {
                NewArticleListBean newArticleListBean = new NewArticleListBean();
                newArticleListBean.setArticleId(newsAudioBean.getArticleId());
                newArticleListBean.setTopicId(newsAudioBean.getTopicId());
                newArticleListBean.setArticleMode(newsAudioBean.getArticleMode());
                newArticleListBean.setTitle(newsAudioBean.getTitle());
                newArticleListBean.setTypeId(newsAudioBean.getTypeId());
                newArticleListBean.setIsSubscribe(newsAudioBean.getIsSubscribe());
                ActivityUtil.getInstance().goNativeArticle(context, newArticleListBean);
            } else {
                List<NewArticleListBean> newArticleListBeans = new ArrayList<>();
                for (NewsAudioBean audioBean : audioPlayList) {
                    NewArticleListBean newArticleListBean = new NewArticleListBean();
                    newArticleListBean.setArticleId(audioBean.getArticleId());
                    newArticleListBean.setTopicId(audioBean.getTopicId());
                    newArticleListBean.setArticleMode(audioBean.getArticleMode());
                    newArticleListBean.setTitle(audioBean.getTitle());
                    newArticleListBean.setTypeId(audioBean.getTypeId());
                    newArticleListBean.setIsSubscribe(audioBean.getIsSubscribe());
                    // Content is the JSON of an AudioContentBean with an empty audio time and only
                    // the first play URL; get(0) requires every item to have at least one URL.
                    AudioContentBean audioContentBean = new AudioContentBean();
                    audioContentBean.setAudioTime("");
                    audioContentBean.setAudioUrl(audioBean.getAudioPlayUrl().get(0));
                    newArticleListBean.setContent(GsonUtil.gson.toJson(audioContentBean));
                    newArticleListBeans.add(newArticleListBean);
                }
                Intent intent = new Intent(context, AudioDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", newsAudioBean.getArticleId());
                bundle.putInt("type", newsAudioBean.getArticleMode());
                bundle.putInt("isSubscribe", newsAudioBean.getIsSubscribe());
                bundle.putInt("topicId", newsAudioBean.getTopicId());
                // pageSource is always 2 on this path.
                bundle.putInt("pageSource", 2);
                bundle.putString("audioPlayList", GsonUtil.gson.toJson(newArticleListBeans));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }


    /**
     * Fills elapsed and total time, shows the pause icon and posts the first tick after 100 ms.
     */
    public void onPrepared() {
        int currentPosition = MediaHelper.getInstance(context).getCurrentPosition() / 1000;
        int duration = MediaHelper.getInstance(context).getDuration() / 1000;
        tvNewsTitle.requestFocus();
        tvCurrentPosition.setText(StringUtil.getFormatTime(currentPosition));
        tvDuration.setText("/" + StringUtil.getFormatTime(duration));
        ivPlayPause.setImageResource(R.drawable.ic_news_audio_player_pause);
        handler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * Starts MediaHelper playback, posts the first tick after 100 ms, shows the pause icon and
     * refreshes the prev/next dimming.
     */
    public void onPlayingState() {
        handler.sendEmptyMessageDelayed(0, 100);
        tvNewsTitle.requestFocus();
        ivPlayPause.setImageResource(R.drawable.ic_news_audio_player_pause);
        MediaHelper.getInstance(context).start();
        changeButton();
    }

    /**
     * Counterpart of onPlayingState: removing code 0 freezes the elapsed time, then the title is
     * refreshed, the play icon shown and MediaHelper paused.
     */
    public void onPauseState() {
        handler.removeMessages(0);
        tvNewsTitle.requestFocus();
        tvNewsTitle.setText(TMAudioPlayer.getInstance().getCurrentAudio().getTitle());
        ivPlayPause.setImageResource(R.drawable.ic_news_audio_player_play);
        MediaHelper.getInstance(context).pause();
        changeButton();
    }

    /**
     * Expands the panel and restarts the auto-collapse timer. When the current audio's article
     * mode is 10 the layout is left as it is, yet message 2 is still posted.
     */
    public void showOpened() {
        handler.removeMessages(2);
        tvNewsTitle.requestFocus();
        tvNewsTitle.setText(TMAudioPlayer.getInstance().getCurrentAudio().getTitle());
        if (TMAudioPlayer.getInstance().getCurrentAudio().getArticleMode() != 10) {
            llOpen.setVisibility(View.GONE);
            llOpened.setVisibility(View.VISIBLE);
        }
        //6S后收回
        handler.sendEmptyMessageDelayed(2, CLOSE_PLAYER_DURATION);
    }

    /**
     * Both arrows are reset to full opacity before the checks, so an arrow dimmed for an earlier
     * track is restored; isFirst dims previous and isLast dims next.
     */
    public void changeButton() {
        ivPre.setAlpha(1.0f);
        ivNext.setAlpha(1.0f);
        if (TMAudioPlayer.getInstance().isFirst()) {
            ivPre.setAlpha(0.5f);
        }
        if (TMAudioPlayer.getInstance().isLast()) {
            ivNext.setAlpha(0.5f);
        }
    }
}
