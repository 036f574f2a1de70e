/*
 * A plain bean for one V2 answer: code, msg and a payload of type T, each with a getter and setter
 * and no checks of its own.
 */
package com.pelnelix.ventures.networkV2.model;

/**
 * Typed answer {"code":..,"msg":..,"data":{...}} of the V2 API, data parsed as T.
 */
public class TMBaseObjectModel<T> {

    private int code;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Only exactly 200 is success, so an unset code (0) or any other value counts as failure.
     */
    public boolean isSuccess() {
        return code == 200;
    }
}
