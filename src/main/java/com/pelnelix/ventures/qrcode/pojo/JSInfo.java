/*
 * Holds page information that Gson maps from snake_case JSON keys onto camel-case fields:
 * identifiers, a type, title and description, share and star flags, and a share picture. update
 * refreshes an existing object in place from another instance rather than replacing it.
 */
package com.pelnelix.ventures.qrcode.pojo;

import com.google.gson.annotations.SerializedName;

public class JSInfo {
    /**
     * url : http://xxxx
     * is_reprint : 1
     * information_id : 9812
     * star_id : 122
     * type : 5
     * title : 标题
     * description : 描述
     */

    @SerializedName("url")
    public String url;
    @SerializedName("is_reprint")
    public int isReprint;
    @SerializedName("information_id")
    public int informationId;
    @SerializedName("star_id")
    public int starId;
    @SerializedName("type")
    public int type;
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("is_show_share")
    public int isShowShare;
    @SerializedName("is_show_star")
    public int isShowStar;
    @SerializedName("share_pic")
    public String share_pic;


    /**
     * Copies every field except url, so the current url survives the refresh; a null argument
     * throws NullPointerException.
     */
    public void update(JSInfo jsInfo) {
        isReprint = jsInfo.isReprint;
        informationId = jsInfo.informationId;
        starId = jsInfo.starId;
        this.type = jsInfo.type;
        title = jsInfo.title;
        description = jsInfo.description;
        isShowShare = jsInfo.isShowShare;
        isShowStar = jsInfo.isShowStar;
        this.share_pic = jsInfo.share_pic;

    }
}
