/*
 * Runs the full-screen player overlay: the pause and water ad layouts, screenshot sharing, the
 * share and star buttons, and a checkbox that shows or hides a DanmakuView of scrolling comments.
 * setParam stores the video, sets the star state and calls loadDanmuData. That method fetches up
 * to 99 comments off the main thread, then on the main thread releases the view and calls
 * initDanmaku. initDanmaku configures a DanmakuContext and prepares the view, and its prepared
 * callback hands the stored comment list to a worker thread that queues each comment through
 * addDanmaku, 1500 ms apart. release cancels the pending request and nulls mDmView, which that
 * worker thread checks before each addition.
 */
package com.pelbelio.news.mobile.live_xm.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ingxin.emoticions.xlh.XlhResolverFactory;
import cn.ingxin.emoticons.def.DefResolverFactory;
import cn.ingxin.emoticons.emoticons.XEmoticon;

import com.bumptech.glide.Glide;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.BitmapUtils;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.util.ServerConfig;
import com.pelbelio.news.mobile.live_xm.util.StatisticsManager;
import com.pelbelio.news.mobile.live_xm.view.ExternalH5Activity;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.share.bean.TMPictureShare;
import com.pelnelix.ventures.share.util.TMShareUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class FullPlayerDelegate extends BasePlayerDelegate {

    private CheckBox mCbStar;
    private OrientationUtils mOrientationUtils;
    /**
     * Kept for starting activities and reading resources, user data and display metrics in the
     * danmaku and share code.
     */
    private Context mContext;
    private View mPauseLayout;
    private PlayerLoadingView loadingView;
    private View mWaterLayout;
    private DanmakuView mDmView;
    private CheckBox mCbDM;

    private DanmakuContext mDanmakuContext;
    /**
     * Video last passed to setParam; it can be null. loadDanmuData and the share statistics skip
     * their work while it is null.
     */
    private VideoItem mParam;

    public FullPlayerDelegate(Context context) {
        super(context);
        mContext = context;
        // The XEmoticon is built with the Xlh resolver factory followed by the default one, and
        // addDanmaku uses it to turn comment text into text that can hold emoticons.
        mListDanmu = new ArrayList<>();
        xEmoticon = new XEmoticon.Builder().addResolverFactory(XlhResolverFactory.create()).addResolverFactory(DefResolverFactory.create()).build();
        // The parser always returns an empty Danmakus, so nothing appears at prepare time, and
        // every danmaku shown is one added later through addDanmaku.
        mParser = new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };
    }

    @Override
    protected void init(Context context, FcPlayer playerView) {
        mDmView = playerView.findViewById(R.id.dm_view);
        mCbDM = playerView.findViewById(R.id.cb_danmu);
        mCbStar = playerView.findViewById(R.id.cb_star);
        mPauseLayout = playerView.findViewById(R.id.pause_video_ad_layout);
        mWaterLayout = playerView.findViewById(R.id.water_ad_layout);
        loadingView = playerView.findViewById(R.id.loading_constom);
        // The close label only hides the pause ad, while a tap anywhere else on the layout opens
        // the ad link.
        TextView textCloseAd = mPauseLayout.findViewById(R.id.text_close_ad);
        textCloseAd.setOnClickListener(view -> {
            mPauseLayout.setVisibility(View.GONE);
        });
        mPauseLayout.setOnClickListener(view -> {
            // The pause ad opens playerView.pauseExternal in ExternalH5Activity and hides itself.
            // The externalPath given to showPauseAd is not read here.
            Intent intent = new Intent(mContext, ExternalH5Activity.class);
            intent.putExtra("h5_url", playerView.pauseExternal);
            mContext.startActivity(intent);
            mPauseLayout.setVisibility(View.GONE);
        });

        TextView textCloseWaterAd = mWaterLayout.findViewById(R.id.text_remark_close_ad);
        textCloseWaterAd.setOnClickListener(view -> {
            mWaterLayout.setVisibility(View.GONE);
        });
        mWaterLayout.setOnClickListener(view -> {
            // Unlike the pause ad, the water ad stays visible after its link is opened, and only
            // its close label hides it.
            Intent intent = new Intent(mContext, ExternalH5Activity.class);
            intent.putExtra("h5_url", playerView.waterExternal);
            mContext.startActivity(intent);
        });
        //截屏分享按键
        View cut = playerView.findViewById(R.id.full_portrait_cut_ib);

        // The player itself is passed in, so shotImage can grab its current frame and use its
        // context for saving and sharing.
        cut.setOnClickListener(v -> shotImage( playerView));
        playerView.findViewById(R.id.iv_share).setOnClickListener(view -> {
            playerView.onShare();
        });
        mCbStar.setOnClickListener(view -> {
            playerView.onStar( mCbStar);
        });
        mCbDM.setOnClickListener(view -> {
            // The checkbox state is read after the click has toggled it. Checked resumes drawing
            // if the view is hidden and shows the open icon tinted with the server theme color,
            // while unchecked hides and pauses the view and shows the close icon untinted.
            if (mCbDM.isChecked()) {
                if (!mDmView.isShown()) {
                    mDmView.showAndResumeDrawTask(0L);
                }
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_danmu_open);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                drawable.setColorFilter(ServerConfig.getThemeColor(context), PorterDuff.Mode.SRC_ATOP);
                mCbDM.setCompoundDrawables(null, null, drawable, null);
                mCbDM.setCompoundDrawablePadding(4);
            } else {
                if (mDmView.isShown()) {
                    mDmView.hideAndPauseDrawTask();
                }
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_danmu_close);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mCbDM.setCompoundDrawables(null, null, drawable, null);
                mCbDM.setCompoundDrawablePadding(4);
            }
        });

        // OrientationUtils is attached to the hosting activity but disabled and not tied to system
        // rotation, so it never rotates the screen on its own.
        Activity activity = CommonUtil.scanForActivity(context);
        mOrientationUtils = new OrientationUtils(activity, playerView);
        mOrientationUtils.setRotateWithSystem(false);
        mOrientationUtils.setEnable(false);
    }

    @Override
    protected void changeUiToNormal() {

    }

    @Override
    protected void changeUiToPreparingShow() {

    }

    @Override
    protected void setTimeAndCount(String mCount, String timeLong) {

    }

    @Override
    protected void hideCustomLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.INVISIBLE);
            loadingView.stop();
        }
    }

    @Override
    protected void enableTitle(boolean enable) {

    }

    @Override
    protected void showCustomLoading() {
        // Stopping first means every show starts the animation from a stopped state, even if the
        // loader was already running.
        hideCustomLoading();
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }
    }

    @Override
    protected void setParam(VideoItem param) {
        mParam = param;
        // The comments are requested before the star UI is set, and loadDanmuData returns at once
        // when param is null.
        loadDanmuData();
        // A star_id of 0 means not starred. The background is set directly here because this
        // delegate puts no checked-change listener on the checkbox.
        if (mParam == null || mParam.getStar_id() == 0) {
            mCbStar.setChecked(false);
            try{
                Drawable drawable = mCbStar.getResources().getDrawable(R.mipmap.ic_live_play_title_collect);
                mCbStar.setBackground(drawable);
            }catch (Exception e){
                e.printStackTrace();
            }

        } else {
            mCbStar.setChecked(true);
            try{
                // Color.parseColor throws on a theme string it cannot read. The catch then leaves
                // the checkbox checked with its previous background.
                int color = Color.parseColor(TMSharedPUtil.getTMThemeColor(mCbStar.getContext().getApplicationContext()));
                Drawable drawable = mCbStar.getResources().getDrawable(R.mipmap.ic_live_play_title_collect_pressed);
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                mCbStar.setBackground(drawable);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void showPauseAd(String path, String externalPath) {
        mPauseLayout.setVisibility(View.VISIBLE);
        ImageView adImageView = mPauseLayout.findViewById(R.id.image_ad);

        // Glide is bound to the layout view, so the load follows that view's lifetime, and path is
        // used as the image source as given.
        Glide.with(mPauseLayout).load(path).into(adImageView);
    }

    @Override
    protected void hidePauseAD() {
        if (mPauseLayout != null) {
            mPauseLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showWaterAd(String path, String externalPath) {
        mWaterLayout.setVisibility(View.VISIBLE);
        ImageView adImageView = mWaterLayout.findViewById(R.id.image_remark_ad);

        Glide.with(mWaterLayout).load(path).into(adImageView);
    }

    @Override
    protected void enableListMode() {

    }

    @Override
    protected void release() {
        // Clearing the disposables drops a comment request still in flight, so its callback cannot
        // run initDanmaku after the view is gone.
        mDisposables.clear();
        mDmView.release();
        // The worker thread in generateSomeDanmaku and addDanmaku read this field before each add,
        // so nulling it stops further danmaku from being queued.
        mDmView = null;
    }

    void shotImage( StandardGSYVideoPlayer mGSYVideoPlayer) {
        // taskShotPic captures the current frame asynchronously, and a null bitmap means nothing
        // is shared.
        mGSYVideoPlayer.taskShotPic(bitmap -> {

            if (bitmap != null) {
                sharePic(mGSYVideoPlayer.getContext(), bitmap);
            }
        });
    }

    private void sharePic(Context context, Bitmap bitmap) {
        if (bitmap != null) {
            //分享截屏
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/Screenshots";
            String fileName = System.currentTimeMillis() + ".jpg";

            String path = BitmapUtils.saveBitmap(context, filePath, fileName, bitmap);
            // A null path means saving failed, so nothing is shared. The statistics call below
            // still runs whenever mParam is set.
            if (path != null) {
                TMPictureShare shareBean = new TMPictureShare();

                shareBean.setContent(path);
                TMShareUtil.getInstance(context).shareImagePath(shareBean);
            }
        }
        if (mParam != null) {
            StatisticsManager.shareInfo(CommonUtils.getUserMobile(mContext), String.valueOf(mParam.getVideo_id()), mParam.getVideo_title(), 3, 0);
        }
    }

    /* 初始化弹幕 */
    public void initDanmaku() {

        int danmuSize = 5;
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        // The map limits right-to-left scrolling danmaku to 5 lines. Other types get no limit from
        // it.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, danmuSize); // 滚动弹幕最大显示5行

        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);


        // A new context is built on each call, and addDanmaku creates its danmaku through this
        // context's factory, so initDanmaku must run before any addDanmaku.
        mDanmakuContext = DanmakuContext.create();
        mDanmakuContext.setDanmakuStyle(2, 3)//设置弹幕样式为描边，描边宽度 3
                .setDuplicateMergingEnabled(false)//不合并重复弹幕
                .setScrollSpeedFactor(1.2f)//设置滚动速度
                .setScaleTextSize(1.2f)//设置弹幕字体的缩放系数
                .setCacheStuffer(new SpannedCacheStuffer(), mCacheStufferAdapter)//图文混排使用SpannedCacheStuffer
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)//是否启用防弹幕重叠功能
                .setDanmakuMargin(5);
        // The callback is set before prepare, so the prepared event below reaches it.
        mDmView.setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void prepared() {
                // Starting and then pausing hidden while the checkbox is off keeps danmaku
                // invisible until the checkbox turns them on, while the queue is still filled.
                mDmView.start();
                if (!mCbDM.isChecked()) {
                    mDmView.hideAndPauseDrawTask();
                }
                // Comments are queued only after the view is prepared and started, so their times
                // line up with the running timer.
                generateSomeDanmaku(mListDanmu);
            }
        });
        // The parser yields an empty set, so preparing only sets up the view and its timer.
        mDmView.prepare(mParser, mDanmakuContext);
        mDmView.showFPS(false);
        mDmView.enableDanmakuDrawingCache(true);

    }
    /**
     * Comment texts from the last non-empty response, replaced as a whole by setListDanmu and read
     * by generateSomeDanmaku.
     */
    private List<String> mListDanmu;
    private XEmoticon xEmoticon;
    private BaseDanmakuParser mParser;

    private void generateSomeDanmaku(final List<String> listDanmu) {
        if (listDanmu == null) {
            return;
        }
        // Runs off the main thread, so the loop stops once mDmView has been released.
        new Thread(() -> {
            // Each comment is timed 1500 ms after the one before, measured from the current view
            // time. With 3 comments at time t they appear at t, t+1500 and t+3000.
            for (int i = 0; i < listDanmu.size(); i++) {
                // The field is copied into a local each pass, so a release that nulls it between
                // iterations ends the loop instead of causing a null dereference.
                DanmakuView dmView = mDmView;
                if (dmView == null) {
                    return;
                }
                addDanmaku(listDanmu.get(i), dmView.getCurrentTime() + i * 1500);
            }
        }).start();
    }

    public void addDanmaku(String content, Long time) {
        BaseDanmaku danmu = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        danmu.padding = 5;
        // 20 sp goes through sp2px, so the text size follows the user's font scale.
        danmu.textSize = sp2px(20);
        danmu.textColor = Color.WHITE;
        danmu.textShadowColor = 0; // 重要：如果有图文混排，最好不要设置描边(设置透明颜色)，否则会进行两次复杂的绘制导致运行效率降低
        // A null time puts the danmaku at the view's current time, so it appears at once.
        if (time == null) {
            danmu.setTime(mDmView.getCurrentTime());
        } else {
            danmu.setTime(time);
        }
        // The emoticon size is given as the text's font height, so inline images match the line
        // height of the danmaku text.
        danmu.text = xEmoticon.parserContent(mContext, content, getFontHeight(danmu.textSize));

        // The field is read once into a local because this method also runs on the worker thread,
        // while release can null the field.
        DanmakuView dmView = mDmView;
        if (dmView != null) {
            dmView.addDanmaku(danmu);
        }
    }

    /**
     * @param spValue sp数值
     * @return sp转为px
     */
    public int sp2px(float spValue) {
        float fontScale = mContext.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to the nearest pixel. At scaledDensity 2.625, 20
        // sp gives 52.5 + 0.5 = 53.
        return (int) (spValue * fontScale + 0.5f);
    }

    private static int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Bottom minus top spans the whole glyph box, and ceil rounds any fraction up so images
        // are never cut short.
        return (int) Math.ceil(fm.bottom - fm.top);
    }

    /**
     * Shared by loadDanmuData, which adds each request, and release, which clears them all.
     */
    private Disposables mDisposables = new Disposables();

    /*加载弹幕数据*/
    public void loadDanmuData() {
        if (mParam == null) {
            return;
        }
        // The request asks for page 1 with 99 entries of status 1 for this video. login_member_id
        // is added only for a stored user with a non-zero member id.
        HashMap<String, Object> map = new HashMap<>();
        map.put("index", 1);
        map.put("page_size", 99);
        map.put("video_id", mParam.getVideo_id());
        map.put("status", 1);
        TMUser tmUser = TMSharedPUtil.getTMUser(mContext);

        if (tmUser != null && tmUser.getMember_id() != 0) {
            map.put("login_member_id", tmUser.getMember_id());
        }
        Disposable subscribe = Api.getInstance().service.getFirstVideoComment(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // A null or empty list returns early, so the danmaku already showing and the
                    // stored list stay as they are.
                    if (data == null || data.getData() == null || data.getData().getList() == null) {
                        return;
                    }
                    if (data.getData().getList().isEmpty()) {
                        return;
                    }
                    List<String> list = new ArrayList<>();

                    for (int i = 0; i < data.getData().getList().size(); i++) {
                        String content = data.getData().getList().get(i).getComment_content();
                        list.add(content);
                    }
                    setListDanmu(list);
                    // The old view state is released before initDanmaku prepares it again with a
                    // fresh context, so the new list plays from the start.
                    mDmView.release();
                    initDanmaku();
                }, Throwable::printStackTrace);

        mDisposables.add(subscribe);
    }

    private void setListDanmu(List<String> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        mListDanmu.clear();
        // The list is cleared and refilled in place, not replaced, because the field is the same
        // object that generateSomeDanmaku reads.
        mListDanmu.addAll(list);
    }

    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {

        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
        }
    };

}
