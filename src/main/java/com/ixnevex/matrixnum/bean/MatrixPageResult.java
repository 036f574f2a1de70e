/*
 * matrixPage bundles the account, the follow flag, the fan count and the content list. Its list
 * starts empty, so a page without "list" yields an empty list rather than null.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** Answer of Api getMatrixContentList: a media account and one page of its contents. */
public class MatrixPageResult extends BaseResult {
    @SerializedName("data")
    public MatrixPage matrixPage;

    public static class MatrixPage {
        @SerializedName("matrix")
        public MatrixInfo matrix;

        /** 1 when the user follows the account. */
        @SerializedName("follow")
        public int follow;

        @SerializedName("fans_num")
        public int fansNum;

        @SerializedName("list")
        public List<Matrixlist> list = new ArrayList<>();
    }
}
