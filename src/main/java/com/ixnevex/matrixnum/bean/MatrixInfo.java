/*
 * Gson target whose fields keep the snake_case names of the answer's keys: the account's id, name
 * and logo URL.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

/** A media (matrix) account. */
public class MatrixInfo {
    @SerializedName("matrix_id")
    public int matrix_id;

    @SerializedName("matrix_name")
    public String matrix_name;

    @SerializedName("matrix_logo")
    public String matrix_logo;
}
