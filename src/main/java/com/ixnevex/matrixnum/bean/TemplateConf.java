/*
 * A single string read by Gson; nothing in this class checks it against known styles.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

/** How a list item is laid out, e.g. "news_list", "round_left_43", "round_big_169". */
public class TemplateConf {
    @SerializedName("style")
    public String style;
}
