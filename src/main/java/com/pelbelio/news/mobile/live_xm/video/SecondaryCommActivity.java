/*
 * Shows the replies under one video comment in a transparent, bottom-anchored window, where the
 * user can report, hide, delete or add replies. onCreate reads the video and comment identifiers
 * from the Intent, sets up the adapter and loads the list. Deleting a reply, or returning from the
 * add-reply screen with a result, reloads the whole list and moves a running count down or up.
 * Closing by button, header tap or back key calls retuenData, which returns that count as result
 * 100013 only if something changed. A login listener refreshes the viewer's matrix id and is
 * unregistered in onDestroy.
 */
package com.pelbelio.news.mobile.live_xm.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelio.news.mobile.base.entity.APIResult;
import com.pelbelio.news.mobile.base.rep.VideoCommentResult;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.adapter.VideoCommentAdapter;
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.util.ServerConfig;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tools.TMLoginManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Desc：视频评论-回复
 */
public class SecondaryCommActivity extends TMActivity implements View.OnClickListener {

    /**
     * Shared with the adapter: reloads clear and refill this same list so the adapter keeps seeing
     * it.
     */
    private List<VideoCommentResult.ListBean> listSecondComment = new ArrayList<>();
    private RecyclerView mRecyclerView;
    /**
     * Set once a reply is added or deleted; retuenData sets a result only when this is true.
     */
    private boolean isAddComment = false;
    private LinearLayout linear_bottom;
    private VideoCommentAdapter videoCommentAdapter;
    private FrameLayout frame_head;
    private ImageView img_close_child;

