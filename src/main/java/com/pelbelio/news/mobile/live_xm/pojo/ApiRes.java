/*
 * Generic envelope; Gson fills data as the T of the call's declared type.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

/**
 * Common answer of the video module's server: {"code":200,"msg":..,"data":..}.
 */
public class ApiRes<T> {
    public int code;
    public String msg;
    public T data;
}
