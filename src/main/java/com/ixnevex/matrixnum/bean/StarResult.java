/*
 * star is null when the answer has no "data", and starId is 0 when "star_id" is missing.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

/** Answer of Api addStar: the id of the new star. */
public class StarResult extends BaseResult {
    @SerializedName("data")
    public Star star;

    public static class Star {
        @SerializedName("star_id")
        public int starId;
    }
}
