/*
 * Gson model of several plates, each carrying its own list of VideoItem.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import java.util.List;

/**
 * Plates shown as one row each (e.g. a banner), with their items.
 */
public class VideoPlateResult {
    public List<VideoPlate> data;

    public static class VideoPlate {
        public int plate_id;
        public String plate_name;
        public List<VideoItem> videoItemList;
    }
}
