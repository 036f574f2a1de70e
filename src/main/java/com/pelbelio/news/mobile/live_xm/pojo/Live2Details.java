/*
 * Describes one live broadcast as Gson parses it from JSON and as it travels between components
 * through a Parcel. Most fields are private, with snake_case names that match JSON keys directly,
 * and are reached through plain getters and setters. plateId, plateliveId, style and showType are
 * public and read without accessors. The Parcel constructor and writeToParcel must list all fields
 * in the same order and with the same types. The nested ShareConfig is a separate Parcelable with
 * its own three strings.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Live2Details implements Parcelable {
    //直播id
    private int id;
    //直播状态
    private int status;
    private String name;
    private String minicode;
    //直播副标题
    private String subtitle;
    private int category_id;
    //直播间封面图片
    private String live_cover;
    /**
     * Times are kept as the strings the JSON supplies; nothing here parses or checks them.
     */
    private String start_time;
    private String end_time;
    //开播前倒计时
    private int open_countdown;
    /**
     * Stored as ints exactly as received; no code here gives meaning to their values.
     */
    private int is_panorama;
    private int open_subscribe;

    /**
     * Each counter comes with a virtual_ value and a _repeat value that this class only stores.
     * online_repeat is the one String among them, so both parcel methods use readString and
     * writeString at its slot.
     */
    private int view_count;
    private int virtual_view_count;
    private int view_repeat;
    private int virtual_online_num;
    private String online_repeat;
    private int favour_count;
    private int virtual_favour_count;
    private int favour_repeat;
    private int comment_count;
    private int virtual_comment_count;
    private int comment_repeat;
    private String share_url;

    /**
     * Public long ids whose JSON keys differ from the field names, hence the annotations; they are
     * parcelled with writeLong and readLong.
     */
    @SerializedName("plate_id")
    public long plateId;
    @SerializedName("platelive_id")
    public long plateliveId;

    /**
     * preview_address and style have no annotation and map to keys of the same name.
     */
    private String preview_address;
    public String style;
    @SerializedName("show_type")
    public int showType;

    /**
     * Rebuilds every field from the parcel in write order; a mismatch shifts values, since reading
     * an int where a String was written misaligns every field after it.
     */
    protected Live2Details(Parcel in) {
        id = in.readInt();
        status = in.readInt();
        name = in.readString();
        minicode = in.readString();
        subtitle = in.readString();
        category_id = in.readInt();
        live_cover = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        open_countdown = in.readInt();
        is_panorama = in.readInt();
        open_subscribe = in.readInt();
        view_count = in.readInt();
        virtual_view_count = in.readInt();
        view_repeat = in.readInt();
        virtual_online_num = in.readInt();
        online_repeat = in.readString();
        favour_count = in.readInt();
        virtual_favour_count = in.readInt();
        favour_repeat = in.readInt();
        comment_count = in.readInt();
        virtual_comment_count = in.readInt();
        comment_repeat = in.readInt();
        share_url = in.readString();
        preview_address = in.readString();
        // plateliveId comes before plateId here, matching writeToParcel, even though the fields
        // are declared the other way round.
        plateliveId = in.readLong();
        plateId = in.readLong();
        style = in.readString();
        showType = in.readInt();
    }

    /**
     * Plain accessors with no checks; the public fields plateId, plateliveId, style and showType
     * have no accessors.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMinicode() {
        return minicode;
    }

    public void setMinicode(String minicode) {
        this.minicode = minicode;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getLive_cover() {
        return live_cover;
    }

    public void setLive_cover(String live_cover) {
        this.live_cover = live_cover;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getOpen_countdown() {
        return open_countdown;
    }

    public void setOpen_countdown(int open_countdown) {
        this.open_countdown = open_countdown;
    }

    public int getIs_panorama() {
        return is_panorama;
    }

    public void setIs_panorama(int is_panorama) {
        this.is_panorama = is_panorama;
    }

    public int getOpen_subscribe() {
        return open_subscribe;
    }

    public void setOpen_subscribe(int open_subscribe) {
        this.open_subscribe = open_subscribe;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public int getVirtual_view_count() {
        return virtual_view_count;
    }

    public void setVirtual_view_count(int virtual_view_count) {
        this.virtual_view_count = virtual_view_count;
    }

    public int getView_repeat() {
        return view_repeat;
    }

    public void setView_repeat(int view_repeat) {
        this.view_repeat = view_repeat;
    }

    public int getVirtual_online_num() {
        return virtual_online_num;
    }

    public void setVirtual_online_num(int virtual_online_num) {
        this.virtual_online_num = virtual_online_num;
    }

    public String getOnline_repeat() {
        return online_repeat;
    }

    public void setOnline_repeat(String online_repeat) {
        this.online_repeat = online_repeat;
    }

    public int getFavour_count() {
        return favour_count;
    }

    public void setFavour_count(int favour_count) {
        this.favour_count = favour_count;
    }

    public int getVirtual_favour_count() {
        return virtual_favour_count;
    }

    public void setVirtual_favour_count(int virtual_favour_count) {
        this.virtual_favour_count = virtual_favour_count;
    }

    public int getFavour_repeat() {
        return favour_repeat;
    }

    public void setFavour_repeat(int favour_repeat) {
        this.favour_repeat = favour_repeat;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getVirtual_comment_count() {
        return virtual_comment_count;
    }

    public void setVirtual_comment_count(int virtual_comment_count) {
        this.virtual_comment_count = virtual_comment_count;
    }

    public int getComment_repeat() {
        return comment_repeat;
    }

    public void setComment_repeat(int comment_repeat) {
        this.comment_repeat = comment_repeat;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getPreview_address() {
        return preview_address;
    }

    public void setPreview_address(String preview_address) {
        this.preview_address = preview_address;
    }

    /**
     * Returns 0 since no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(status);
        dest.writeString(name);
        dest.writeString(minicode);
        dest.writeString(subtitle);
        dest.writeInt(category_id);
        dest.writeString(live_cover);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeInt(open_countdown);
        dest.writeInt(is_panorama);
        dest.writeInt(open_subscribe);
        dest.writeInt(view_count);
        dest.writeInt(virtual_view_count);
        dest.writeInt(view_repeat);
        dest.writeInt(virtual_online_num);
        // String slot, matching readString in the constructor.
        dest.writeString(online_repeat);
        dest.writeInt(favour_count);
        dest.writeInt(virtual_favour_count);
        dest.writeInt(favour_repeat);
        dest.writeInt(comment_count);
        dest.writeInt(virtual_comment_count);
        dest.writeInt(comment_repeat);
        dest.writeString(share_url);
        dest.writeString(preview_address);
        // Written before plateId; keep this pair in step with the constructor.
        dest.writeLong(plateliveId);
        dest.writeLong(plateId);
        dest.writeString(style);
        dest.writeInt(showType);
    }

    /**
     * Parcelable requires this static CREATOR; newArray returns an array of nulls for the
     * framework to fill.
     */
    public static final Creator<Live2Details> CREATOR = new Creator<Live2Details>() {
        @Override
        public Live2Details createFromParcel(Parcel in) {
            return new Live2Details(in);
        }

        @Override
        public Live2Details[] newArray(int size) {
            return new Live2Details[size];
        }
    };

    /**
     * Standalone Parcelable holding three JSON strings; Live2Details does not write it, so it is
     * parcelled only on its own.
     */
    public static class ShareConfig implements Parcelable {
        @SerializedName("share_title")
        public String shareTitle;
        @SerializedName("share_title2")
        public String shareTitle2;
        @SerializedName("share_img")
        public String shareImg;

        /**
         * Reads the three strings in the order writeToParcel writes them: shareTitle, shareTitle2,
         * shareImg.
         */
        protected ShareConfig(Parcel in) {
            shareTitle = in.readString();
            shareTitle2 = in.readString();
            shareImg = in.readString();
        }

        /**
         * Same CREATOR contract as the outer class, building a ShareConfig from the parcel.
         */
        public static final Creator<ShareConfig> CREATOR = new Creator<ShareConfig>() {
            @Override
            public ShareConfig createFromParcel(Parcel in) {
                return new ShareConfig(in);
            }

            @Override
            public ShareConfig[] newArray(int size) {
                return new ShareConfig[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * flags is ignored; adding a field means adding it at the same place in the constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(shareTitle);
            dest.writeString(shareTitle2);
            dest.writeString(shareImg);
        }
    }
}
