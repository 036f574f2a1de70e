/*
 * Read-only record of one praise or collect notice, filled from JSON by field name. The getters
 * give camelCase names to the snake_case keys.
 */
package com.pelnelix.ventures.usercenter.server.bean;

/**
 * A praise or collect message: who (create_uid, user_name, head_pic) praised or collected which
 * of the member's contents (title), and when (create_time, seconds).
 */
public class PraiseCollectionMessageBean {

    private int create_uid;
    private String user_name;
    private String head_pic;
    private String title;
    /**
     * The time is in seconds, stored in an int. Multiply as a long (create_time * 1000L) before
     * using it as milliseconds, because create_time * 1000 overflows an int.
     */
    private int create_time;

    public int getCreateUid() {
        return create_uid;
    }

    public String getUserName() {
        return user_name;
    }

    public String getHeadPic() {
        return head_pic;
    }

    public String getTitle() {
        return title;
    }

    public int getCreateTime() {
        return create_time;
    }
}
