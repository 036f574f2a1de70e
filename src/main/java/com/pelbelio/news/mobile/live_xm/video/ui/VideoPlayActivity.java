package com.pelbelio.news.mobile.live_xm.video.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.IncVideoUtils;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.pelnelix.ventures.base.TMActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Plays one video (extras "detail" = VideoItem, "video_id", "moduleName") and counts the play on
 * the server.
 */
public class VideoPlayActivity extends TMActivity {

    private StandardGSYVideoPlayer player;
    private final Disposables disposables = new Disposables();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_xm_activity_video_play);
        VideoUtils.initModule(this);
        VideoItem item = (VideoItem) getIntent().getSerializableExtra("detail");
        int videoId = getIntent().getIntExtra("video_id", item == null ? 0 : item.getVideo_id());
        player = findViewById(R.id.video_play_player);
        TextView title = findViewById(R.id.video_play_title);
        TextView playNum = findViewById(R.id.video_play_num);
        if (item != null) {
            setPageTitle(item.getVideo_title());
            title.setText(item.getVideo_title());
            playNum.setText(getString(R.string.live_xm_play_num, item.getDefault_scan_num() + item.getScan_num() + 1));
            if (!TextUtils.isEmpty(item.getVideo_src())) {
                player.setUp(item.getVideo_src(), true, item.getVideo_title());
                player.startPlayLogic();
            }
        }
        if (videoId > 0) {
            disposables.add(IncVideoUtils.incVideoScan(this, videoId, "scan_num"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
