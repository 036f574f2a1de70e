/*
 * Generic envelope whose data type is set by each call's declaration, as in
 * BaseResult<TResult<Object>>.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

/**
 * Answer of the module's write calls: {"code":200,"msg":..,"showMsg":..,"data":..}; code 200 =
 * done; showMsg, when given, is what the user is told.
 */
public class BaseResult<T> {
    public int code;
    public String msg;
    public String showMsg;
    public T data;
}
