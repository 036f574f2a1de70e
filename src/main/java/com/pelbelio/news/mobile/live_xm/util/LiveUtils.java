/*
 * Opens a live broadcast screen from server live details. A showType of 1 starts the native
 * LiveRoomActivity with the id, plate id and plate live id. Any other value opens LiveH5Activity
 * with a web address in the "h5_url" extra. The three methods differ only in the extras for the
 * web screen: just the address, the address plus "live_id", or for Live2Details also "live_title".
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;
import android.content.Intent;

import com.pelbelio.news.mobile.live_xm.LiveH5Activity;
import com.pelbelio.news.mobile.live_xm.pojo.Live2Details;
import com.pelbelio.news.mobile.live_xm.pojo.LiveDetailsRes;
import com.ixnevex.fc.android.elive.ui.LiveRoomActivity;

public class LiveUtils {

    /**
     * liveDetailsRes must not be null, because its showType is read first.
     */
    public static void startLive(Context context, LiveDetailsRes liveDetailsRes) {
        if (liveDetailsRes.showType == 1) {
            long id = liveDetailsRes.getId();
            long plateId = liveDetailsRes.plateId;
            long plateliveId = liveDetailsRes.plateliveId;
            LiveRoomActivity.start(context, id, plateId, plateliveId);

        } else {
            Intent intent = new Intent(context, LiveH5Activity.class);
            intent.putExtra("h5_url", liveDetailsRes.h5LiveUrl);
            context.startActivity(intent);
        }
    }

    public static void startLiveAndId(Context context, LiveDetailsRes liveDetailsRes) {
        if (liveDetailsRes.showType == 1) {
            long id = liveDetailsRes.getId();
            long plateId = liveDetailsRes.plateId;
            long plateliveId = liveDetailsRes.plateliveId;
            LiveRoomActivity.start(context, id, plateId, plateliveId);
        } else {
            Intent intent = new Intent(context, LiveH5Activity.class);
            intent.putExtra("h5_url", liveDetailsRes.h5LiveUrl);
            // "live_id" is added only on this web path; the native room gets the id through
            // LiveRoomActivity.start instead.
            intent.putExtra("live_id", liveDetailsRes.getId());
            context.startActivity(intent);
        }
    }


    public static void startLiveAndId(Context context, Live2Details liveDetailsRes) {
        if (liveDetailsRes.showType == 1) {
            long id = liveDetailsRes.getId();
            long plateId = liveDetailsRes.plateId;
            long plateliveId = liveDetailsRes.plateliveId;
            LiveRoomActivity.start(context, id, plateId, plateliveId);
        } else {
            Intent intent = new Intent(context, LiveH5Activity.class);
            // For Live2Details, the web screen loads the share url rather than an h5 live url.
            intent.putExtra("h5_url", liveDetailsRes.getShare_url());
            intent.putExtra("live_id", liveDetailsRes.getId());
            intent.putExtra("live_title", liveDetailsRes.getName());
            context.startActivity(intent);
        }
    }
}
