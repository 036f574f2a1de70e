/*
 * Holds the platform app ids that LoginUtil and TMShareUtil read before contacting a platform; the
 * fields are public and not final, so a value assigned at run time changes every later check.
 */
package com.pelnelix.ventures.share.login;

/**
 * App ids of the third-party platforms (WeChat, QQ, Weibo) used for login and sharing. An empty
 * id means the platform is not set up for this app: its login and bind entries stay hidden.
 * WeChat's is the WeChat stand-in's id (README, "Stand-ins"); QQ and Weibo have no SDK here.
 */
public class LoginConstant {

    public static String WX_APP_ID = "wx_stand_in";

    public static String QQ_APP_ID = "";

    public static String WB_APP_ID = "";
}
