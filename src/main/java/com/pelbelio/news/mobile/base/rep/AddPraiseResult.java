/*
 * Gson model of a like answer; the id of the new like is under data.
 */
package com.pelbelio.news.mobile.base.rep;

/**
 * Answer of a like / unlike: {"code","msg","data":{"like_id"}}; like_id names the new like.
 */
public class AddPraiseResult {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Kept as a string, exactly as it arrives in the JSON.
         */
        private String like_id;

        public String getLike_id() {
            return like_id;
        }
    }
}
