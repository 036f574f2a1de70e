/*
 * Gson target for a community post; CommunityBinder shows content, the first URL of img, and a
 * heart chosen by isLike.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

/** A community post: its text, images (comma separated) and whether the user likes it. */
public class MicInfos {
    @SerializedName("id")
    public long id;

    @SerializedName("content")
    public String content;

    /**
     * Starts as an empty string, so a post without "img" is shown without a picture.
     */
    @SerializedName("img")
    public String img = "";

    /** 1 liked, 0 not. */
    @SerializedName("is_like")
    public int isLike;

    @SerializedName("is_adv")
    public int isAdv;

    @SerializedName("style")
    public String style;
}
