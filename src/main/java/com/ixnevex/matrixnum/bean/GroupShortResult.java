/*
 * Gson target for the data object: followNum, takeNum and isFollow are 0 when absent, and list
 * starts empty, so a missing "list" key gives an empty page rather than null.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of Api getGroupShortList: one page of a class's or topic's contents, with the class's
 * follower count, the topic's participant count and whether the user follows it.
 */
public class GroupShortResult extends BaseResult {
    @SerializedName("data")
    public GroupShort groupShort;

    public static class GroupShort {
        @SerializedName("follow_num")
        public int followNum;

        @SerializedName("take_num")
        public int takeNum;

        @SerializedName("is_follow")
        public int isFollow;

        @SerializedName("list")
        public List<Matrixlist> list = new ArrayList<>();
    }
}
