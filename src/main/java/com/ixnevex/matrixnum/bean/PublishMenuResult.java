/*
 * menuResp is null when the answer carries no "data" object.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

/** Answer of Api getPublishMenu. */
public class PublishMenuResult extends BaseResult {
    @SerializedName("data")
    public MenuResp menuResp;
}
