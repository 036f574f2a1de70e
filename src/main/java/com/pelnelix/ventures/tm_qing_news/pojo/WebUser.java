/*
 * A plain holder that mirrors the user JSON a page receives. member_id defaults to 0 and every
 * string defaults to null.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

/** The signed-in user as a news page gets it from tmObj.getTMUser(). */
public class WebUser {
    public String head_pic;
    public String member_code;
    public int member_id;
    public String member_name;
    public String member_nickname;
    public String member_real_name;
    public String mobile;
    public String token;
    public String device_code;
}
