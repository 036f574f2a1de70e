/*
 * Generic envelope Gson fills; the getters only read it.
 */
package com.pelbelio.news.mobile.base.entity;

/**
 * Common answer {"code":200,"msg":..,"data":..} of the module's server.
 */
public class APIResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
