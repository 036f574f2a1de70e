/*
 * Plain Gson target for the "id" and "name" keys of a group.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

/** A class (group) of contents. */
public class GroupInfo {
    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;
}
