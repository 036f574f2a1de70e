/*
 * Gson fills each field from its primary key or the listed alternate, so either "msg" or "message"
 * sets message; subclasses add their own "data" field.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every matrix answer: {"code","msg","show_msg"}. showMsg is the text meant for
 * the user when the server gives one; message is the plain result message.
 */
public class BaseResult {
    @SerializedName("code")
    public int code;

    @SerializedName(value = "msg", alternate = {"message"})
    public String message;

    @SerializedName(value = "show_msg", alternate = {"showMsg"})
    public String showMsg;
}
