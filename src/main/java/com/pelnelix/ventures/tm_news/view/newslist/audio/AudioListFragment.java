/*
 * Shows one audio album as a paged, pull-to-refresh list, fetched through NewsModelImpl and drawn
 * by AudioAlbumAdapter in a vertical RecyclerView. onBindView reads the arguments, builds the
 * views, registers with the shared TMAudioPlayer and loads page one. Refresh resets pageIndex to
 * 1, while load-more requests whatever page the last full response advanced it to. Each response
 * is merged into the one list the adapter also holds, and results, errors and the server's time
 * scope go to an optional OnLoadAudioListListener. playAll turns the loaded items into a playlist
 * for the player.
 */
package com.pelnelix.ventures.tm_news.view.newslist.audio;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.AudioAlbumAdapter;
import com.pelnelix.ventures.tm_news.base.NewsBaseFragment;
import com.pelnelix.ventures.tm_news.bean.v3.AudioContentBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.bean.v3.TimeScopeBean;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.AudioPlayListener;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.NewsAudioBean;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.TMAudioPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 音频列表页面
 */
public class AudioListFragment extends NewsBaseFragment implements AudioPlayListener {


    private SmartRefreshLayout srlRefresh;
    private RelativeLayout lvNoContent;
    //专辑Id 对应文章Id
    private int articleId;
    //专辑的发布时间
    private long publishTime;

    /**
     * Next page to request, starting at 1; onRefreshData resets it and only a full page of 10
     * items advances it.
     */
    private int pageIndex = 1;
    private AudioAlbumAdapter audioAlbumAdapter;
    /**
     * Created once in initView and handed to the adapter, so it is cleared and appended in place
     * rather than replaced.
     */
    private List<NewArticleListBean> newArticleListBeans;
    /**
     * Not inflated from this fragment's layout; it is supplied through setTvCurrentDate, which is
     * why every use checks it for null.
     */
    private TextView tvCurrentDate;

    private NewsModelImpl newsModel;

