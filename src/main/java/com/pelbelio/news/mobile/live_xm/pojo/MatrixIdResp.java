/*
 * Gson model; matrix_id is read through dataResp, which stays null when that key is missing from
 * the answer.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

/**
 * The media (matrix) account of a member: {"code","msg","dataResp":{"matrix_id"}}; 0 = none.
 */
public class MatrixIdResp {
    public int code;
    public String msg;
    public DataResp dataResp;

    public static class DataResp {
        public int matrix_id;
    }
}
