/*
 * Shows an audio album: a header with title, optional subtitle, cover and background image, and an
 * AudioListFragment that lists the album's audio. initData reads the article id, mode and
 * subscription state from the intent, falling back to a JSON "paramStr" extra for the id. It then
 * either checks the subscription or goes straight to checkArticleIsSubscribeCallback. That
 * callback loads the detail through getArticleDetail and creates the list fragment once, only
 * asking it to refresh after that; pull-to-refresh takes the same route. For topic type 2 albums a
 * date row opens a picker bounded by the time scope the fragment reports, and picking a day opens
 * AudioListActivity for that day.
 */
package com.pelnelix.ventures.tm_news.view.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.coorchice.library.SuperTextView;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.PBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.bean.v3.TimeScopeBean;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.ShareUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.util.TMNewsColorUtil;
import com.pelnelix.ventures.tm_news.view.newslist.audio.AudioListActivity;
import com.pelnelix.ventures.tm_news.view.newslist.audio.AudioListFragment;
import com.pelnelix.ventures.tm_news.widget.TMRoundedImageView;
import com.pelnelix.ventures.tm_news.widget.expandabletextview.custom.ExpandableTextView;
import com.pelnelix.ventures.tm_news.widget.popup.CommonPopupWindow;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.widget.TMTitleBar;
import com.pelnelix.ventures.widget.textview.TMSuperTextView;
import com.pelnelix.ventures.widget.textview.TMTextView;

import java.util.Calendar;

/**
 * <p>
 * Describe 音频专辑页面
 * </p>
 */
public class AudioAlbumActivity extends BaseArticleDetailActivity {
    private static final String TAG = "AudioAlbumActivity";

