package com.pelnelix.ventures.bean;

import com.google.gson.JsonElement;

/**
 * Answer to an SMS validate-code request: {"code":200,"msg":"...","data":...}. Code 200 means the
 * code was sent.
 */
public class TMValidateCode {

    private int code;
    private String msg;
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
}
