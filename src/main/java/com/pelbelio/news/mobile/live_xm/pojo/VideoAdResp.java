/*
 * Ad model that can cross screens either way: Serializable for Java serialisation and Parcelable
 * for Android bundles. The Parcel constructor and writeToParcel handle the same five strings in
 * the same order, and that order has to stay matched.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One ad shown among a plate's items or on a video: image, name, brand, tag and the page it opens.
 */
public class VideoAdResp implements Serializable, Parcelable {
    private String name;
    private String tag;
    private String brand_name;
    private String resource_url;
    private String external_url;

    /**
     * Reads in exactly the order writeToParcel writes; swapping any two reads would put values
     * into the wrong fields.
     */
    protected VideoAdResp(Parcel in) {
        name = in.readString();
        tag = in.readString();
        brand_name = in.readString();
        resource_url = in.readString();
        external_url = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild parcelled instances and arrays of
     * them.
     */
    public static final Creator<VideoAdResp> CREATOR = new Creator<VideoAdResp>() {
        @Override
        public VideoAdResp createFromParcel(Parcel in) {
            return new VideoAdResp(in);
        }

        @Override
        public VideoAdResp[] newArray(int size) {
            return new VideoAdResp[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(tag);
        dest.writeString(brand_name);
        dest.writeString(resource_url);
        dest.writeString(external_url);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getResource_url() {
        return resource_url;
    }

    public String getExternal_url() {
        return external_url;
    }
}
