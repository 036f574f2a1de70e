/*
 * The answer that lists a home page's channels. The envelope fields come from BaseResult and the
 * list comes from "data". Each Category is one tab, and its integer flags steer whether it is
 * shown, whether it can be removed and which page class it opens.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Channel (plate) list of a home page: "data" holds the channels.
 */
public class PCategory extends BaseResult {

    /**
     * Stays null when the answer has no "data", so check it before iterating.
     */
    @SerializedName("data")
    public List<Category> categoryList;

    /**
     * One channel. Channel management screens move these objects between the user's selection and
     * the other channels.
     */
    public static class Category {
        @SerializedName("plate_id")
        public int plateId;
        @SerializedName("plate_name")
        public String plateName;
        /** Kind of a special channel (live, matrixFollow, regionalRecommend ...), with isOther == 1. */
        @SerializedName("type_name")
        public String typeName;
        /** 1: a channel of another module (typeName says which); 0: a news plate. */
        @SerializedName("is_other")
        public int isOther;
        /** 1: shown, 2: hidden. */
        @SerializedName("is_show")
        public int isShow;
        /** 1: the app turns grey while this channel is current. */
        @SerializedName("is_grey")
        public int isGrey;
        /** 1: a fixed channel the user cannot remove. */
        @SerializedName("is_fixed")
        public int isFixed;
        /**
         * Address of the channel's icon, as given by the service.
         */
        @SerializedName("head_icon")
        public String head_icon;
        /** Class of the page fragment, set on the client by CategoryHelper. */
        @SerializedName("fragment_name")
        public String fragmentName;
    }
}