    private int videoId;
    private String mCommentId;
    private String videoTitle;
    private String shareUrl;
    private int platId;
    private int pid;
    private int videoMatrixId;
    /**
     * The viewer's matrix id, first from the Intent and later from loadMatrixId after a login.
     * deleteComment's permission check reads it.
     */
    private int matrixId;
    /**
     * Each request's Disposable is added here, and onDestroy clears it.
     */
    private Disposables mDisposables = new Disposables();
    private int numChangeType = 0;//评论回复数量变化，关闭时随结果返回

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_dy_second_comm);
        img_close_child = findViewById(R.id.img_close_child);
        mRecyclerView = findViewById(R.id.second_comm_recycler);
        frame_head = findViewById(R.id.frame_head);
        linear_bottom = findViewById(R.id.linear_bottom);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        videoId = getIntent().getIntExtra("videoId",0);
        mCommentId = getIntent().getStringExtra("commentId");
        platId = getIntent().getIntExtra("platId",0);
        pid = getIntent().getIntExtra("pid",0);
        videoMatrixId = getIntent().getIntExtra("video_matrixId",0);
        matrixId = getIntent().getIntExtra("matrix_id",0);
        videoTitle = getIntent().getStringExtra("video_title");
        shareUrl = getIntent().getStringExtra("share_url");
        TMLoginManager.registerLoginChangeListener(onLoginListener);
        videoCommentAdapter = new VideoCommentAdapter(listSecondComment, this,false,true);
        // platId > 0 selects the branch commented as 厅评论 in getSecondComment and sets the come-in
        // value to 0. Otherwise the adapter gets both the video's and the viewer's matrix ids.
        if (platId > 0){
            videoCommentAdapter.setMatrixComein(0);
        }else {
            videoCommentAdapter.setMatrixComein(videoMatrixId);
            videoCommentAdapter.setMatrixId(matrixId);
        }

        videoCommentAdapter.setDeleteComment(item -> {
            deleteComment(item);
        });
        videoCommentAdapter.setOnReportListener((content,item) -> {
            report(item, content,videoCommentAdapter);
        });
        mRecyclerView.setAdapter(videoCommentAdapter);
        getSecondComment();

        img_close_child.setOnClickListener(this);
        frame_head.setOnClickListener(this);
        linear_bottom.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Closing through the icon or header goes through retuenData so any reply-count change is
        // handed back.
        if (id == R.id.img_close_child || id == R.id.frame_head) {
            retuenData();
        } else if (id == R.id.linear_bottom) {
            // Started with request code 10012; onActivityResult treats result 100012 from it as
            // one reply added.
            Intent intent = new Intent(SecondaryCommActivity.this, VideoDYinDialog.class);
            intent.putExtra("videoId", videoId);
            intent.putExtra("commentId", mCommentId);
            intent.putExtra("platId", platId);
            intent.putExtra("pid", pid);
            intent.putExtra("video_title", videoTitle);
            intent.putExtra("share_url", shareUrl);
            startActivityForResult(intent, 10012);
        }
    }

    //举报
    private void report(VideoCommentResult.ListBean item,String reportContent,VideoCommentAdapter videoCommentAdapter) {
        TMUser tmUser = TMSharedPUtil.getTMUser(this);
        // With no logged-in member nothing is sent, but the comment is still removed locally and
        // the success toast shown.
        if (tmUser == null || tmUser.getMember_id() == 0) {
            reportSucceed(item,reportContent,videoCommentAdapter);
            return;
        }
        String reportType = "fcvideo";
        // The type follows the adapter's matrixId rather than this activity's field: fcmatrix when
        // it is positive, fcvideo otherwise.
        if (videoCommentAdapter.matrixId  > 0){
            reportType = "fcmatrix";
        }else {
            reportType = "fcvideo";
        }
        Disposable disposable = Api.getInstance().service.report(tmUser.getMember_id(), tmUser.getMember_name(), item.getComment_id(),
                item.getComment_content(), item.getMember_id(), item.getMember_nickname(),reportType,reportContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    reportSucceed(item,reportContent,videoCommentAdapter);
                }, Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    private void reportSucceed(VideoCommentResult.ListBean item,String reportContent,VideoCommentAdapter videoCommentAdapter) {
        // This path also handles hiding. The "不想看到此评论" reason shows "已屏蔽" instead of "举报成功", and
        // either way the item is removed from the adapter only, without a server reload.
        if ("不想看到此评论".equals(reportContent)){
            ToastUtil.showToast("已屏蔽");
        }else {
            ToastUtil.showToast("举报成功");
        }
       videoCommentAdapter.removeComment(item);
    }

    /**
     * 删除评论
     */
    private void deleteComment(VideoCommentResult.ListBean item) {
        // If CommonUtils.toLogin returns null, nothing else is done.
        TMUser tmUser = CommonUtils.toLogin(SecondaryCommActivity.this);
        if (tmUser == null) {
            return;
        }
        // Allowed when the viewer's nonzero matrix equals the video's matrix, or when the viewer
        // wrote the comment.
        if ((matrixId > 0 && videoMatrixId == matrixId) || (tmUser.getMember_id() == item.getMember_id())) {
            Disposable disposable = Api.getInstance().service.deleteComment(item.getComment_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resp -> {
                        ToastUtil.showToast("删除成功");
                        // After a deletion GSEventManager is notified, the count drops by one and
                        // the list is reloaded from the server. For example, adding two replies
                        // and deleting one returns num_change 1.
                        GSEventManager.getInstance(this).deleteComment();
                        isAddComment = true;
                        numChangeType = numChangeType - 1;
                        getSecondComment();
                    }, Throwable::printStackTrace);
            mDisposables.add(disposable);
        } else {
            // Permission is decided locally, and without it no request is made.
            ToastUtil.showToast("没有删除该评论的权限");
        }
    }


    private void retuenData() {
        // Without a change, finish() runs with no setResult call, so the caller gets
        // RESULT_CANCELED and no data.
        if (isAddComment) {
            Intent intent = new Intent();
            intent.putExtra("commentId", mCommentId);
            intent.putExtra("num_change",numChangeType);
            setResult(100013, intent);
        }
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key-up so the count is returned; super.onKeyUp still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            retuenData();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reapplied on every onStart: a transparent background, bottom gravity, full width and
        // wrapped height make the activity show as a bottom panel over the previous screen.
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 获取二级评论
     */
    public void getSecondComment() {
        TMUser tmUser = TMSharedPUtil.getTMUser(SecondaryCommActivity.this);
        // Both branches ask for page 1 with a page size of 9999999, so all replies arrive in one
        // call.
        if (platId > 0) {//厅评论
            HashMap<String, Object> map = new HashMap<>();
            map.put("index", 1);
            map.put("page_size", 9999999);
            map.put("comment_id", mCommentId);
            map.put("video_id", videoId);
            map.put("status", 1);
            // login_member_id is sent only for a logged-in member, while the other branch passes 0
            // instead.
            if (tmUser != null && tmUser.getMember_id() != 0) {
                map.put("login_member_id", tmUser.getMember_id());
            }
            Disposable disposable = Api.getInstance().service.getSecondVideoComment(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<APIResult<VideoCommentResult>>() {
                        @Override
                        public void accept(APIResult<VideoCommentResult> baseRep) throws Exception {
                            LogUtils.e("result", baseRep.getData().toString());
                            // The list is replaced, not appended to, so each reload shows the
                            // server's full current list.
                            listSecondComment.clear();
                            listSecondComment.addAll(baseRep.getData().getList());
                            videoCommentAdapter.notifyDataSetChanged();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors are only logged, and the list keeps its previous contents.
                            LogUtils.e("test", "onError");
                            throwable.printStackTrace();
                        }
                    });
            mDisposables.add(disposable);
        } else {//非厅评论
            int memberId = 0;
            if (tmUser != null && tmUser.getMember_id() != 0) {
                memberId = tmUser.getMember_id();
            }
            Disposable disposable = Api.getInstance().service.getVideoComments(videoId, pid, memberId, 1, 9999999)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resp -> {
                        listSecondComment.clear();
                        listSecondComment.addAll(resp.listBeanList);
                        videoCommentAdapter.notifyDataSetChanged();
                    }, throwable -> {
                        throwable.printStackTrace();
                    });
            mDisposables.add(disposable);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 100012 from request 10012 counts as an added reply; any other result leaves
        // the list and count untouched.
        if (requestCode == 10012 && resultCode == 100012) {
            isAddComment = true;
            numChangeType = numChangeType + 1;
            getSecondComment();
        }
    }

    /**
     * On login the matrix id is fetched again, since it feeds the delete permission check. Logout
     * does nothing.
     */
    private TMLoginManager.OnLoginListener onLoginListener = new TMLoginManager.OnLoginListener() {
        @Override
        public void onLogin() {
            loadMatrixId();
        }

        @Override
        public void onLogout() {
        }
    };


    private void loadMatrixId() {
        Disposable disposable = Api.getInstance().service.getMatrixId(ServerConfig.getUserId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    // Updating the field changes deleteComment's permission check, and the adapter
                    // gets the same id and is redrawn.
                    matrixId = resp.dataResp.matrix_id;
                    if (videoCommentAdapter != null) {
                        videoCommentAdapter.setMatrixId(resp.dataResp.matrix_id);
                        videoCommentAdapter.notifyDataSetChanged();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
        mDisposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so the login listener stops calling loadMatrixId
        // once the activity is gone.
        TMLoginManager.unregisterLoginChangeListener(onLoginListener);
        mDisposables.clear();
        super.onDestroy();
    }
}
