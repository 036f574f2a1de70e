/*
 * Holds the media attached to an information item, as Gson reads it. It is Parcelable so it can be
 * passed between screens. Its four fields are written as one int and three strings, and the Parcel
 * constructor reads them in that same order. A mismatch would shift the strings, for example
 * turning the image into the duration.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Video attached to an information item (video_info); type 2 = audio.
 */
public class VideoInfo implements Parcelable {
    /**
     * The player decides from this whether the media is played as audio (type 2) or as video.
     */
    @SerializedName("type")
    public int type;
    @SerializedName("video_url")
    public String video_url;
    @SerializedName("video_img")
    public String video_img;
    @SerializedName("duration")
    public String duration;

    public VideoInfo() {
    }

    /**
     * Reads the int type first and then the three strings, mirroring writeToParcel.
     */
    protected VideoInfo(Parcel in) {
        type = in.readInt();
        video_url = in.readString();
        video_img = in.readString();
        duration = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(video_url);
        dest.writeString(video_img);
        dest.writeString(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild media entries, and arrays of them, from a Parcel.
     */
    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
