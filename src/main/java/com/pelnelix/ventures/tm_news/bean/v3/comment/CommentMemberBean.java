/*
 * Read-only person record with getters only, so its values come solely from deserialization; a
 * missing id reads 0 and missing strings read null.
 */
package com.pelnelix.ventures.tm_news.bean.v3.comment;

import java.io.Serializable;

/**
 * 评论作者 / 被回复人
 */
public class CommentMemberBean implements Serializable {
    private int member_id;
    private String member_nickname;
    private String head_pic;

    public int getMember_id() {
        return member_id;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }
}
