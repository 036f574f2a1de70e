/*
 * Builds a live's page from the launch extras and from the live's details. The comment list is
 * attached at once, and the web page is shown at once if an address came with the intent. The
 * details request then fills the share title, summary and cover, and supplies an address only when
 * none was given. Subclasses change where the live id comes from by overriding liveId(). Back
 * presses go first to the web page, and the comment count arrives through LivePlayCallback.
 */
package com.pelbelio.news.mobile.live_xm;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelbelio.news.mobile.base.entity.Live;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.pojo.LiveDetailsRes;
import com.pelbelio.news.mobile.live_xm.pojo.LiveH5Info;
import com.pelbelio.news.mobile.live_xm.util.ShareUtil;
import com.pelbelio.news.mobile.live_xm.video.LivePlayRequest;
import com.pelnelix.ventures.base.TMActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A live broadcast's page (extras "h5_url", "live_id", "live_title"): the live's H5 page, its
 * comments, and buttons to reserve it (SMS code) and share it. Without "h5_url" the page address
 * comes from the live's details.
 */
public class LiveH5Activity extends TMActivity implements LivePlayCallback {

    private final Disposables disposables = new Disposables();
    /**
     * This is what the share button sends. Until the details arrive it holds only the extras, so a
     * share made early has no summary or picture.
     */
    private final LiveH5Info info = new LiveH5Info();
    private AgentWebFragment webFragment;
    private TextView commentNum;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_xm_activity_live_h5);
        int liveId = liveId();
        info.newsId = liveId;
        info.url = getIntent().getStringExtra("h5_url");
        info.title = getIntent().getStringExtra("live_title");
        setPageTitle(info.title == null ? getString(R.string.live_xm_live) : info.title);
        commentNum = findViewById(R.id.live_comment_num);
        findViewById(R.id.live_reserve).setOnClickListener(v -> new LivePlayRequest(this).liveReserva(liveId));
        findViewById(R.id.live_share).setOnClickListener(v -> ShareUtil.shareH5Live(this, info, info.url));
        Bundle args = new Bundle();
        args.putInt("liveId", liveId);
        CommentFragment comments = new CommentFragment();
        comments.setArguments(args);
        // commitNow runs the transaction before onCreate continues, so the comment list is in
        // place before any request below completes.
        getSupportFragmentManager().beginTransaction().replace(R.id.live_comment_container, comments).commitNow();
        if (!TextUtils.isEmpty(info.url)) {
            showPage(info.url);
        }
        // A missing or non-positive id skips the details request, and the page keeps only what the
        // extras gave.
        if (liveId > 0) {
            disposables.add(Api.getInstance().service.getLiveDetail(liveId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> {
                        if (res.data != null) {
                            showDetail(res.data);
                        }
                    }, Throwable::printStackTrace));
        }
    }

    /** The live this page shows. */
    protected int liveId() {
        return getIntent().getIntExtra("live_id", 0);
    }

    private void showDetail(LiveDetailsRes live) {
        info.title = live.getTitle();
        info.intro = live.getSummary();
        if (live.getAttchments() != null && !live.getAttchments().isEmpty()) {
            Live.AttchmentsBean cover = live.getAttchments().get(0);
            info.pic = cover.getUrl();
        }
        setPageTitle(live.getTitle());
        if (TextUtils.isEmpty(info.url)) {
            // The H5 live address wins and the share address is the fallback. If both are empty,
            // no page is shown.
            info.url = TextUtils.isEmpty(live.h5LiveUrl) ? live.shareUrl : live.h5LiveUrl;
            if (!TextUtils.isEmpty(info.url)) {
                showPage(info.url);
            }
        }
    }

    private void showPage(String url) {
        Bundle args = new Bundle();
        args.putString("load_url", url);
        webFragment = AgentWebFragment.newInstance(args);
        // showPage can run from the details callback after the state has been saved. The
        // loss-tolerant commit avoids the exception commitNow throws in that case. A second call
        // replaces the earlier web fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.live_web_container, webFragment).commitNowAllowingStateLoss();
    }

    @Override
    public void showCommentNum(int total) {
        commentNum.setText(getString(R.string.live_xm_comment_num, total));
    }

    @Override
    public void onBackPressed() {
        // The web fragment gets the back press first. The page closes only if the fragment does
        // not consume it, or if no page was ever shown.
        if (webFragment == null || !webFragment.onBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
