/*
 * Launches the video, audio, live and short-video screens. Most methods put their arguments into
 * an explicit Intent under fixed extra keys and start it from the given context. The exceptions
 * are startLivePortrait, which delegates to LiveRoomActivity.start, and quitFloat, which closes
 * the floating player window. The key strings are the contract with each target screen: if a key
 * is renamed here but not where it is read, the target finds no value under that key.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;
import android.content.Intent;

import com.pelbelio.news.mobile.live_xm.LiveH5Activity;
import com.pelbelio.news.mobile.live_xm.audio.ui.AudioDetailsActivity;
import com.pelbelio.news.mobile.live_xm.audio.ui.AudioPlayActivity;
import com.pelbelio.news.mobile.live_xm.dkplayer.TikTokActivity;
import com.pelbelio.news.mobile.live_xm.player.floating.FloatWindow;
import com.pelbelio.news.mobile.live_xm.video.VideoDyItem2Activity;
import com.pelbelio.news.mobile.live_xm.video.VideoDyItemActivity;
import com.pelbelio.news.mobile.live_xm.video.VideoPlayDetailActivity;
import com.pelbelio.news.mobile.live_xm.video.ui.VideoAblumPlayActivity;
import com.ixnevex.fc.android.elive.ui.LiveRoomActivity;

public class StartVideoDetailUtil {
    /**
     * The int id travels under the video_id key.
     */
    public static void startVideoActivity(Context con, int video_id) {
        Intent intent = new Intent(con, VideoPlayDetailActivity.class);
        intent.putExtra("video_id", video_id);
        con.startActivity(intent);
    }

    public static void startAudioActivity(Context con, int theme_id) {
        Intent intent = new Intent(con, AudioPlayActivity.class);
        intent.putExtra("theme_id", theme_id);
        con.startActivity(intent);
    }

    public static void startAlbumVideoActivity(Context con, int theme_id) {
        Intent intent = new Intent(con, VideoAblumPlayActivity.class);
        intent.putExtra("theme_id", theme_id);
        con.startActivity(intent);
    }

    /**
     * Targets the same screen as startSmallVideo, but sends a class, type, matrix id and page
     * instead of a plate id. Each launcher therefore fills a different set of keys on that screen.
     */
    public static void startDyActivity(Context context, int position, int clas, int type, int id, int page_num) {
        Intent intent = new Intent(context, VideoDyItemActivity.class);
        intent.putExtra("indexId", position);
        intent.putExtra("cls", clas);
        intent.putExtra("type", type);
        intent.putExtra("matrix_id", id);
        intent.putExtra("page", page_num);
        context.startActivity(intent);
    }


    public static void startSmallVideo(Context context, int position, int plate_id) {
        Intent intent = new Intent(context, VideoDyItemActivity.class);
        intent.putExtra("indexId", position);
        intent.putExtra("platId", plate_id);
        context.startActivity(intent);
    }


    public static void startLiveH5Activity(Context context, String h5_url, int livId) {
        Intent intent = new Intent(context, LiveH5Activity.class);
        intent.putExtra("h5_url", h5_url);
        intent.putExtra("live_id", livId);
        context.startActivity(intent);
    }

    public static void quitFloat() {
        FloatWindow.closeFloatWindow();
    }


    /**
     * Uses LiveH5Activity like startLiveH5Activity, but sends only the live id and no h5_url.
     */
    public static void startPortraitLiveActivity(Context context, int livId) {
        Intent intent = new Intent(context, LiveH5Activity.class);
        intent.putExtra("live_id", livId);
        context.startActivity(intent);
    }

    public static void startLivePortrait(Context context, int livId) {
        // No Intent is built here; the int id is widened to long for LiveRoomActivity.start.
        LiveRoomActivity.start(context, (long) livId);
    }

    public static void startAudioDetailsActivity(Context context, int livId) {
        Intent intent = new Intent(context, AudioDetailsActivity.class);
        // The id is sent under the video_id key, not under live_id.
        intent.putExtra("video_id", livId);
        context.startActivity(intent);
    }

    /**
     * array holds the video ids, and position is an index into that array, sent as video_current.
     */
    public static void startDy2Activity(Context context, int position, int[] array, int plate_id) {
        Intent intent = new Intent(context, VideoDyItem2Activity.class);
        intent.putExtra("video_ids_array", array);
        intent.putExtra("video_current", position);
        intent.putExtra("plate_id", plate_id);
        context.startActivity(intent);
    }

    /**
     * 打开单独的抖音界面
     *
     * @param context
     * @param position
     * @param plate_id
     */
    public static void startTikTokActivity(Context context, int position, int plate_id) {
        Intent intent = new Intent(context, TikTokActivity.class);
        intent.putExtra("indexId", position);
        intent.putExtra("platId", plate_id);
        context.startActivity(intent);

    }
    /**
     * Same as the two-argument form, plus the page extra.
     */
    public static void startTikTokActivity(Context context, int position, int plate_id, int type) {
        Intent intent = new Intent(context, TikTokActivity.class);
        intent.putExtra("indexId", position);
        intent.putExtra("platId", plate_id);
        intent.putExtra("page", type);
        context.startActivity(intent);
    }

    /**
     * 接收多个专区 id
     * @param context
     * @param position
     * @param plate_id
     * @param type
     */
    public static void startTikTokActivity(Context context, int position, String plate_id, int type) {
        // platId is forced to 0, and the ids are passed as one string under platIds.
        Intent intent = new Intent(context, TikTokActivity.class);
        intent.putExtra("indexId", position);
        intent.putExtra("platId", 0);
        intent.putExtra("platIds", plate_id);
        intent.putExtra("page", type);
        context.startActivity(intent);
    }
}
