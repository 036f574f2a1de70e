/*
 * Describes one search result tab. It is Parcelable so a list of tabs can be handed to the result
 * screen. Both strings are written and read in the same order, title first and then type. Swapping
 * one side without the other would give each tab the other's value.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One tab of the search result page: a title and the type the results are filtered by.
 */
public class SearchItems implements Parcelable {
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public String type;

    public SearchItems() {
    }

    /**
     * Reads title before type, the same order writeToParcel writes them.
     */
    protected SearchItems(Parcel in) {
        title = in.readString();
        type = in.readString();
    }

    /**
     * Android uses this to rebuild tabs, and arrays of tabs, when an intent or bundle is unpacked.
     */
    public static final Creator<SearchItems> CREATOR = new Creator<SearchItems>() {
        @Override
        public SearchItems createFromParcel(Parcel in) {
            return new SearchItems(in);
        }

        @Override
        public SearchItems[] newArray(int size) {
            return new SearchItems[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(type);
    }
}
