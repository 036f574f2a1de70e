package com.pelbelio.news.mobile.live_xm.pojo;

/**
 * Answer of the module's write calls: {"code":200,"msg":..}; code 200 = done.
 */
public class BaseResult {
    public int code;
    public String msg;
}
