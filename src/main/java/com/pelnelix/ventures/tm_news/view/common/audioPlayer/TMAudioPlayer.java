/*
 * Keeps one app-wide audio player that plays a queue of news audio items across screens, using a
 * bound background service and a floating view shown over the current activity. `init` registers
 * for activity lifecycle events and broadcast actions; `play` or `startPrePlay` loads the queue
 * and calls `start`, which binds the service again. When the service connects, it receives the
 * current item and reports prepared, playing and paused states back, which update the floating
 * view and notify listeners. While audio plays, a main-thread handler sends position updates once
 * a second. `init` must run before any other method, because the lists, service intent and
 * `initActivity` are only created there.
 */
package com.pelnelix.ventures.tm_news.view.common.audioPlayer;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.share.login.LoginActivity;
import com.pelnelix.ventures.share.login.ShareActivity;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.AudioDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.video.VideoVerticalSlideActivity;
import com.pelnelix.ventures.tm_news.widget.floating.FloatingViewManager;
import com.quavovik.ventures.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered on the application in `init`, so it receives create, resume and pause events for
 * every activity and can move the floating view to whichever screen is on top.
 */
public class TMAudioPlayer implements Application.ActivityLifecycleCallbacks{
    private static final String TAG = "TMAudioPlayer";
    /**
     * Volatile so that the double-checked locking in `getInstance` never hands another thread a
     * half-built object.
     */
    private volatile static TMAudioPlayer instance = null;

    /**
     * Set once by the first `init` call; its application context is used to start, bind, unbind
     * and stop the service.
     */
    private Activity initActivity;

    /**
     * Replaced on every activity resume; floating-view lookups and most `MediaHelper` calls go
     * through it.
     */
    private Activity topActivity;

    /**
     * Flattened queue: an item with several play URLs appears once per URL, so `audioPlayIndex`
     * counts parts, not articles.
     */
    private List<NewsAudioBean> audioPlayList;

    /**
     * Staged queue, filled by `setPreAudioPlayList` and only copied into the live queue by
     * `startPrePlay`.
     */
    private List<NewsAudioBean> preAudioPlayList;

    private boolean isBind = false;

    private boolean isStartService = false;

    private Intent audioPlayServiceIntent;

    private List<AudioPlayListener> audioPlayListeners;

    private List<AudioPlayingListener> audioPlayingListeners;

    /**
     * Set true only when the service reports the playing state, and false in `release`; it decides
     * whether `startPlay` resumes or restarts, and whether an article id is reported.
     */
    private boolean isShowing = false;

    private int audioPlayIndex = 0, preAudioPlayIndex = 0;

    private boolean isInit = false;


    private TMAudioPlayer() {
    }

