/*
 * Holds the live room an item points to, as Gson reads it. It is Parcelable so it can be passed
 * inside intents. The Parcel constructor and writeToParcel must handle id, title and share_url in
 * the same order, or a restored object gets its values in the wrong fields.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Live room an information item links to (module_info).
 */
public class LiveModuleInfo implements Parcelable {
    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("share_url")
    public String share_url;

    public LiveModuleInfo() {
    }

    /**
     * Reads the int first and then the two strings, mirroring writeToParcel.
     */
    protected LiveModuleInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        share_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be added here and in the Parcel constructor at the same position.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(share_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild single rooms and arrays of rooms from a Parcel.
     */
    public static final Creator<LiveModuleInfo> CREATOR = new Creator<LiveModuleInfo>() {
        @Override
        public LiveModuleInfo createFromParcel(Parcel in) {
            return new LiveModuleInfo(in);
        }

        @Override
        public LiveModuleInfo[] newArray(int size) {
            return new LiveModuleInfo[size];
        }
    };
}
