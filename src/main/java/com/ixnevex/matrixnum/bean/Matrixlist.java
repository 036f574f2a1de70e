/*
 * Gson target for one row of a content list. MatrixItemBinder shows it, using only the first URL
 * of thumbnail and hiding the picture when thumbnail is empty. type selects the kind of content,
 * while style and templateConf describe how the row looks.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One content item of a media (matrix) account in a list: what it is (type 1 article, 2 atlas,
 * 4 video, 10 camera, 11 Q&A, 12 community), its account, and whether the user follows it.
 */
public class Matrixlist {
    @SerializedName("id")
    public int id;

    @SerializedName("matrix_id")
    public int matrix_id;

    @SerializedName("matrix_name")
    public String matrix_name;

    @SerializedName("matrix_logo")
    public String matrix_logo;

    @SerializedName("plate_id")
    public int plate_id;

    @SerializedName("title")
    public String title;

    /** One or more image URLs separated by commas. */
    @SerializedName("thumbnail")
    public String thumbnail;

    @SerializedName("type")
    public int type;

    @SerializedName("create_time")
    public String create_time;

    /** 1 when the signed-in user follows the account. */
    @SerializedName("follow")
    public int follow;

    @SerializedName("url")
    public String url;

    @SerializedName("ext_url")
    public String extUrl;

    /** 1 for an advertisement; style "SLIDE" is a sliding one. */
    @SerializedName("is_adv")
    public int isAdv;

    @SerializedName("style")
    public String style;

    /**
     * Null when the item's JSON has no template_conf object.
     */
    @SerializedName("template_conf")
    public TemplateConf templateConf;
}
