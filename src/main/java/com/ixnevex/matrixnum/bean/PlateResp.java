/*
 * Gson target pairing a plate's id with its name, keeping the answer's snake_case field names.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

/** A plate (column) an article can be published into. */
public class PlateResp {
    @SerializedName("plate_id")
    public int plate_id;

    @SerializedName("plate_name")
    public String plate_name;
}
