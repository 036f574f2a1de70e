/*
 * Plain Gson model of a member: fields keep the server's snake_case names so they map to JSON
 * without annotations, and each has a getter and setter. TMSharedPUtil stores it as JSON and
 * returns a fresh default instance when nothing is stored. The logged-out state is therefore
 * default field values, never null.
 */
package com.pelnelix.ventures.bean;

/**
 * The logged-in member as the server returns it (member_info of a login answer) and as it is
 * stored locally. Field names are the JSON keys. A user with member_id 0 and no token is the
 * "nobody logged in" user.
 */
public class TMUser {

    /**
     * 0 by default; together with an empty token it marks the absent user.
     */
    private int member_id;
    private String member_code;
    private String member_name;
    private String member_nickname;
    private String member_real_name;
    private String mobile;
    private String email;
    private String head_pic;
    /**
     * sex, create_time and the social account fields are kept as strings exactly as received;
     * nothing is parsed here.
     */
    private String sex;
    private String qq;
    private String wx;
    private String wb;
    private String site_code;
    private String create_time;
    /**
     * Kept as the int received; no meaning is applied to it in this class.
     */
    private int deleted;
    /** 0 none, 1 certified, 2 under review, 3 rejected. */
    private int is_certification;
    /**
     * TMSharedPUtil treats a non-empty token as logged in. Saving a user whose token turns from
     * empty to non-empty fires the login notification, and clearing a stored token fires the
     * logout one.
     */
    private String token;
    private String appName;

    /**
     * The accessors below neither copy nor validate.
     */
    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getMember_code() {
        return member_code;
    }

    public void setMember_code(String member_code) {
        this.member_code = member_code;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public void setMember_nickname(String member_nickname) {
        this.member_nickname = member_nickname;
    }

    public String getMember_real_name() {
        return member_real_name;
    }

    public void setMember_real_name(String member_real_name) {
        this.member_real_name = member_real_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getWb() {
        return wb;
    }

    public void setWb(String wb) {
        this.wb = wb;
    }

    public String getSite_code() {
        return site_code;
    }

    public void setSite_code(String site_code) {
        this.site_code = site_code;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public int getIs_certification() {
        return is_certification;
    }

    public void setIs_certification(int is_certification) {
        this.is_certification = is_certification;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
