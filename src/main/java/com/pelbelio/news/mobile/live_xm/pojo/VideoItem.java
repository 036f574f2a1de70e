/*
 * Gson-parsed item model shared by the module's lists and players. Most server fields are private
 * and read through getters, while the display counters and the product, ad and related-item fields
 * are public so adapters can set them directly. coverHeight and playing are transient, so both
 * Gson and Java serialisation skip them. They come back as 0 and false whenever an item is passed
 * between screens or parsed again.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * One video, audio or theme item of a plate (type 1 video, 2 audio, 3 theme, 10 short video).
 * Passed between screens as the "detail" extra, so it is Serializable.
 */
public class VideoItem implements Serializable {

    /**
     * Has a setter, unlike plate_id and themeId.
     */
    private int video_id;
    private int plate_id;
    /**
     * Compared against the values in the class comment; 0 when the key is absent.
     */
    private int type;
    private String video_title;
    private String video_img;
    private String video_src;
    /**
     * Kept as the server's string; nothing parses the duration here.
     */
    private String video_time;
    /**
     * Width and height are strings as sent, so callers parse them before computing a ratio.
     */
    private String video_width;
    private String video_height;
    /**
     * The real play count only; the default count is kept in its own field.
     */
    private int scan_num;
    private int default_scan_num;
    /**
     * Has a setter so the like calls can update it in place, together with like_id.
     */
    private int thumbs_up_num;
    private int default_thumbs_up_num;
    private int comment_num;
    private int is_adv;
    private int like_id;
    /**
     * 0 when absent, like the other int ids here.
     */
    private int matrix_id;
    private String matrix_logo;
    private String show_logo;
    /**
     * The only camel-case server field here; Gson matches it to the JSON key themeId as written.
     */
    private int themeId;
    private String time;
    /**
     * Kept apart from comment_num; each has its own getter and setter.
     */
    private int comment_count;
    private int star_id;
    private String share_url;
    private String video_intro;
    private int plate_video_id;
    private String state_time;
    private String create_user;
    private int member_identify;
    /**
     * Has a setter so a follow action can flip it without reloading the item.
     */
    private int is_follow;
    private int topic_id;
    private String topic_name;
    /** Shares as shown. */
    public int forwardNumFront;
    /** The product shown over the video, if any. */
    public GoodInfo goodInfo;
    /** Likes as shown for items outside the matrix (default + real), kept in step by the like calls. */
    public int thumbsUpNumFront;
    /** Ads of an ad entry (is_adv 1). */
    private List<VideoAdResp> adRespList;
    /** Cover height computed once by the waterfall adapters; 0 = not yet. */
    public transient int coverHeight;
    /** Plays as shown (default + real). */
    public int scanNumFront;
    /** Width:height of an ad entry's pictures ("16:9"). */
    public String defineNum;
    /** Related items shown under the video. */
    public List<VideoItem> aboutList;
    /** The definitions the video is transcoded to; empty = video_src only. */
    private List<TransCode> transCode;
    /** Ads of the video (pre-roll, post-roll, watermark, pause, info). */
    private List<AdVideoDetails> adVideoDetails;
    private String matrix_name;
    private String position;
    private String thumbnail;
    private String type_icon;
    private int is_login;
    /** Whether this item of an album plays now (kept by the album page only). */
    private transient boolean playing;

    /** One definition of a transcoded video. */
    public static class TransCode implements Serializable {
        /**
         * Serializable like its parent, so the transCode list survives when the item is passed
         * between screens.
         */
        public String definition;
        public String url;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * Returns the held list itself, not a copy; null when the JSON has no transCode.
     */
    public List<TransCode> getTransCode() {
        return transCode;
    }

    public List<AdVideoDetails> getAdVideoDetails() {
        return adVideoDetails;
    }

    /**
     * Replaces the held list reference; no copy is made.
     */
    public void setAdVideoDetails(List<AdVideoDetails> adVideoDetails) {
        this.adVideoDetails = adVideoDetails;
    }

    public String getMatrix_name() {
        return matrix_name;
    }

    /** Where the video was taken; empty = none. */
    public String getPosition() {
        return position;
    }

    /** Cover for footprints: the thumbnail, else the video's picture. */
    public String getThumbnail() {
        // Only null falls back to video_img; an empty thumbnail string is returned as it is.
        return thumbnail == null ? video_img : thumbnail;
    }

    /** Icon of the item's type (shown beside the title). */
    public String getTypeIcon() {
        return type_icon;
    }

    /** 1 when the item may be watched only by a signed-in user. */
    public int getIs_login() {
        return is_login;
    }

    public int getVideo_id() {
        return video_id;
    }

    public int getPlate_id() {
        return plate_id;
    }

    public int getType() {
        return type;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_img() {
        return video_img;
    }

    public String getVideo_src() {
        return video_src;
    }

    public String getVideo_time() {
        return video_time;
    }

    public String getVideo_width() {
        return video_width;
    }

    public String getVideo_height() {
        return video_height;
    }

    public int getScan_num() {
        return scan_num;
    }

    public int getDefault_scan_num() {
        return default_scan_num;
    }

    public int getThumbs_up_num() {
        return thumbs_up_num;
    }

    public int getDefault_thumbs_up_num() {
        return default_thumbs_up_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public int getIs_adv() {
        return is_adv;
    }

    public int getLike_id() {
        return like_id;
    }

    public int getMatrix_id() {
        return matrix_id;
    }

    public String getMatrix_logo() {
        return matrix_logo;
    }

    public String getShow_logo() {
        return show_logo;
    }

    public int getThemeId() {
        return themeId;
    }

    public String getTime() {
        return time;
    }

    /**
     * Null when the item's JSON carries no ad list.
     */
    public List<VideoAdResp> getAdRespList() {
        return adRespList;
    }

    /**
     * Changes only the real count, not default_thumbs_up_num.
     */
    public void setThumbs_up_num(int thumbs_up_num) {
        this.thumbs_up_num = thumbs_up_num;
    }

    public void setLike_id(int like_id) {
        this.like_id = like_id;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getStar_id() {
        return star_id;
    }

    public void setStar_id(int star_id) {
        this.star_id = star_id;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getVideo_intro() {
        return video_intro;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    /** Id of the item's place in its plate. */
    public int getPlate_video_id() {
        return plate_video_id;
    }

    /** Publishing time as shown ("3小时前"). */
    public String getState_time() {
        return state_time;
    }

    public String getCreate_user() {
        return create_user;
    }

    /** 1 when the item's account is the viewer's own. */
    public int getMember_identify() {
        return member_identify;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }
}
