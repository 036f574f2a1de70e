/*
 * Holds one article-list item as Gson maps it from JSON. The same class also carries banner,
 * advertisement, live-module, video and theme data in optional fields. The Parcelable half lets an
 * item pass between Android components: writeToParcel flattens a fixed subset of fields in a set
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * Fields left out of that order return to their Java defaults after a round trip. Nested
 * themeInfos entries reuse this same layout recursively.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 文章列表
 */
public class Information implements Parcelable {


    @SerializedName("thumbs_up_num_front")
    public int thumbsUpNumFront;
    @SerializedName("scan_num_front")
    public int scanNumFront;

    @SerializedName("information_id")
    public int informationId;

    @SerializedName("used_id")
    public int used_id;


    @SerializedName("information_title")
    public String informationTitle;

    @SerializedName("information_img")
    public String informationImg;

    //简要说明.
    @SerializedName("intro")
    public String intro;

    @SerializedName("url")
    public String url;


    //以下参数针对于banner.-----start
    @SerializedName("data")
    public List<AdvertisResp> advertisResps;
    @SerializedName("head_pic")
    public String headPic;

    @SerializedName("member_nickname")
    public String memberNickname;

    @SerializedName("content")
    public String content;

    @SerializedName("banner_used_id")
    public int bannerUsedId;

    @SerializedName("type")
    public int type;

    @SerializedName("banner_module_name")
    public String bannerModuleName;

    @SerializedName("banner_used_type")
    public int bannerUsedType;

    @SerializedName("module_name")
    public String moduleName;

    @SerializedName("banner_used_title")
    public String bannerusedTitle;
    //以上参数针对于banner.-----end


    @SerializedName("create_user")
    public String createUser;

    //首页置顶标签，1是置顶
    @SerializedName("top")
    public int top;

    //发布时间
    @SerializedName("time")
    public String time;


    //style: h - 单图，s - 多图(最多3张)，b - 大图.
    @SerializedName("style")
    public String style;

    //以下参数针对于广告.-----start
    //是否广告
    @SerializedName("is_adv")
    public int isAdv;//是否广告 1-是

    //链接
    @SerializedName("h5url")
    public String h5url;

    @SerializedName("title")
    public String title;
    //以下参数针对于广告.-----end


    public boolean isPlaying;

    @SerializedName("define_num")
    public String defineNum;

    @SerializedName("state_time")
    public String stateTime;

    @SerializedName("thumbnail")
    public String thumbnail;


    /**
     * Local-only flag. The Expose settings keep it out of JSON only when the Gson instance
     * excludes fields without Expose. It is not parceled, so it resets to false after a round
     * trip.
     */
    @Expose(deserialize = false, serialize = false)
    public boolean isRead;

    @SerializedName("key_words")
    public String keyWords;

    @SerializedName("tag")
    public String tagWords;

    @SerializedName("class_name")
    public String className;

    @SerializedName("resource")
    public String resource;    //来源

    @SerializedName("module_info")
    public LiveModuleInfo moduleInfo;

    @SerializedName("video_info")
    public VideoInfo videoInfo;

    @SerializedName("module_type")
    public String moduleType; //module_live

    //主题栏目
    @SerializedName("theme_info_list")
    public List<Information> themeInfos;

    //评论内容
    @SerializedName("comment_content")
    public String commentContent;

    @SerializedName("theme_class_list")
    public List<ThemeClas> themeClas;
    @SerializedName("small_thumbs")
    public List<String> small_thumbs;
    @SerializedName("theme_video_info")
    public ThemeVideoInfo themeVideoInfo;
    /**
     * With no SerializedName, Gson matches this field by its own name under the default naming
     * policy. It is not written to the parcel, so it comes back null after a round trip;
     * contentAudioUrl, update_time and themeColor also come back null, and is_reprint and plateId
     * come back as 0.
     */
    public InformationExtend informationExtend;
    @SerializedName("is_reprint")
    public int is_reprint;
    @SerializedName("content_audio_url")
    public String contentAudioUrl;

    /**
     * Parceled as the last int, but it has no SerializedName, so from JSON it fills only from a
     * key spelled show_style under default naming.
     */
    public int show_style;

    @SerializedName("update_time")
    public String update_time;
    @SerializedName("theme_color")
    public String themeColor;

