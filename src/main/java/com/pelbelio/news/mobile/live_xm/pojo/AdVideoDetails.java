/*
 * Holds one ad slot, parsed by Gson from JSON, with its list of VideoAdResp entries, and carries
 * it between components as a Parcelable.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdVideoDetails implements Parcelable {
    @SerializedName("name")
    public String name;

    @SerializedName("define_num")
    public String defineNum;

    @SerializedName("style")
    public String style;

    @SerializedName("data")
    public List<VideoAdResp> adRespList;

    @SerializedName("adv_type")
    public String advType;

    /**
     * Reads fields in the exact order writeToParcel writes them (name, style, defineNum, list,
     * advType), which differs from the declaration order; changing one side alone shifts every
     * later value.
     */
    protected AdVideoDetails(Parcel in) {
        name = in.readString();
        style = in.readString();
        defineNum = in.readString();
        // A null list written by writeTypedList comes back as null here.
        adRespList = in.createTypedArrayList(VideoAdResp.CREATOR);
        advType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(style);
        dest.writeString(defineNum);
        dest.writeTypedList(adRespList);
        dest.writeString(advType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdVideoDetails> CREATOR = new Creator<AdVideoDetails>() {
        @Override
        public AdVideoDetails createFromParcel(Parcel in) {
            return new AdVideoDetails(in);
        }

        @Override
        public AdVideoDetails[] newArray(int size) {
            return new AdVideoDetails[size];
        }
    };
}
