/*
 * One-field wrapper; the caller's type argument tells Gson how to parse result.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

/**
 * The data of a live service answer: {"result": ..}.
 */
public class TResult<T> {
    public T result;
}
