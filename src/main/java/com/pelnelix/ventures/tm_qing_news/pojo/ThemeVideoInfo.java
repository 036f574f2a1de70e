/*
 * Holds the video of a theme item, as Gson reads it. It is Parcelable so it can ride along in
 * intents. writeToParcel and the Parcel constructor both use the order id, video_url, video_img.
 * Changing the order, or adding a field on only one side, would misread every later value.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Video of a theme (album) item (theme_video_info).
 */
public class ThemeVideoInfo implements Parcelable {
    @SerializedName("id")
    public int id;
    @SerializedName("video_url")
    public String video_url;
    @SerializedName("video_img")
    public String video_img;

    public ThemeVideoInfo() {
    }

    /**
     * Reads back exactly what writeToParcel wrote, in the same order.
     */
    protected ThemeVideoInfo(Parcel in) {
        id = in.readInt();
        video_url = in.readString();
        video_img = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(video_url);
        dest.writeString(video_img);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild videos, and arrays of videos, from a Parcel.
     */
    public static final Creator<ThemeVideoInfo> CREATOR = new Creator<ThemeVideoInfo>() {
        @Override
        public ThemeVideoInfo createFromParcel(Parcel in) {
            return new ThemeVideoInfo(in);
        }

        @Override
        public ThemeVideoInfo[] newArray(int size) {
            return new ThemeVideoInfo[size];
        }
    };
}
