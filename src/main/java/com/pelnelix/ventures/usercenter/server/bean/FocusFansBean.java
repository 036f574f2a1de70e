/*
 * Read-only holder that exposes its snake_case fields through camelCase getters; unset values read
 * as 0 or null.
 */
package com.pelnelix.ventures.usercenter.server.bean;

/** A member in a follows or fans list: id, nickname and avatar. */
public class FocusFansBean {

    private int member_id;
    private String member_nickname;
    private String head_pic;

    public int getMemberId() {
        return member_id;
    }

    public String getMemberNickname() {
        return member_nickname;
    }

    public String getHeadPic() {
        return head_pic;
    }
}
