/*
 * Video player page. onCreate binds the views and, when a VideoItem came with the intent, shows it
 * at once; loadDetail then fetches the server's copy by id and loadComments the first comment
 * page. show repaints the title, counts and the like and favourite state from item. Only on the
 * first show does it count the play on the server and start playback, so a later refresh does not
 * replay or recount. item is shared with the like and favourite handlers and is replaced whenever
 * details arrive. The GSY player follows the activity's pause, resume and destroy.
 */
package com.pelbelio.news.mobile.live_xm.video.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelio.news.mobile.base.rep.VideoCommentResult;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.adapter.VideoCommentAdapter;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.util.IncVideoUtils;
import com.pelbelio.news.mobile.live_xm.video.VideoPlayRequest;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Plays one video (extras "detail" = VideoItem, "video_id", "moduleName"), counts the play on
 * the server, and shows the viewer's like and favourite (VideoPlayRequest) and the video's
 * comments (VideoCommentAdapter), with a box to post one. The details are loaded by id, so the
 * id alone opens the page.
 */
public class VideoPlayActivity extends TMActivity {

    private StandardGSYVideoPlayer player;
    private final Disposables disposables = new Disposables();
    private final ArrayList<VideoCommentResult.ListBean> comments = new ArrayList<>();
    private VideoCommentAdapter commentAdapter;
    /**
     * Null until the intent or loadDetail supplies it, and the like and favourite taps use
     * whatever value it holds at that moment.
     */
    private VideoItem item;
    private int videoId;
    private TextView title, playNum, praiseNum, commentNum;
    private CheckBox praise, star;
    private EditText input;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_xm_activity_video_play);
        VideoUtils.initModule(this);
        item = (VideoItem) getIntent().getSerializableExtra("detail");
        // An explicit video_id wins. Otherwise the item's id is used, and with neither the id is 0
        // and nothing is loaded.
        videoId = getIntent().getIntExtra("video_id", item == null ? 0 : item.getVideo_id());
        player = findViewById(R.id.video_play_player);
        title = findViewById(R.id.video_play_title);
        playNum = findViewById(R.id.video_play_num);
        praise = findViewById(R.id.praise_count_ib);
        praiseNum = findViewById(R.id.praise_count_tv);
        star = findViewById(R.id.cb_star);
        commentNum = findViewById(R.id.comment_count_tv);
        input = findViewById(R.id.et_send);
        RecyclerView list = findViewById(R.id.cd_recycle_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new VideoCommentAdapter(comments, this, true);
        list.setAdapter(commentAdapter);
        praise.setOnClickListener(v -> {
            // The button is disabled before the request and handed to VideoPlayRequest, together
            // with the checked state the tap just produced.
            praise.setEnabled(false);
            new VideoPlayRequest(this, item).videoPraiseRequest(praise.isChecked(), praise, praiseNum, "视频");
        });
        // Each tap builds a new VideoPlayRequest around the item as it is at that moment.
        star.setOnClickListener(v -> new VideoPlayRequest(this, item).starVideo(star.isChecked(), star, item, "视频"));
        findViewById(R.id.send_comment_ib).setOnClickListener(v -> sendComment());
        // A passed item is shown and starts playing immediately, and the detail answer then
        // refreshes it without restarting.
        if (item != null) {
            show(true);
        }
        // With no positive id, neither details nor comments are loaded.
        if (videoId > 0) {
            loadDetail();
        }
    }

    private void loadDetail() {
        TMUser user = TMSharedPUtil.getTMUser(this);
        // A member id of 0 is sent as null, so no member is sent for a signed-out viewer.
        Integer memberId = user != null && user.getMember_id() != 0 ? user.getMember_id() : null;
        disposables.add(Api.getInstance().service.getVideoDetail(videoId, memberId, null, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // An answer without a video changes nothing on screen.
                    if (res.videoItem == null) {
                        return;
                    }
                    // firstShow is true only when no item came with the intent, so playback and
                    // the play count start once per page either way.
                    boolean firstShow = item == null;
                    item = res.videoItem;
                    show(firstShow);
                }, Throwable::printStackTrace));
        // Comments are requested right away, in parallel with the details, not after they arrive.
        loadComments();
    }

    /** first: the item is shown for the first time; this play is counted then. */
    private void show(boolean first) {
        setPageTitle(item.getVideo_title());
        title.setText(item.getVideo_title());
        if (first) {
            // The +1 counts this play before the server's increment: a default of 100 and a scan
            // count of 23 show 124. Later shows skip this, so the figure is not re-read.
            playNum.setText(getString(R.string.live_xm_play_num, item.getDefault_scan_num() + item.getScan_num() + 1));
            disposables.add(IncVideoUtils.incVideoScan(this, videoId, "scan_num"));
        }
        // The like and favourite boxes are checked when the item carries a non-zero like_id or
        // star_id.
        praise.setChecked(item.getLike_id() != 0);
        praiseNum.setText(String.valueOf(item.thumbsUpNumFront));
        star.setChecked(item.getStar_id() != 0);
        commentNum.setText(getString(R.string.live_xm_comment_num, item.getComment_count()));
        // Playback is set up only on the first show and only with a non-empty source, so a detail
        // refresh leaves the running video alone.
        if (first && !TextUtils.isEmpty(item.getVideo_src())) {
            // The second argument is GSY's cache-while-playing flag, and the title shows in the
            // player.
            player.setUp(item.getVideo_src(), true, item.getVideo_title());
            player.startPlayLogic();
        }
    }

    private void loadComments() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("index", 1);
        // One request fetches the first page with a page size of 99.
        params.put("page_size", 99);
        params.put("video_id", videoId);
        params.put("status", 1);
        TMUser user = TMSharedPUtil.getTMUser(this);
        // login_member_id is sent only for a signed-in member.
        if (user != null && user.getMember_id() != 0) {
            params.put("login_member_id", user.getMember_id());
        }
        disposables.add(Api.getInstance().service.getFirstVideoComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The list is replaced rather than appended, so reloading after a post shows
                    // the fresh set without duplicates.
                    comments.clear();
                    comments.addAll(result.getData().getList());
                    commentAdapter.notifyDataSetChanged();
                }, Throwable::printStackTrace));
    }

    private void sendComment() {
        String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(getString(R.string.biz_lieve_xm_comment_no_empty));
            return;
        }
        // When toLogin gives no user the send stops and the text stays in the box.
        TMUser user = CommonUtils.toLogin(this);
        if (user == null) {
            return;
        }
        // A null commentId makes this a top-level comment, never a reply.
        disposables.add(Api.getInstance().service.addVideoComment(videoId, user.getMember_id(), null, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.code != 200) {
                        ToastUtil.showToast(resp.msg);
                        return;
                    }
                    ToastUtil.showToast(getString(R.string.biz_lieve_xm_comment_success));
                    // Clearing the box and calling loadDetail refreshes the comment count and the
                    // comment list, while show(false) leaves playback running.
                    input.setText(null);
                    loadDetail();
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showToast(getString(R.string.biz_lieve_xm_comment_faild));
                }));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // GSYVideoManager works through static calls, so the page must forward its own pause and
        // resume to it.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        // Requests are disposed first so no late answer calls show on a finished page, and
        // releaseAllVideos stops every player the manager holds, not only this page's.
        disposables.clear();
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
