/*
 * Bottom-anchored comment box activity. onCreate reads the video and optional parent comment from
 * the intent extras, keeps emoji out of typed text and switches the hint for a reply. send trims
 * the text, requires a member from CommonUtils.toLogin, posts through the Api service on the io
 * scheduler and handles the answer on the main thread. On a 200 code it reports the comment to
 * GSEventManager and returns the video id with a result code before finishing. Any pending request
 * is disposed in onDestroy.
 */
package com.pelbelio.news.mobile.live_xm.video;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.util.EmojiFilter;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.TMUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Comment box over a video (extras videoId, video_title, share_url, platId; a reply also has
 * commentId = the comment answered, pid). Sending posts the comment for the signed-in member; on
 * success the screen closes with result 100011 (extra "videoID") for a comment, 100012 for a reply.
 */
public class VideoDYinDialog extends TMActivity {

    public static final int RESULT_COMMENT = 100011;
    public static final int RESULT_REPLY = 100012;

    private final Disposables disposables = new Disposables();
    private EditText input;
    private int videoId;
    private String commentId;
    private String videoTitle;
    private String shareUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_xm_dialog_video_comment);
        // The window becomes a full-width panel at the bottom of the screen, sized by its content.
        // A touch outside finishes it without setting a result, so the caller gets a cancelled
        // result.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFinishOnTouchOutside(true);
        // A missing videoId becomes 0.
        videoId = getIntent().getIntExtra("videoId", 0);
        commentId = getIntent().getStringExtra("commentId");
        videoTitle = getIntent().getStringExtra("video_title");
        shareUrl = getIntent().getStringExtra("share_url");
        input = findViewById(R.id.dy_comment_input);
        input.setFilters(new InputFilter[]{new EmojiFilter()});
        // An empty or absent commentId means a comment on the video itself, and the same test
        // later picks the result code.
        if (!TextUtils.isEmpty(commentId)) {
            input.setHint(R.string.live_xm_reply_hint);
        }
        findViewById(R.id.dy_comment_send).setOnClickListener(v -> send());
    }

    private void send() {
        // Only leading and trailing spaces are trimmed, so text of only spaces counts as empty and
        // is not sent.
        String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("评论内容不能为空");
            return;
        }
        // When toLogin gives no user the send stops here, and the typed text stays in the box.
        TMUser user = CommonUtils.toLogin(this);
        if (user == null) {
            return;
        }
        // This runs before the request is made, so it is called even when the post later fails.
        VideoUtils.addComment(videoId, "视频");
        disposables.add(Api.getInstance().service.addVideoComment(videoId, user.getMember_id(), commentId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Any code other than 200 shows the server's message and keeps the box open
                    // for another try.
                    if (res.code != 200) {
                        ToastUtil.showToast(res.msg);
                        return;
                    }
                    ToastUtil.showToast("评论成功");
                    GSEventManager.getInstance(this).addComment(videoId, videoTitle, shareUrl, true);
                    Intent data = new Intent();
                    data.putExtra("videoID", videoId);
                    setResult(TextUtils.isEmpty(commentId) ? RESULT_COMMENT : RESULT_REPLY, data);
                    finish();
                }, e -> {
                    // A network or parse failure also leaves the box open with the text intact.
                    e.printStackTrace();
                    ToastUtil.showToast("评论失败");
                }));
    }

    @Override
    protected void onDestroy() {
        // Disposing ends the subscription, so a late answer does not call setResult or finish on a
        // destroyed activity.
        disposables.clear();
        super.onDestroy();
    }
}
