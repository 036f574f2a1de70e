/*
 * Holds one section of a theme item. It is Parcelable so sections can travel inside intents. The
 * Parcel constructor reads the int id and then title, in exactly the order writeToParcel writes
 * them. Reordering only one side would corrupt restored sections.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One class (section) of a theme item (theme_class_list).
 */
public class ThemeClas implements Parcelable {
    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;

    public ThemeClas() {
    }

    /**
     * Mirrors writeToParcel: the int first, then the string.
     */
    protected ThemeClas(Parcel in) {
        id = in.readInt();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild sections, and arrays of them, from a Parcel.
     */
    public static final Creator<ThemeClas> CREATOR = new Creator<ThemeClas>() {
        @Override
        public ThemeClas createFromParcel(Parcel in) {
            return new ThemeClas(in);
        }

        @Override
        public ThemeClas[] newArray(int size) {
            return new ThemeClas[size];
        }
    };
}
