/*
 * Gson target with a manuscript's id, title and image URL, as the manuscript row binders show
 * them.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

/** One of the user's manuscripts. */
public class ManusItems {
    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

    @SerializedName("img")
    public String img;
}
