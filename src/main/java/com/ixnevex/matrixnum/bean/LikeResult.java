/*
 * dataResp stays null when the answer carries no "data" object, so it has to be checked before
 * likeId is read.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

/** Answer of Api likeMic: dataResp.likeId is 1 when the post is now liked, 0 when not. */
public class LikeResult extends BaseResult {
    @SerializedName("data")
    public DataResp dataResp;

    public static class DataResp {
        @SerializedName("like_id")
        public int likeId;
    }
}
