/*
 * Parcelable holder for a single int articleMode, so the chosen publish type can be passed in an
 * Intent or Bundle; it is written and read back as exactly one int.
 */
package com.pelnelix.ventures.tm_news.bean.v3.creator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发布 / 稿件管理界面收到的发布类型（articleMode 1 图文、2 视频、3 图集）
 */
public class PublishBean implements Parcelable {
    private int articleMode;

    /**
     * Leaves articleMode at 0 until setArticleMode is called.
     */
    public PublishBean() {
    }

    /**
     * Reads the one int that writeToParcel writes; adding a field means changing both methods in
     * the same order.
     */
    protected PublishBean(Parcel in) {
        articleMode = in.readInt();
    }

    public int getArticleMode() {
        return articleMode;
    }

    public void setArticleMode(int articleMode) {
        this.articleMode = articleMode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(articleMode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PublishBean> CREATOR = new Creator<PublishBean>() {
        @Override
        public PublishBean createFromParcel(Parcel in) {
            return new PublishBean(in);
        }

        @Override
        public PublishBean[] newArray(int size) {
            return new PublishBean[size];
        }
    };
}
