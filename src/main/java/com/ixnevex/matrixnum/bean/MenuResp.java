/*
 * Gson target: menuDataList starts empty, so a menu answer without "list" gives no entries rather
 * than null.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The publish menu of the signed-in user: the entries they may publish, whether their media
 * account is attested (identity, 0 = not yet) and usable (effect, 0 = frozen), and its id.
 */
public class MenuResp {
    @SerializedName("identity")
    public int identity;

    @SerializedName("effect")
    public int effect;

    @SerializedName("matrix_id")
    public int matrix_id;

    @SerializedName("list")
    public List<MenuData> menuDataList = new ArrayList<>();

    public static class MenuData {
        /** 1 article, 2 atlas, 4 video, 6 live, 10 camera, 11 Q&A, 99 manuscripts, -1 own page. */
        @SerializedName("type")
        public int type;

        @SerializedName("title")
        public String title;

        /**
         * This is MenuData's only constructor, so entries can also be built in code, for example
         * new MenuData(99, title) for a manuscripts entry.
         */
        public MenuData(int type, String title) {
            this.type = type;
            this.title = title;
        }
    }
}