    private ImageView ivAudioAlbumBg;
    private TMRoundedImageView ivNewsCover;
    private SmartRefreshLayout srlRefreshAudioAlbum;
    private ExpandableTextView tvArticleSubTitle;               //副标题文本
    private TMTextView tvNewsTitle;        //新闻标题文本
    private LinearLayout llArticleSubTitle;               //副标题布局
    /**
     * The initializer is overwritten in initData by the intent extra, whose default there is
     * false.
     */
    private boolean isFromOut = true;                     //是否是外链跳转
    private NewsModelImpl newsModel;
    private AudioListFragment audioListFragment;
    private TMTextView tvCurrentDate;
    private LinearLayout llCurrentDate;
    /**
     * Built on the first tap of the date row and then reused, so its range is the one known at
     * that moment.
     */
    private TimePickerView pvTime;
    /**
     * startTime and endTime hold the album's time scope in seconds, as the multiplication by 1000L
     * in initDatePicker shows. 0 means the scope has not been received yet.
     */
    private int startTime;
    private int endTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_album);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        TMTitleBar titleBar = findViewById(R.id.title_bar);
        SuperTextView stvPlayPauseBg = findViewById(R.id.stv_play_pause_bg);
        srlRefreshAudioAlbum = findViewById(R.id.srl_refresh_audio_album);
        ivNewsCover = findViewById(R.id.iv_news_cover);
        ivAudioAlbumBg = findViewById(R.id.iv_audio_album_bg);
        LinearLayout llPlayAll = findViewById(R.id.ll_play_all);
        tvNewsTitle = findViewById(R.id.tv_news_title);
        tvArticleSubTitle = findViewById(R.id.tv_article_sub_title);
        llArticleSubTitle = findViewById(R.id.ll_article_sub_title);
        ivNewsCover = findViewById(R.id.iv_news_cover);
        tvCurrentDate = findViewById(R.id.tv_current_date);
        llCurrentDate = findViewById(R.id.ll_current_date);
        // Placeholder text; this view is later handed to the list fragment through
        // setTvCurrentDate.
        tvCurrentDate.setText("--");

        //标题栏图标设为白色
        titleBar.getRightImageButton().setColorFilter(Color.WHITE);
        titleBar.getLeftImageButton().setColorFilter(Color.WHITE);
        stvPlayPauseBg.setSolid(TMNewsColorUtil.getInstance().getThemeColor());



        titleBar.getRightImageButton().setOnClickListener(view -> {
            // Shares the current articleDetail, which is set only after getArticleDetail succeeds.
            ShareUtil.getInstance(currentActivity).share(currentActivity, articleDetail);
        });

        llCurrentDate.setOnClickListener(view -> {
            showDatePicker();
        });

        llArticleSubTitle.setOnClickListener(view -> {
            showOtherTitlePopupWindow();
        });


        tvArticleSubTitle.setExpandOrContractClickListener(null, false);
        // Tapping the subtitle text opens the same popup as tapping its row.
        tvArticleSubTitle.setOnClickListener(view -> {
            showOtherTitlePopupWindow();
        });

        llPlayAll.setOnClickListener(view -> {

            // The fragment exists only after checkArticleIsSubscribeCallback has run, so a tap
            // before that does nothing.
            if (audioListFragment != null) {
                audioListFragment.playAll();
            }
        });


        // When the subscription state is still unknown (-1) it is checked again. Otherwise the
        // stored state is reused, which reloads the detail and refreshes the list.
        srlRefreshAudioAlbum.setOnRefreshListener(refreshLayout -> {
            if (isSubscribe == -1) {
                //监测是否已经订阅
                checkArticleIsSubscribe();
            } else {
                //是否订阅回调
                checkArticleIsSubscribeCallback(isSubscribe);
            }
        });
    }

    //显示副标题PopupWindow
    private void showOtherTitlePopupWindow() {
        // The popup shows the full subtitle text; the layout is inflated without a parent because
        // the popup window hosts it.
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_pop_audio_album_other_title, null);
        TMSuperTextView stvOtherTitle = inflate.findViewById(R.id.stv_other_title);
        stvOtherTitle.setText(articleDetail.getOtherTitle());
        CommonPopupWindow popupWindow = new CommonPopupWindow.Builder(this)
                .setView(inflate)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)                //设置弹窗布局
                .setOutsideTouchable(true)                          //设置外部是否可点击
                .setAnimationStyle(R.style.pop_animation)         //设置弹窗动画
                .create();
        View contentView = getWindow().getDecorView();
        // Anchoring on the decor view centres the popup over the whole window.
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }


    public void initData() {
        newsModel = NewsModelImpl.getInstance(this);
        Intent intent = getIntent();
        // The defaults mark missing values: -1 for an absent id, 1 for mode, and -1 for an unknown
        // subscription state.
        articleId = intent.getIntExtra("id", -1);
        articleMode = intent.getIntExtra("type", 1);
        isSubscribe = intent.getIntExtra("isSubscribe", -1);
        isFromOut = intent.getBooleanExtra("isFromOut", false);
        // When no id extra is given, the id comes from the "paramStr" JSON parsed into PBean,
        // whose articleId string is converted with parseInt. An empty paramStr returns early, so
        // nothing is loaded.
        if (articleId == -1) {
            String jsonStr = intent.getStringExtra("paramStr");
            Log.e("dbg", "获取到的Json传参${jsonStr}");
            if (TextUtils.isEmpty(jsonStr)) return;
            PBean pBean = GsonUtil.gson.fromJson(jsonStr, PBean.class);
            articleId = Integer.parseInt(pBean.getArticleId());
        }
        if (isSubscribe == -1) {
            // The loading view is hidden again in showArticleDetail or in the request's onError.
            showLoading();
            checkArticleIsSubscribe();
        } else {
            showLoading();
            checkArticleIsSubscribeCallback(isSubscribe);
        }
    }

    @Override
    protected void checkArticleIsSubscribeCallback(int isSubscribe) {
        super.checkArticleIsSubscribeCallback(isSubscribe);

        // Storing the state lets later pull-to-refresh calls skip the subscription check.
        this.isSubscribe = isSubscribe;

        // The detail request and the list load run independently, so either may finish first.
        getArticleDetail();

        // The fragment is created and added only once; on later calls it is just told to reload.
        if (audioListFragment == null) {
            audioListFragment = new AudioListFragment();
            Bundle bundle = new Bundle();
            //合集id
            bundle.putInt("articleId", articleId);
            //禁用刷新
            bundle.putBoolean("enableRefresh", false);
            audioListFragment.setArguments(bundle);
            audioListFragment.setTvCurrentDate(tvCurrentDate);
            audioListFragment.setOnLoadAudioListListener(new AudioListFragment.OnLoadAudioListListener() {
                @Override
                public void onLoadComplete(boolean isEmpty, int albumSize) {
                    //是每日期类型专辑，加载完数据后显示
                    if (!isEmpty && articleDetail != null && articleDetail.getTopicType() == 2) {
                        llCurrentDate.setVisibility(View.VISIBLE);
                    } else {
                        llCurrentDate.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onLoadError(Throwable throwable) {

                }

                @Override
                public void onTimeScopeCallback(TimeScopeBean timeScopeBean) {
                    // The first scope where both bounds are non-zero is kept; later callbacks are
                    // ignored once both are set.
                    if (startTime != 0 && endTime != 0) return;
                    startTime = timeScopeBean.getStartTime();
                    endTime = timeScopeBean.getEndTime();
                }
            });
            // commitAllowingStateLoss lets this commit run from a network callback after the
            // activity state has been saved, without throwing.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_audio_list, audioListFragment)
                    .commitAllowingStateLoss();
        } else {
            audioListFragment.onRefreshData();
        }

    }

    /**
     * 获得文章详情
     */
    private void getArticleDetail() {
        // A mode of 1 sends "yes" as the last argument, and any other mode sends an empty string.
        newsModel.getArticleOne(TMSharedPUtil.getTMToken(this), articleId, isSubscribe, articleMode == 1 ? "yes" : "",
                new RxStringCallback() {
                    @Override
                    public void onError(Object tag, Throwable throwable) {
                        finishRefresh();
                        hideLoading();
                        showToast(getString(R.string.tm_news_network_error));
                    }

                    @Override
                    public void onNext(Object tag, String response) {
                        finishRefresh();
                        JsonObject jsonObject = GsonUtil.gson.fromJson(response, JsonObject.class);
                        // Unlike the bind flow, a response that cannot be used closes this screen.
                        if (jsonObject == null || !jsonObject.has("code")) {
                            showToast(getString(R.string.tm_news_network_error));

                            finish();
                            return;
                        }
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();
                        // A 200 reply without "data" leaves the screen unchanged.
                        if (200 == code) {
                            if (jsonObject.has("data")) {
                                Log.i(TAG, "getArticleOne: " + GsonUtil.gson.toJson(response));
                                // The "data" element is serialized back to JSON and parsed into
                                // NewArticleListBean.
                                articleDetail = GsonUtil.gson.fromJson(GsonUtil.gson.toJson(jsonObject.get("data")), NewArticleListBean.class);

                                showArticleDetail();
                                addHistory();
                            }
                        } else {
                            // Both branches do the same thing: show the server's message and close
                            // the screen.
                            if (code == 500) {
                                showToast(msg);
                                finish();
                            } else {
                                showToast(msg);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onCancel(Object tag, Throwable throwable) {

                    }
                });
    }

    /**
     * Both the refresh and the load-more animations are ended, whichever one started the request.
     */
    private void finishRefresh() {
        srlRefreshAudioAlbum.finishRefresh();
        srlRefreshAudioAlbum.finishLoadMore();
    }

    //显示文章内容
    @Override
    protected void showArticleDetail() {
        // The loading view is hidden before the null check, so it also goes away when there is no
        // detail.
        hideLoading();

        if (articleDetail == null) return;

        tvNewsTitle.setText(articleDetail.getTitle());

        //副标题
        if (!TextUtils.isEmpty(articleDetail.getOtherTitle())) {
            llArticleSubTitle.setVisibility(View.VISIBLE);
            tvArticleSubTitle.setContent(articleDetail.getOtherTitle());
        } else {
            llArticleSubTitle.setVisibility(View.GONE);
        }

        // The date row depends only on topic type here; the fragment callback also requires a
        // non-empty list.
        if (articleDetail.getTopicType() == 2) {
            llCurrentDate.setVisibility(View.VISIBLE);
        } else {
            llCurrentDate.setVisibility(View.GONE);
        }

        // The cover corners are rounded by 8dp, converted to pixels for the current screen
        // density.
        ivNewsCover.setCornerRadius(TMDensity.dipToPx(this, 8));

        // 缩略图
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_news_icon_default)
                .error(R.drawable.ic_news_audio_default);
        // One thumbnail URL feeds both the cover and the background, with the same placeholder and
        // error images.
        String thumbnailUrl = articleDetail.getThumbnailUrl(0, 2);
        Glide.with(this)
                .load(thumbnailUrl)
                .apply(options)
                .into(ivNewsCover);


        Glide.with(this)
                .load(thumbnailUrl)
                .apply(options)
                .into(ivAudioAlbumBg);
    }


    /**
     * 添加到历史记录
     */
    private void addHistory() {

        // Called only after a detail has loaded. The result is only logged, so a failed history
        // write is invisible to the user.
        if (articleDetail == null) return;

        newsModel.addHistory(TMSharedPUtil.getTMToken(currentActivity),
                articleDetail.getTitle(),
                articleId,
                articleDetail.getOtherTitle(),
                StringUtil.getExtendStr(articleDetail),
                articleDetail.getThumbnailUrl(0),
                new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        TMLog.i(TAG, tag + "---> " + response);
                    }

                    @Override
                    public void onError(Object tag, Throwable throwable) {
                        TMLog.i(TAG, tag + "---> " + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(Object tag, Throwable throwable) {
                        TMLog.i(TAG, tag + "---> " + throwable.getMessage());
                    }
                });
    }


    //显示日期选择器
    private void showDatePicker() {
        // Building lazily means the picker uses whatever time scope the fragment has reported by
        // the first tap.
        if (pvTime == null) {
            initDatePicker();
        }
        pvTime.show();
    }


    //初始化日期选择器
    private void initDatePicker() {
        // The chosen date is moved to 00:00:00 local time. Integer division by 1000 drops the
        // leftover milliseconds, giving epoch seconds for the start of that day, which are sent to
        // AudioListActivity with the album id.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(currentActivity, (date, v) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            //秒
            long selectedTime = calendar.getTimeInMillis() / 1000;
            Bundle bundle = new Bundle();
            bundle.putLong("publishTime", selectedTime);
            bundle.putInt("articleId", articleId);
            Intent intent = new Intent(currentActivity, AudioListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        })
                .setCancelColor(TMNewsColorUtil.getInstance().getThemeColor())
                .setSubmitColor(TMNewsColorUtil.getInstance().getThemeColor())
                .setSubCalSize(15)
                .setContentTextSize(15)
                .setLineSpacingMultiplier(2.0f);


        // A range is applied only when both bounds are known; otherwise the picker keeps its
        // default dates.
        if (startTime != 0 && endTime != 0) {
            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();
            if (startTime > 0) {
                // The 1000L literal makes this multiplication use long. For example, 1600000000
                // seconds times 1000 would overflow an int but gives 1600000000000 ms as a long. A
                // non-positive bound leaves that calendar at the current time.
                startCalendar.setTimeInMillis(startTime * 1000L);
            }
            if (endTime > 0) {
                endCalendar.setTimeInMillis(endTime * 1000L);
            }
            //设置日历可选时间范围
            timePickerBuilder.setRangDate(startCalendar, endCalendar);
            // The picker opens on the end of the range, the latest selectable day.
            timePickerBuilder.setDate(endCalendar);

        }
        // Once built, the picker is not rebuilt, so a time scope that arrives after the first tap
        // never limits it.
        pvTime = timePickerBuilder.build();
    }
}
