/*
 * Public-field user record for H5 pages: member identifiers and names, mobile, avatar, token and
 * device code, with no behavior of its own.
 */
package com.pelnelix.ventures.qrcode.pojo;

/**
 * 用于给H5提供的用户信息实体类
 **/
public class WebUser {

    public String member_code;
    public String member_name;
    public String mobile;
    public String member_nickname;
    public String member_real_name;
    public String head_pic;
    public String token;
    public String device_code;

    public int member_id;
    }
