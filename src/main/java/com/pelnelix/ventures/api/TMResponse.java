/*
 * Plain holder of the answer envelope, filled field by field when the body is parsed into this
 * type.
 */
package com.pelnelix.ventures.api;

import com.google.gson.JsonElement;

/**
 * Generic answer {"code":..,"msg":..,"data":..}; code 200 is success, 501-549 mean the login is no
 * longer valid.
 */
public class TMResponse {

    private int code;
    private String msg;
    /**
     * Kept as a raw JsonElement so callers can parse data into their own type afterwards; it may
     * be an object, an array, a primitive or JSON null.
     */
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
