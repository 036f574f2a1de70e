/*
 * Gson target for a single article. information carries the cover img, the extra pictures in
 * imageArrs, and the chosen tags both as a comma-joined id string and as full GroupResp objects.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Answer of Api getManusInformation: one of the user's articles. */
public class InformationResp extends BaseResult {
    @SerializedName("data")
    public Information information;

    /** An article as stored and as sent back by updataManusInfo. */
    public static class Information {
        @SerializedName("information_id")
        public int informationId;

        @SerializedName("title")
        public String title;

        @SerializedName("content")
        public String content;

        @SerializedName("img")
        public String img;

        @SerializedName("image_arrs")
        public List<String> imageArrs;

        /**
         * This field and the next two keep their snake_case names and are ints taken from the
         * answer without conversion.
         */
        @SerializedName("is_comment")
        public int is_comment;

        @SerializedName("is_check_comment")
        public int is_check_comment;

        @SerializedName("is_original")
        public int is_original;

        /** 1 article. */
        @SerializedName("type")
        public int type;

        /** Tag ids joined with commas. */
        @SerializedName("tag_ids")
        public String tagIds;

        @SerializedName("tag_list")
        public List<GroupResp> tagList;
    }
}
