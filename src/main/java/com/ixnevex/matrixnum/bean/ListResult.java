/*
 * T is erased at runtime, so Gson needs the full parameterised type to build the elements; list
 * starts empty.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** An answer whose data is a plain list. */
public class ListResult<T> extends BaseResult {
    @SerializedName("data")
    public List<T> list = new ArrayList<>();
}