    @SerializedName("plate_id")
    public int plateId;


    public Information() {
    }

    /**
     * Rebuilds an item for CREATOR. Each read must match writeToParcel's write at the same
     * position, since the parcel holds no field names and one swapped or skipped step shifts every
     * later value.
     */
    protected Information(Parcel in) {
        headPic = in.readString();
        memberNickname = in.readString();
        commentContent = in.readString();
        thumbsUpNumFront = in.readInt();
        top = in.readInt();
        createUser = in.readString();
        defineNum = in.readString();
        stateTime = in.readString();
        scanNumFront = in.readInt();
        used_id = in.readInt();
        informationId = in.readInt();
        informationTitle = in.readString();
        informationImg = in.readString();
        thumbnail = in.readString();
        keyWords = in.readString();
        tagWords = in.readString();
        intro = in.readString();
        url = in.readString();
        content = in.readString();
        resource = in.readString();
        bannerUsedId = in.readInt();
        type = in.readInt();
        bannerModuleName = in.readString();
        bannerUsedType = in.readInt();
        moduleName = in.readString();
        bannerusedTitle = in.readString();
        time = in.readString();
        h5url = in.readString();
        style = in.readString();
        isAdv = in.readInt();
        title = in.readString();
        className = in.readString();
        // A list written as null reads back as null, since writeTypedList marks it with a negative
        // length.
        advertisResps = in.createTypedArrayList(AdvertisResp.CREATOR);
        // Class loaders from the nested classes let readParcelable find their CREATORs; a null
        // written object reads back as null.
        moduleInfo = in.readParcelable(LiveModuleInfo.class.getClassLoader());
        videoInfo = in.readParcelable(VideoInfo.class.getClassLoader());
        moduleType = in.readString();
        // Recurses through this class's own CREATOR, so each theme entry carries the same parceled
        // fields and loses the same unparceled ones.
        themeInfos = in.createTypedArrayList(Information.CREATOR);
        themeClas = in.createTypedArrayList(ThemeClas.CREATOR);
        small_thumbs = in.createStringArrayList();
        themeVideoInfo = in.readParcelable(ThemeVideoInfo.class.getClassLoader());
        show_style = in.readInt();
    }

    /**
     * Writes in exactly the order the Parcel constructor reads, so adding a field means adding it
     * at the same spot in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headPic);
        dest.writeString(memberNickname);
        dest.writeString(commentContent);
        dest.writeInt(thumbsUpNumFront);
        dest.writeInt(top);
        dest.writeString(createUser);
        dest.writeString(defineNum);
        dest.writeString(stateTime);
        dest.writeInt(scanNumFront);
        dest.writeInt(used_id);
        dest.writeInt(informationId);
        dest.writeString(informationTitle);
        dest.writeString(informationImg);
        dest.writeString(thumbnail);
        dest.writeString(keyWords);
        dest.writeString(tagWords);
        dest.writeString(intro);
        dest.writeString(url);
        dest.writeString(content);
        dest.writeString(resource);
        dest.writeInt(bannerUsedId);
        dest.writeInt(type);
        dest.writeString(bannerModuleName);
        dest.writeInt(bannerUsedType);
        dest.writeString(moduleName);
        dest.writeString(bannerusedTitle);
        dest.writeString(time);
        dest.writeString(h5url);
        dest.writeString(style);
        dest.writeInt(isAdv);
        dest.writeString(title);
        dest.writeString(className);
        dest.writeTypedList(advertisResps);
        dest.writeParcelable(moduleInfo, flags);
        dest.writeParcelable(videoInfo, flags);
        dest.writeString(moduleType);
        dest.writeTypedList(themeInfos);
        dest.writeTypedList(themeClas);
        dest.writeStringList(small_thumbs);
        dest.writeParcelable(themeVideoInfo, flags);
        dest.writeInt(show_style);
    }

    @Override
    public int describeContents() {
        // Zero declares that an item holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to recreate items from a parcel, including the
     * nested entries in themeInfos.
     */
    public static final Creator<Information> CREATOR = new Creator<Information>() {
        @Override
        public Information createFromParcel(Parcel in) {
            return new Information(in);
        }

        @Override
        public Information[] newArray(int size) {
            // Returns an array with every slot null, for the framework to fill.
            return new Information[size];
        }
    };
}
