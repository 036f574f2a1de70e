/*
 * Shows the comments for one media item, chosen by the "video_id" intent extra, in a window pinned
 * to the bottom of the screen with two levels of comments. The top-level list pages through
 * pull-to-refresh and load-more. Tapping a top-level comment loads all of its replies into an
 * overlay panel. The send button posts a top-level comment or a reply depending on whether that
 * panel is visible, then reloads the visible list. setCommentCount keeps the count label,
 * mCurrentCommentCount and the posted AudioEventData in step; detail fetches, reports and new
 * comments all go through it.
 */
package com.pelbelio.news.mobile.live_xm.audio.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ingxin.chatkeyboard.lib.Kb;
import cn.ingxin.chatkeyboard.lib.callback.OnEmoticonClickListener;
import cn.ingxin.chatkeyboard.lib.data.PageSet;
import cn.ingxin.emoticions.xlh.XlhEmoticonUtils;
import cn.ingxin.emoticions.xlh.XlhResolverFactory;
import cn.ingxin.emoticons.def.DefEmoticonUtils;
import cn.ingxin.emoticons.def.DefResolverFactory;
import cn.ingxin.emoticons.emoticons.Emoticon;
import cn.ingxin.emoticons.emoticons.XEmoticon;

import com.pelbelio.news.mobile.base.rep.VideoCommentResult;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.adapter.VideoCommentAdapter;
import com.pelbelio.news.mobile.live_xm.audio.AudioEventData;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.util.EmojiFilter;
import com.pelbelio.news.mobile.live_xm.util.StatisticsManager;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.fc.musicplayer.MusicPlayer;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AudioCommentActivity extends TMActivity {
    /**
     * Read from the intent with a default of 0 and sent as the item key in every detail, list and
     * add request.
     */
    private int mVideoId;

    private SmartRefreshLayout mRefreshLayout;
    private TextView commentTabTv;
    private RecyclerView rvFistComment;
    private EditText etInput;
    private ViewGroup ckbContainer;
    private FrameLayout frameComment;
    private RecyclerView rvSecondComment;
    private FrameLayout llChildComment;
    private ImageView ivCloseChild;


    private Kb mKb;
    private XEmoticon xEmoticon;
    /**
     * Passed as the module label to VideoUtils.addComment each time a comment is sent.
     */
    private String moduleName = "音频";
    private Disposables disposables = new Disposables();
    /**
     * Backing list shared with mFistCommentAdapter; it is cleared and refilled in place and then
     * notified, so the reference must not be reassigned.
     */
    private List<VideoCommentResult.ListBean> listFirstComment;
    private VideoCommentAdapter mFistCommentAdapter;
    /**
     * One-based page index for top-level comments; reset to 1 before every full reload and
     * advanced only after a page that returned rows.
     */
    private int mPage = 1;
    private VideoCommentAdapter mSecondCommentAdapter;
    private List<VideoCommentResult.ListBean> listSecondComment;
    /**
     * Id of the last tapped top-level comment, kept as a string; it becomes the parent id for
     * replies while the reply panel is visible.
     */
    private String mCommentId;
    private TMUser tmUser;
    /**
     * Stays null until the first successful refreshVideoDetail; addComment and onDestroy skip
     * their statistics calls while it is null.
     */
    private VideoItem mParam;
    private int mCurrentCommentCount;
    private long mComeInTime=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_live_xm_audio_comment);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so together with bottom
        // gravity the window spans the width and rises only as high as its content.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.BOTTOM);
        setFinishOnTouchOutside(true);

        // Must run first, because initAdapter, initEmoji and setListener all use the views found
        // here.
        findId();
        mVideoId = getIntent().getIntExtra("video_id",0);
        tmUser = TMSharedPUtil.getTMUser(this);
        MusicPlayer.getInstance().hideFloatingView(this);
        initAdapter();
        initEmoji();
        // Kept last because it calls autoRefresh, whose load needs the adapters built by
        // initAdapter.
        setListener();
        mComeInTime=System.currentTimeMillis();
    }

    private void findId() {
        frameComment = findViewById(R.id.frame_comment);
        ckbContainer = findViewById(R.id.ckb_face_container);
        etInput = findViewById(R.id.et_send);
        etInput.setTextColor(Color.BLACK);
        // Every character typed or pasted into the input passes through EmojiFilter.
        etInput.setFilters(new InputFilter[]{new EmojiFilter()});
        mRefreshLayout = findViewById(R.id.refreshLayout_comment);
        commentTabTv = findViewById(R.id.comment_tab_tv);
        rvFistComment = findViewById(R.id.recyclerView);
        rvFistComment.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        rvSecondComment=findViewById(R.id.rv_child_comment);
        llChildComment=findViewById(R.id.ll_child_comment);
        ivCloseChild=findViewById(R.id.ib_close_child);
    }

    private void setListener() {
        // Passing true keeps the rows already shown and requests the page at the current mPage.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getFirstComment(true));
        // A refresh reloads the item detail, which resets the count from the server, and restarts
        // paging at 1.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshVideoDetail();
            mPage = 1;
            getFirstComment(false);
        });
        // Triggers the refresh listener, so the first load of detail and comments happens here.
        mRefreshLayout.autoRefresh();

        findViewById(R.id.send_comment_ib).setOnClickListener(v -> {
            String comment = etInput.getText().toString().trim();
            // Whether the reply panel is visible decides the parent: visible sends mCommentId,
            // otherwise null makes a top-level comment.
            if (llChildComment.getVisibility() == View.VISIBLE) {
                addComment(comment, mCommentId);
            }else {
                addComment(comment, null);
            }
        });

        // Closing the panel reloads the count and the first page, so replies added meanwhile show
        // up in the top-level data.
        ivCloseChild.setOnClickListener(v -> {
            llChildComment.setVisibility(View.GONE);
            refreshVideoDetail();
            mPage = 1;
            getFirstComment(false);
        });
    }

    private void initAdapter() {
        listFirstComment = new ArrayList<>();
        mFistCommentAdapter = new VideoCommentAdapter(listFirstComment, this,true);
        // Each adapter's callbacks pass that same adapter back, so a removal affects the list that
        // displayed the item.
        mFistCommentAdapter.setDeleteComment(item -> deleteComment(item, mFistCommentAdapter));
        mFistCommentAdapter.setOnReportListener((reportContent, item) ->
                report(item, reportContent, mFistCommentAdapter));

        rvFistComment.setLayoutManager(new LinearLayoutManager(this));
        rvFistComment.setAdapter(mFistCommentAdapter);
        mFistCommentAdapter.setOnItemClickListener(position -> {
            // The clicked position indexes listFirstComment directly, so the list and the adapter
            // must hold the same rows.
            mCommentId= listFirstComment.get(position).getComment_id()+"";
            getSecondComment(mCommentId);
        });

        listSecondComment = new ArrayList<>();
        mSecondCommentAdapter = new VideoCommentAdapter(listSecondComment, this,false);
        mSecondCommentAdapter.setDeleteComment(item -> deleteComment(item, mSecondCommentAdapter));
        mSecondCommentAdapter.setOnReportListener((reportContent, item) ->
                report(item, reportContent, mSecondCommentAdapter));
        rvSecondComment.setLayoutManager(new LinearLayoutManager(this));
        rvSecondComment.setAdapter(mSecondCommentAdapter);
    }

    private void report(VideoCommentResult.ListBean item, String reportContent, VideoCommentAdapter adapter) {
        // The user is read again at call time, so a login made after the screen opened counts.
        TMUser tmUser = TMSharedPUtil.getTMUser(this);
        // With no user, or a member id of 0, the comment is hidden only on this device through
        // reportSucceed, with no request.
        if (tmUser == null || tmUser.getMember_id() == 0) {
            //未登录只在本地屏蔽
            reportSucceed(item, reportContent, adapter);
            return;
        }

        Disposable disposable = Api.getInstance().service.report(
                tmUser.getMember_id(),
                tmUser.getMember_name(),
                item.getComment_id(),
                item.getComment_content(),
                item.getMember_id(),
                item.getMember_nickname(),
                "fcvideo",
                reportContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> reportSucceed(item, reportContent, adapter)
                        , Throwable::printStackTrace);
        disposables.add(disposable);
    }

    private void reportSucceed(VideoCommentResult.ListBean item, String reportContent, VideoCommentAdapter adapter) {
        // The toast text depends on which report option was chosen; in both cases the row is
        // removed.
        if ("不想看到此评论".equals(reportContent)) {
            ToastUtil.showToast("已屏蔽");
        } else {
            ToastUtil.showToast("举报成功");
        }
        adapter.removeComment(item);
        // Decrements and then clamps at zero: 5 becomes 4, and 0 becomes -1, which max turns back
        // to 0.
        mCurrentCommentCount = Math.max(0, --mCurrentCommentCount);
        setCommentCount(mCurrentCommentCount);
    }

    /**
     * 删除评论
     */
    private void deleteComment(VideoCommentResult.ListBean ckbBean, VideoCommentAdapter adapter) {
        // A null result from CommonUtils.toLogin ends the call without deleting.
        TMUser tmUser = CommonUtils.toLogin(this);
        if(tmUser == null){
            return;
        }
        // Deletion is only requested when the logged-in member id matches the comment author's id;
        // otherwise a permission toast is shown.
        if (tmUser.getMember_id() == ckbBean.getMember_id()) {
            Disposable disposable = Api.getInstance().service.deleteComment(ckbBean.getComment_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> {
                        ToastUtil.showToast("删除成功");
                        adapter.removeComment(ckbBean);
                    }, Throwable::printStackTrace);
            disposables.add(disposable);
        } else {
            ToastUtil.showToast("没有删除该评论的权限");
        }
    }



    private void refreshVideoDetail() {
        TMUser tmUser = TMSharedPUtil.getTMUser(this);
        // A member id of 0 counts as not logged in and is sent as null.
        Integer member_id = tmUser==null||tmUser.getMember_id()==0?null:tmUser.getMember_id();
        String category_id = "0";
        Disposable disposable = Api.getInstance().service.getVideoDetail(mVideoId,member_id,category_id,0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    mParam = res.videoItem;
                    // The server count replaces any local adjustment made by earlier reports or
                    // adds.
                    setCommentCount(mParam.getComment_count());

                    // Logs entry into the detail with a duration of 0; onDestroy sends the
                    // matching record with the time spent.
                    StatisticsManager.showDetails(CommonUtils.getUserMobile(this),
                            String.valueOf(mParam.getVideo_id()),
                            mParam.getVideo_title(),
                            "",
                            "0",
                            0,
                            "0","0",
                            "com.pelbelio.news.mobile.live_xm.audio.ui.AudioCommentActivity",
                            mParam.getVideo_intro());
                }, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    /**
     * 获取一级评论
     */
    public void getFirstComment(final boolean isLoadmore) {
        Map<String, Object> params = new HashMap<>();
        params.put("index", mPage);
        // Top-level comments are fetched 99 per page.
        params.put("page_size", 99);
        params.put("video_id", mVideoId);
        params.put("status", 1);
        // Updates the tmUser field here, while the other methods read the user into local
        // variables.
        tmUser = TMSharedPUtil.getTMUser(this);
        if (tmUser != null && tmUser.getMember_id() != 0) {
            params.put("login_member_id", tmUser.getMember_id());
        }

        Disposable disposable = Api.getInstance().service.getFirstVideoComment(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detail -> {
                    VideoCommentResult result = detail.getData();
                    // A full reload clears the list before appending, and each mode stops its own
                    // indicator, refresh or load-more.
                    if (!isLoadmore) {
                        listFirstComment.clear();
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                    // An empty page leaves mPage unchanged: page 1 with 99 rows moves it to 2, and
                    // an empty page 2 keeps it at 2, so the next load-more asks for page 2 again.
                    if (result.getList().size() > 0) {
                        mPage++;
                    }
                    listFirstComment.addAll(result.getList());
                    mFistCommentAdapter.notifyDataSetChanged();
                }, e -> {
                    e.printStackTrace();
                    // On failure the matching indicator is still stopped so the layout does not
                    // stay in its loading state.
                    if (!isLoadmore) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 获取二级评论
     */
    public void getSecondComment(String comment_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("index", 1);
        // Index 1 with this page size fetches every reply in a single request, so replies have no
        // load-more.
        params.put("page_size", 9999999);
        params.put("comment_id", comment_id);
        params.put("video_id", mVideoId);
        params.put("status", 1);

        TMUser tmUser = TMSharedPUtil.getTMUser(this);
        if (tmUser != null && tmUser.getMember_id() != 0) {
            params.put("login_member_id", tmUser.getMember_id());
        }
        Api.getInstance().service.getSecondVideoComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detail -> {
                    VideoCommentResult result = detail.getData();
                    // The reply list is replaced in full, and the panel appears only after the
                    // data has arrived.
                    listSecondComment.clear();
                    listSecondComment.addAll(result.getList());
                    mSecondCommentAdapter.notifyDataSetChanged();
                    llChildComment.setVisibility(View.VISIBLE);
                }, Throwable::printStackTrace);
    }

    public void addComment(String commentContent, String comment_Id) {
        // Text that is empty after trimming is rejected before any login check or request.
        if (TextUtils.isEmpty(commentContent)) {
            ToastUtil.showToast("评论内容不能为空");
            return;
        }
        TMUser tmUser = CommonUtils.toLogin(this);
        if(tmUser == null){
            return;
        }

        VideoUtils.addComment(mVideoId,moduleName);


        // This is reported only once mParam has been filled in by refreshVideoDetail.
        if (mParam != null) {
            StatisticsManager.commentAry(CommonUtils.getUserMobile(this),
                    String.valueOf(mParam.getVideo_id()),
                    mParam.getVideo_title(),
                    commentContent,
                    0);
        }
        Disposable disposable = Api.getInstance().service.addVideoComment(mVideoId,tmUser.getMember_id(),
                comment_Id,commentContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // A response with a code other than 200 shows the server message and changes
                    // nothing.
                    if (res.code != 200) {
                        ToastUtil.showToast(res.msg);
                        return;
                    }
                    // Reloads whichever list is on screen: the replies of mCommentId, or the
                    // top-level list from page 1.
                    if (llChildComment.getVisibility()==View.VISIBLE){
                        getSecondComment(mCommentId);
                    }else {
                        mPage = 1;
                        getFirstComment(false);
                    }
                    // Prefers the server count if it has been loaded: a comment_count of 12
                    // becomes 13, which is stored back in mParam and shown.
                    int max = (mParam != null ? mParam.getComment_count() : mCurrentCommentCount) + 1;
                    if (mParam != null) {
                        mParam.setComment_count(max);
                    }
                    setCommentCount(max);
                    // The input is cleared only on success, so the text stays available to resend
                    // after a failure.
                    etInput.setText(null);
                    ToastUtil.showToast("评论成功");
                    EventBus.getDefault().post(new AudioEventData(max));
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showToast("评论失败");
                });
        disposables.add(disposable);
    }

    /**
     * Updates the label text, the cached count and the EventBus listeners in a single call.
     */
    private void setCommentCount(int max) {
        commentTabTv.setText("全部评论(" + max + ")");
        mCurrentCommentCount = max;
        EventBus.getDefault().post(new AudioEventData(max));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, a touch outside frameComment finishes the activity, and the event is
        // still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldFinish(v, ev)) {
                finish();
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 根据评论区域的坐标和用户点击的坐标相对比，判断点击是否落在评论区域之外
     */
    public boolean isShouldFinish(View v, MotionEvent event) {
        int[] l = {0, 0};
        // Reads the frame's position in window coordinates and compares it with the event's X and
        // Y.
        frameComment.getLocationInWindow(l);
        int left = l[0];
        int top = l[1];
        int bottom = top + frameComment.getHeight();
        int right = left + frameComment.getWidth();
        // The comparisons are strict, so a touch exactly on an edge counts as outside: with top
        // 800 and height 600, y 800 or y 1400 finishes.
        return !(event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom);
    }

    /**
     * 初始化表情
     */
    private void initEmoji() {
        CheckBox cbEmoticon = findViewById(R.id.cb_emoticons);

        cbEmoticon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                // The three state codes reported by mKb choose between showKb, opening the soft
                // keyboard for etInput, and closing it; any other value does nothing.
                int state = mKb.getKbState();
                if (state == 100) {
                    mKb.showKb();
                } else if (state == 101) {
                    mKb.openSoftKeyboard(etInput);
                } else if (state == 102) {
                    mKb.closeSoftKeyboard();
                }
            }
        });
        // The two resolver factories let insert2View write emoticons from both sets into etInput.
        xEmoticon = new XEmoticon.Builder()
                .addResolverFactory(XlhResolverFactory.create())
                .addResolverFactory(DefResolverFactory.create())
                .build();

        ArrayList<Emoticon> defEmoticons = DefEmoticonUtils.getEmoticonList();
        ArrayList<Emoticon> delEmoticons = XlhEmoticonUtils.getEmoticonList();

        // Builds one seven-column page set per emoticon list, each with its own tab icon, added to
        // the panel in this order.
        PageSet ps1 = new PageSet.Builder()
                .setColumn(7)
                .setEmoticons(defEmoticons)
                .setIcon(R.mipmap.d_weixiao)
                .build();


        PageSet ps2 = new PageSet.Builder()
                .setColumn(7)
                .setEmoticons(delEmoticons)
                .setIcon(R.mipmap.lxh_xiaohaha)
                .build();
        mKb = new Kb.Builder(this)
                .addPageSet(ps1)
                .addPageSet(ps2)
                .setOnEmoticonClickListener(new OnEmoticonClickListener() {
                    @Override
                    public void onEmoticonClick(Emoticon emoticon, int actionType,
                                                int pageNumber) {
                        xEmoticon.insert2View(etInput, emoticon);
                    }

                    @Override
                    public void onOperation(String key) {
                        // Only the DELETE_OPERATION key is handled; it deletes backwards in
                        // etInput through XEmoticon.
                        if ("DELETE_OPERATION".equals(key)) {
                            XEmoticon.deleteEvent(etInput);
                        }
                    }
                })
                .with(ckbContainer)
                .build();
    }



    @Override
    protected void onDestroy() {
        // Sent only if the detail loaded; the time is in whole seconds, so a stay of 95,400 ms
        // reports 95, along with the exit timestamp.
        if (mParam != null) {
            long l = System.currentTimeMillis();
            int time = (int) ((l-mComeInTime)/1000);
            StatisticsManager.showDetails(CommonUtils.getUserMobile(this),
                    String.valueOf(mParam.getVideo_id()),
                    mParam.getVideo_title(),
                    "",
                    "0",
                    time,
                    "0",String.valueOf(l),
                    "com.pelbelio.news.mobile.live_xm.audio.ui.AudioCommentActivity",
                    mParam.getVideo_intro());
        }
        super.onDestroy();
    }
}
