/*
 * Holds one advert or banner as Gson reads it from the news service. It also travels between
 * screens as a Parcelable. The Parcel constructor and writeToParcel must handle the seven fields
 * in the same order and with the same types, or a restored object gets its values shifted into the
 * wrong fields.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An advert / banner entry: jump_type 0 opens external_url, 1 opens android_src with android_param.
 */
public class AdvertisResp implements Parcelable {
    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("jump_type")
    public int jumpType;
    @SerializedName("external_url")
    public String external_url;
    @SerializedName("resource_url")
    public String resource_url;
    @SerializedName("android_src")
    public String androidSrc;
    @SerializedName("android_param")
    public String androidParam;

    public AdvertisResp() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them: the int id, title, the int
     * jumpType, then the four strings.
     */
    protected AdvertisResp(Parcel in) {
        id = in.readInt();
        title = in.readString();
        jumpType = in.readInt();
        external_url = in.readString();
        resource_url = in.readString();
        androidSrc = in.readString();
        androidParam = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If you add or move a field here, make the same change in the Parcel constructor.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(jumpType);
        dest.writeString(external_url);
        dest.writeString(resource_url);
        dest.writeString(androidSrc);
        dest.writeString(androidParam);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild adverts, and arrays of them, from a Parcel.
     */
    public static final Creator<AdvertisResp> CREATOR = new Creator<AdvertisResp>() {
        @Override
        public AdvertisResp createFromParcel(Parcel in) {
            return new AdvertisResp(in);
        }

        @Override
        public AdvertisResp[] newArray(int size) {
            return new AdvertisResp[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getExternal_url() {
        return external_url;
    }

    public String getResource_url() {
        return resource_url;
    }
}