    private OnLoadAudioListListener onLoadAudioListListener;
    /**
     * Stays false only when there is no arguments bundle; with a bundle a missing key defaults to
     * true instead.
     */
    private boolean enableRefresh = false;
    private boolean isAudioAlbum = false;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_audio_list;
    }

    @Override
    protected void onBindView(View parentView, Bundle savedInstanceState) {
        super.onBindView(parentView, savedInstanceState);
        newsModel = NewsModelImpl.getInstance(requireContext());
        // Registered before loading so play and close events redraw the rows; onDestroy removes
        // the registration.
        TMAudioPlayer.getInstance().registerAudioPlayListener(this);
        // Arguments must be read before initView, which uses enableRefresh and articleId, and
        // initView must run before onRefreshData, which needs srlRefresh and the adapter.
        initBundleData();
        initView(parentView);
        onRefreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TMAudioPlayer.getInstance().unRegisterAudioPlayListener(this);
    }

    private void initBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The album id doubles as the topic_id sent with every page request and as the topic
            // id of each playlist entry.
            articleId = bundle.getInt("articleId", 0);
            publishTime = bundle.getLong("publishTime", 0);
            enableRefresh = bundle.getBoolean("enableRefresh", true);
            isAudioAlbum = bundle.getBoolean("isAudioAlbum", true);
        }
    }

    /**
     * 初始化控件
     */
    private void initView(View parentView) {
        srlRefresh = parentView.findViewById(R.id.srl_refresh);
        lvNoContent = parentView.findViewById(R.id.lv_no_content);
        RecyclerView rvAudioAlbum = parentView.findViewById(R.id.rv_audio_album);

        // Only pull-to-refresh is switched; load-more at the bottom stays active either way.
        srlRefresh.setEnableRefresh(enableRefresh);

        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onLoadMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onRefreshData();
            }
        });
        newArticleListBeans = new ArrayList<>();
        audioAlbumAdapter = new AudioAlbumAdapter(newArticleListBeans, articleId);
        rvAudioAlbum.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        rvAudioAlbum.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager != null) {
                    int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    // findFirstVisibleItemPosition returns -1 when nothing is laid out, and the
                    // size check guards against a position beyond the list, so both are skipped.
                    if (newArticleListBeans != null && !newArticleListBeans.isEmpty() && firstVisibleItem < newArticleListBeans.size() && firstVisibleItem >= 0) {
                        NewArticleListBean newArticleListBean = newArticleListBeans.get(firstVisibleItem);
                        if (tvCurrentDate != null) {
                            tvCurrentDate.setText(StringUtil.getTimeStr(newArticleListBean.getPublishTime() , "yyyy.MM.dd"));
                        }
                    }
                }
            }
        });
        rvAudioAlbum.setAdapter(audioAlbumAdapter);
    }


    @Override
    public void onPlayAudio(int playAudioId) {
        // Redraws every row so the adapter can show the player's new state; pause and completion
        // leave the rows as they are.
        audioAlbumAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPauseAudio(int pauseAudioId) {

    }

    @Override
    public void onCloseAudio(int closeAudioId) {
        audioAlbumAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayComplete(int completeId) {

    }

    //播放全部
    public void playAll() {
        // An empty or not yet created list gives no playlist, so the player is not called.
        if (newArticleListBeans == null || newArticleListBeans.isEmpty()) {
            return;
        }
        List<NewsAudioBean> audioBeanList = new ArrayList<>();
        for (int i = 0; i < newArticleListBeans.size(); i++) {
            NewArticleListBean newArticleListBean = newArticleListBeans.get(i);
            NewsAudioBean newsAudioBean = new NewsAudioBean();
            newsAudioBean.setArticleId(newArticleListBean.getArticleId());
            newsAudioBean.setArticleMode(newArticleListBean.getArticleMode());
            newsAudioBean.setIsSubscribe(newArticleListBean.getIsSubscribe());
            newsAudioBean.setTitle(newArticleListBean.getTitle());
            newsAudioBean.setCover(newArticleListBean.getThumbnailUrl());
            newsAudioBean.setTypeId(newArticleListBean.getTypeId());
            newsAudioBean.setTopicId(articleId);
            List<String> playUrl = new ArrayList<>();
            String contentStr = newArticleListBean.getContentStr();
            // Each item's contentStr holds JSON for an AudioContentBean; an item whose content
            // parses to null is skipped, so the playlist can be shorter than the list and its
            // indices need not match list positions.
            AudioContentBean audioContentBean = GsonUtil.gson.fromJson(contentStr, AudioContentBean.class);
            if (audioContentBean == null) {
                continue;
            }
            playUrl.add(audioContentBean.getAudioUrl());
            newsAudioBean.setAudioPlayUrl(playUrl);
            audioBeanList.add(newsAudioBean);
        }
        if (audioBeanList.isEmpty()) {
            return;
        }
        // Playback starts at the first entry of the built playlist.
        TMAudioPlayer.getInstance().play(audioBeanList, 0);
    }

    /**
     * Builds the page request (page, page_size 10, topic_id) and merges the reply; pub_time is
     * added only when publishTime is above 0, formatted as yyyy-MM-dd.
     */
    private void getAudioTopicList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageIndex);
        map.put("page_size", 10);
        map.put("topic_id", articleId);
        if (publishTime > 0) {
            map.put("pub_time", StringUtil.getTimeStr(publishTime, "yyyy-MM-dd"));
        }

        newsModel.getAudioTopicList(map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                // Spinners are stopped first, so they end whether the reply is accepted or
                // rejected.
                stopRefresh();
                JsonObject responseObject = GsonUtil.gson.fromJson(response, JsonObject.class);
                // Anything that is not a JSON object with code 200 is treated as a failure: toast,
                // listener error and empty view, while the current items and pageIndex stay as
                // they were.
                if (responseObject == null || !responseObject.has("code") || responseObject.get("code").getAsInt() != 200) {
                    showToast(getString(R.string.tm_news_network_error));
                    if (onLoadAudioListListener != null) {
                        onLoadAudioListListener.onLoadError(new Exception(getString(R.string.tm_news_network_error)));
                    }
                    lvNoContent.setVisibility(View.VISIBLE);
                    return;
                }
                // A missing or non-object data field becomes an empty object, so the list read
                // below comes back null and is replaced by an empty list.
                JsonObject dataObject = responseObject.has("data") && responseObject.get("data").isJsonObject()
                        ? responseObject.getAsJsonObject("data") : new JsonObject();
                List<NewArticleListBean> newsResult = GsonUtil.gson.fromJson(dataObject.get("list"), new TypeToken<List<NewArticleListBean>>() {
                }.getType());
                if (newsResult == null) {
                    newsResult = new ArrayList<>();
                }
                // time_scope is forwarded only when it is an object and a listener is set.
                if (dataObject.has("time_scope") && dataObject.get("time_scope").isJsonObject()) {
                    TimeScopeBean timeScopeBean = GsonUtil.gson.fromJson(dataObject.get("time_scope"), TimeScopeBean.class);
                    if (timeScopeBean != null && onLoadAudioListListener != null) {
                        onLoadAudioListListener.onTimeScopeCallback(timeScopeBean);
                    }
                }
                // Page 1 replaces the list, and the date label shows the first new item's publish
                // time, or the current time divided by 1000 when the page is empty.
                if (pageIndex == 1) {
                    newArticleListBeans.clear();
                    if (tvCurrentDate != null) {
                        if (!newsResult.isEmpty()) {
                            tvCurrentDate.setText(StringUtil.getTimeStr(newsResult.get(0).getPublishTime(), "yyyy.MM.dd"));
                        } else {
                            tvCurrentDate.setText(StringUtil.getTimeStr(System.currentTimeMillis() / 1000, "yyyy.MM.dd"));
                        }
                    }
                }

                newArticleListBeans.addAll(newsResult);
                audioAlbumAdapter.notifyDataSetChanged();
                // The empty view appears only when the first page is empty; an empty later page
                // keeps the loaded items visible.
                if (newArticleListBeans.isEmpty() && pageIndex == 1) {
                    lvNoContent.setVisibility(View.VISIBLE);
                } else {
                    lvNoContent.setVisibility(View.GONE);
                }

                // Fewer than 10 items marks the end and leaves pageIndex alone. Example: page 1
                // returns 10, so pageIndex becomes 2; page 2 returns 4, so load-more is closed and
                // pageIndex stays 2.
                if (newsResult.size() < 10) {
                    srlRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    pageIndex++;
                }
                if (onLoadAudioListListener != null) {
                    // isEmpty refers to the whole merged list, while count is only the size of
                    // this page.
                    onLoadAudioListListener.onLoadComplete(newArticleListBeans.isEmpty(), newsResult.size());
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                // A transport error only stops the spinners and notifies the listener; the list
                // and pageIndex are unchanged, so the next load-more asks for the same page again.
                stopRefresh();
                if (onLoadAudioListListener != null) {
                    onLoadAudioListListener.onLoadError(e);
                }
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }


    public void onRefreshData() {
        // pageIndex must be reset before the request is built, and resetNoMoreData reopens
        // load-more after an earlier short page closed it.
        pageIndex = 1;
        srlRefresh.resetNoMoreData();
        getAudioTopicList();
    }

    public void onLoadMoreData() {
        // pageIndex already points at the next page, because only a full response advances it.
        getAudioTopicList();
    }

    private void stopRefresh() {
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
    }

    public void setOnLoadAudioListListener(OnLoadAudioListListener onLoadAudioListListener) {
        this.onLoadAudioListListener = onLoadAudioListListener;
    }

    public TextView getTvCurrentDate() {
        return tvCurrentDate;
    }

    /**
     * The date label stays unset until this is called; it may come after view creation because
     * every use checks for null.
     */
    public void setTvCurrentDate(TextView tvCurrentDate) {
        this.tvCurrentDate = tvCurrentDate;
    }

    /**
     * Lets a host react to results and to the time scope the server reports for the album.
     */
    public interface OnLoadAudioListListener {

        /**
         * 加载完成
         *
         * @param isEmpty 是否为空
         * @param count   获取的数量
         */
        void onLoadComplete(boolean isEmpty, int count);

        /**
         * 加载失败
         *
         * @param e 失败原因
         */
        void onLoadError(Throwable e);

        /**
         * 时间作用域回调
         *
         * @param timeScopeBean 时间作用域
         */
        void onTimeScopeCallback(TimeScopeBean timeScopeBean);
    }

}
