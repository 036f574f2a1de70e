/*
 * contentBean is null when the answer has no "data" key, while its list starts empty, so a data
 * object without "list" still gives an empty page.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** Answer of Api contentListForGrasslandRecommend: one page of content items. */
public class ContentResult extends BaseResult {
    @SerializedName("data")
    public ContentBean contentBean;

    public static class ContentBean {
        @SerializedName("list")
        public List<Matrixlist> contentLists = new ArrayList<>();
    }
}