    public static TMAudioPlayer getInstance() {
        if (instance == null) {
            synchronized (TMAudioPlayer.class) {
                if (instance == null) {
                    instance = new TMAudioPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first call has any effect, so a later call with another activity keeps the first
     * activity as `initActivity`.
     */
    public void init(Activity activity) {
        if (isInit) {
            return;
        }
        isInit = true;

        initActivity = activity;
        topActivity = activity;
        Application application = activity.getApplication();

        FloatingViewManager.getInstance().init(application,TMAudioPlayerFloatingView.class);
        activity.getApplication().registerActivityLifecycleCallbacks(this);

        AudioPlayBroadCastReceiver audioPlayBroadCastReceiver = AudioPlayBroadCastReceiver.getInstance();

        audioPlayServiceIntent = new Intent(application, AudioPlayService.class);

        audioPlayList = new ArrayList<>();
        preAudioPlayList = new ArrayList<>();

        audioPlayListeners = new ArrayList<>();
        audioPlayingListeners = new ArrayList<>();

        // Each broadcast action moves one step through the queue and clamps at both ends instead
        // of wrapping.
        audioPlayBroadCastReceiver.setAudioPlayerBroadcastListener(new AudioPlayBroadCastReceiver.AudioPlayBroadListener() {
            @Override
            public void playPre() {
                TMAudioPlayerFloatingView floatingView = getCurrentFloatingView();
                // Example: at index 0, stepping back gives -1, which is clamped to 0; playback
                // pauses, listeners get the completion code 4, and nothing restarts. From index 1
                // it lands on 0, so the button changes and that item starts.
                audioPlayIndex--;
                if (audioPlayIndex < 0) {
                    audioPlayIndex = 0;
                    if (floatingView != null) {
                        floatingView.changeButton();
                    }
                    onPauseState();
                    notifyObserver(4);
                    return;
                }
                if (audioPlayIndex == 0) {
                    if (floatingView != null) {
                        floatingView.changeButton();
                    }
                }
                start();
            }

            @Override
            public void playNext() {
                // Example: with 3 items at index 2, stepping forward gives 3, which is clamped to
                // 2; playback pauses and code 4 is sent. From index 1 it reaches the last item, so
                // the button changes and it plays.
                audioPlayIndex++;
                TMAudioPlayerFloatingView floatingView = getCurrentFloatingView();
                if (audioPlayIndex >= audioPlayList.size()) {
                    audioPlayIndex = audioPlayList.size() - 1;
                    if (floatingView != null) {
                        floatingView.changeButton();
                    }
                    onPauseState();
                    notifyObserver(4);
                    return;
                }
                if (audioPlayIndex == audioPlayList.size() - 1) {
                    if (floatingView != null) {
                        floatingView.changeButton();
                    }
                }
                start();

            }

            @Override
            public void playClose() {
                release();
            }
        });

    }


    /**
     * Flattens the input while it copies. Example: inputs A (1 URL), B (3 URLs), C (1 URL) with
     * position 2 give A, B0, B1, B2, C, and the index becomes 4. If the position is outside the
     * input, the old index is kept.
     */
    public void play(List<NewsAudioBean> audioPlayList, int currentPlayPosition) {
        this.audioPlayList.clear();
        for (int i = 0; i < audioPlayList.size(); ++i) {
            NewsAudioBean newsAudio = audioPlayList.get(i);
            if (i == currentPlayPosition) {
                // Taken before the parts are added, so a multi-part item starts from its first
                // part.
                audioPlayIndex = this.audioPlayList.size();
            }
            if (newsAudio.getAudioPlayUrl().size()>1) {
                for (int j=0;j<newsAudio.getAudioPlayUrl().size();j++){
                    NewsAudioBean newsAudioBean = new NewsAudioBean(newsAudio,j);
                    this.audioPlayList.add(newsAudioBean);
                }
            }else {
                this.audioPlayList.add(newsAudio);
            }



        }
        TMAudioPlayerFloatingView floatingView = getCurrentFloatingView();
        if (floatingView != null){
            floatingView.showOpened();
        }
        start();

    }

    /**
     * Uses the same flattening as `play` but starts nothing; the result waits for `startPrePlay`.
     */
    public void setPreAudioPlayList(List<NewsAudioBean> audioPlayList, int currentPlayPosition) {
        this.preAudioPlayList.clear();
        for (int i = 0; i < audioPlayList.size(); ++i) {
            NewsAudioBean newsAudio = audioPlayList.get(i);
            if (i == currentPlayPosition) {
                preAudioPlayIndex = this.preAudioPlayList.size();
            }
            if (newsAudio.getAudioPlayUrl().size()>1) {
                for (int j=0;j<newsAudio.getAudioPlayUrl().size();j++){
                    NewsAudioBean newsAudioBean = new NewsAudioBean(newsAudio,j);
                    this.preAudioPlayList.add(newsAudioBean);
                }
            }else {
                this.preAudioPlayList.add(newsAudio);
            }



        }

    }

    public void startPrePlay() {
        // Copies into a new list, so a later `setPreAudioPlayList` that clears the staged list
        // leaves the playing queue unchanged.
        audioPlayList = new ArrayList<>(preAudioPlayList);
        audioPlayIndex = preAudioPlayIndex;
        FloatingViewManager.getInstance().setEnableNow(topActivity, true);
        start();
    }


    /**
     * If playback has already been shown, it resumes in place through the floating view, or
     * directly when no view exists. Otherwise it goes through `start`, which binds the service
     * again.
     */
    public void startPlay() {
        if (isShowing) { // 没有消失
            TMAudioPlayerFloatingView floatingView = getCurrentFloatingView();
            if (floatingView != null) {
                floatingView.onPlayingState();
            } else {
                onPlayingState();
            }

            // The floating view stays hidden on the audio detail and vertical video screens, and
            // is enabled elsewhere.
            if (topActivity instanceof AudioDetailActivity || topActivity instanceof VideoVerticalSlideActivity) {
                FloatingViewManager.getInstance().setEnableNow(topActivity, false);
            } else {
                FloatingViewManager.getInstance().setEnableNow(topActivity, true);
            }
        } else { // 已经消失了
            start();
        }

    }

    public void pausePlay() {
        TMAudioPlayerFloatingView floatingView = getCurrentFloatingView();
        if (floatingView != null) {
            floatingView.onPauseState();
        } else {
            onPauseState();
        }

        if (topActivity instanceof AudioDetailActivity || topActivity instanceof VideoVerticalSlideActivity) {
            FloatingViewManager.getInstance().setEnableNow(topActivity, false);
        } else {
            FloatingViewManager.getInstance().setEnableNow(topActivity, true);
        }
    }

    /**
     * Stops the position polling before pausing, so listeners get no further ticks.
     */
    public void onPauseState() {
        playingHandler.removeMessages(0);
        MediaHelper.getInstance(topActivity).pause();
    }

    public void onPlayingState() {
        // The first tick comes after 100 ms; the handler then sends each later one every second.
        playingHandler.sendEmptyMessageDelayed(0, 100);
        MediaHelper.getInstance(topActivity).start();
    }

    /**
     * Seeks are ignored unless audio is playing.
     */
    public void seekTo(int position) {
        if (!isPlaying()) {
            return;
        }
        MediaHelper.getInstance(topActivity).seekTo(position);
    }


    /**
     * Returns -1 when the queue is empty or nothing has reached the playing state since the last
     * `release`.
     */
    public int getCurrentPlayArticleId() {
        if (audioPlayList.isEmpty()) {
            return -1;
        }
        if (!isShowing){
            return -1;
        }
        return audioPlayList.get(audioPlayIndex).getArticleId();
    }

    public boolean isPlaying() {
        // 播放状态，应该是对播放器数据的判断
        return MediaHelper.getInstance(initActivity).isPlaying();
    }

    /**
     * Checks the live queue and the staged queue; a match in either one returns true.
     */
    public boolean getCanPlayAudio(int id){
        boolean canPlayAudio = false;
        for (NewsAudioBean newsAudio : audioPlayList) {
            if (newsAudio.getArticleId() == id) {
                canPlayAudio = true;
                break;
            }
        }
        for (NewsAudioBean newsAudio : preAudioPlayList) {
            if (newsAudio.getArticleId() == id) {
                canPlayAudio = true;
                break;
            }
        }
        return canPlayAudio;
    }

    /**
     * Rebinding makes `onServiceConnected` run again and hand the item at the current index to the
     * service; the play count is then reported for that same item.
     */
    private void start() {
        if (topActivity instanceof AudioDetailActivity || topActivity instanceof VideoVerticalSlideActivity) {
            FloatingViewManager.getInstance().setEnableNow(topActivity, false);
        } else {
            FloatingViewManager.getInstance().setEnableNow(topActivity, true);
        }
        bindService();
        addAudioPlayCount();
    }

    /**
     * `notifyObserver(3)` runs before the flags are reset and while the queue still holds items,
     * so listeners get the closed article's id. Clearing `isStartService` makes the next `start`
     * start the service again.
     */
    public void release() {
        playingHandler.removeMessages(0);
        MediaHelper.getInstance(initActivity).pause();
        MediaHelper.getInstance(initActivity).clearResID();
        initActivity.getApplicationContext().stopService(audioPlayServiceIntent);
        destroy();
        notifyObserver(3);
        isStartService = false;
        isShowing = false;
    }

    /**
     * Each new binding hands the service the item at `audioPlayIndex` at the moment of connection,
     * not the moment of binding.
     */
    private final ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            AudioPlayService.AudioPlayBinder binder = (AudioPlayService.AudioPlayBinder) service;
            TMLog.i("onServiceConnected",String.valueOf(audioPlayIndex));
            NewsAudioBean newsAudio = audioPlayList.get(audioPlayIndex);
            // Looked up once per connection, so later status callbacks update this view even after
            // another activity comes to the top.
            TMAudioPlayerFloatingView floatingView = getCurrentFloatingView();
            binder.setNewsAudio(newsAudio, new AudioPlayStatusListener() {
                @Override
                public void onPrepared() {
                    // Video playback is paused on every status report, so video and audio never
                    // sound together.
                    GSYVideoManager.onPause();
                    if (floatingView != null) {
                        floatingView.setNewsAudio(newsAudio);
                        floatingView.onPrepared();
                    }
                }

                @Override
                public void onPauseState() {
                    GSYVideoManager.onPause();
                    notifyObserver(2);
                    if (floatingView != null) {
                        floatingView.onPauseState();
                    }
                }

                @Override
                public void onPlayingState() {
                    // The only place `isShowing` becomes true.
                    isShowing = true;
                    GSYVideoManager.onPause();
                    notifyObserver(1);
                    playingHandler.sendEmptyMessageDelayed(0, 100);
                    if (floatingView != null) {
                        floatingView.showOpened();
                        floatingView.onPlayingState();
                    }
                }
            });

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

    };

    /**
     * Guarded by `isBind`, so it is safe to call when nothing is bound.
     */
    private void destroy() {
        if (isBind) {
            initActivity.getApplicationContext().unbindService(connection);
            isBind = false;
        }
    }

    private void bindService() {
        // The service is started once, so unbinding in `destroy` leaves it running until `release`
        // stops it.
        if (!isStartService){
            initActivity.getApplicationContext().startService(audioPlayServiceIntent);
            isStartService = true;
        }
        // Unbinds first, so the following bind always fires a fresh connection carrying the new
        // index.
        destroy();
        if (!isBind) {
            initActivity.getApplicationContext().bindService(audioPlayServiceIntent, connection,
                    Context.BIND_AUTO_CREATE);
            isBind = true;
        }

    }


    /**
     * Codes: 1 is play, 2 is pause, 3 is close and 4 is completion; any other value reaches no
     * listener method. Nothing is sent while the queue is empty.
     */
    public void notifyObserver(int which) {
        if (audioPlayList.isEmpty()) {
            return;
        }
        int articleId = audioPlayList.get(audioPlayIndex).getArticleId();
        for (AudioPlayListener al : audioPlayListeners) {
            if (which == 1) { // 播放音频
                al.onPlayAudio(articleId);
            } else if (which == 2) { // 暂停音频
                al.onPauseAudio(articleId);
            } else if (which == 3) { // 停止音频
                al.onCloseAudio(articleId);
            } else if (which == 4) {
                al.onPlayComplete(articleId);
            }
        }
    }

    public NewsAudioBean getCurrentAudio() {
        if (audioPlayList.isEmpty()) {
            // Returns a placeholder with a blank title, so callers never get null.
            NewsAudioBean newsAudio = new NewsAudioBean();
            newsAudio.setTitle("");
            return newsAudio;
        }
        NewsAudioBean newsAudio = audioPlayList.get(audioPlayIndex);
        return newsAudio;
    }

    public boolean isFirst() {
        boolean isFirst = false;
        isFirst = audioPlayIndex == 0;
        return isFirst;
    }

    public boolean isLast() {
        boolean isLast;
        // On an empty queue the size minus one is -1, so this returns false.
        isLast = audioPlayIndex == audioPlayList.size() - 1;
        return isLast;
    }


    public void registerAudioPlayListener(AudioPlayListener audioPlayerListener) {
        if (!audioPlayListeners.contains(audioPlayerListener)) {
            audioPlayListeners.add(audioPlayerListener);
        }
    }

    public void unRegisterAudioPlayListener(AudioPlayListener audioPlayerListener) {
        audioPlayListeners.remove(audioPlayerListener);
    }

    public void registerAudioPlayingListener(AudioPlayingListener audioPlayingListener) {
        if (!audioPlayingListeners.contains(audioPlayingListener)) {
            audioPlayingListeners.add(audioPlayingListener);
        }
    }

    public void unRegisterAudioPlayingListener(AudioPlayingListener audioPlayingListener) {
        audioPlayingListeners.remove(audioPlayingListener);
    }

    /**
     * Can return null when no floating view exists for the top activity, so every caller checks
     * for it.
     */
    public TMAudioPlayerFloatingView getCurrentFloatingView() {
        return (TMAudioPlayerFloatingView) FloatingViewManager.getInstance().getFloatingView(topActivity);
    }



    public List<NewsAudioBean> getAudioPlayList() {
        // Returns the live list, not a copy.
        return audioPlayList;
    }

    public void setAudioPlayList(List<NewsAudioBean> audioPlayList) {
        // Replaces the list but keeps the index, which may then point past its end.
        this.audioPlayList = audioPlayList;
    }

    public List<NewsAudioBean> getPreAudioPlayList() {
        return preAudioPlayList;
    }

    public void setPreAudioPlayList(List<NewsAudioBean> preAudioPlayList) {
        this.preAudioPlayList = preAudioPlayList;
    }

    private void addAudioPlayCount() {
        NewsAudioBean newsAudioBean = getCurrentAudio();
        // Only items whose article mode is 10 are counted.
        if (newsAudioBean.getArticleMode() != 10) {
            return;
        }

        JsonObject params = new JsonObject();
        params.addProperty("topic_id", newsAudioBean.getTopicId());
        params.addProperty("article_id", newsAudioBean.getArticleId());
        params.addProperty("source_type",  1);

        // The request's result only goes to the log; failures do not affect playback.
        NewsModelImpl.getInstance(topActivity).addAudioPlayCount(params, new RxStringCallback() {
            @Override
            public void onError(Object tag, Throwable e) {
                TMLog.i(TAG, tag + "---> " + e.getMessage());
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                TMLog.i(TAG, tag + "---> " + e.getMessage());
            }

            @Override
            public void onNext(Object tag, String response) {
                TMLog.i(TAG, tag + "---> " + response);
            }
        });

    }

    /**
     * Message 0 reads position and duration, sends them to every playing listener and queues
     * itself again after 1000 ms. The loop only stops when `removeMessages(0)` is called in
     * `onPauseState` or `release`.
     */
    private final Handler playingHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                int currentPosition = MediaHelper.getInstance(topActivity).getCurrentPosition();
                int duration = MediaHelper.getInstance(topActivity).getDuration();
                if (audioPlayingListeners != null) {
                    for (AudioPlayingListener aph : audioPlayingListeners) {
                        aph.onPlayingAudio(getCurrentPlayArticleId(), currentPosition, duration);
                    }
                }
                playingHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // These screens are disabled already at creation, before their first resume.
        if (activity instanceof AudioDetailActivity || activity instanceof  VideoVerticalSlideActivity){
            FloatingViewManager.getInstance().setEnableNow(activity, false);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Every later floating-view lookup and `MediaHelper` call targets the activity that just
        // came to the front.
        topActivity = activity;

        TMAudioPlayerFloatingView floatingView = getCurrentFloatingView();
        if (floatingView != null) {
            // Refreshes the new screen's floating view with the current item, but only while audio
            // is playing.
            if (isPlaying()){
                floatingView.setNewsAudio(audioPlayList.get(audioPlayIndex));
                floatingView.onPrepared();
            }
        }
        // 文章模式为 2 时不显示悬浮窗
        if (activity instanceof ArticleDetailActivity) {
            ArticleDetailActivity articleDetailNewActivity = (ArticleDetailActivity) activity;
            if (articleDetailNewActivity.getArticleMode() == 2) {
                FloatingViewManager.getInstance().setEnableNow(activity, false);
            }
        } else if (activity instanceof AudioDetailActivity) {
            FloatingViewManager.getInstance().setEnableNow(activity, false);
        } else if (activity instanceof VideoVerticalSlideActivity ) {
            FloatingViewManager.getInstance().setEnableNow(activity,false);
        }else if (activity instanceof ShareActivity) {
            FloatingViewManager.getInstance().setEnableNow(activity, false);
        }  else if (activity instanceof LoginActivity) {
            FloatingViewManager.getInstance().setEnableNow(activity, false);
        } else if (activity.getClass().getName().contains("QuickLoginActivity")) {
            FloatingViewManager.getInstance().setEnableNow(activity, false);
        } else {
            // On other screens the floating view is only enabled once playback has been shown, and
            // its button reflects whether audio is playing or paused.
            if (isShowing) {
                FloatingViewManager.getInstance().setEnableNow(activity, true);
                TMAudioPlayerFloatingView currentFloatingView = getCurrentFloatingView();
                if (currentFloatingView != null) {
                    if (isPlaying()) {
                        currentFloatingView.onPlayingState();
                    } else {
                        currentFloatingView.onPauseState();
                    }
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Every paused screen loses its floating view; the next screen to resume decides whether
        // to enable its own.
        FloatingViewManager.getInstance().setEnableNow(activity, false);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
