/*
 * Models one reply as a leaf node of the comment tree; only the like count and like flag are
 * mutable, so a like toggle updates the reply in place while all other fields keep their parsed
 * values.
 */
package com.pelnelix.ventures.tm_news.bean.v3.comment;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.util.List;

/**
 * 二级评论（回复）：member 为回复人，reply_member 为被回复人
 */
public class CommentChildBean extends BaseNode implements Serializable {
    private int comment_id;
    private String content;
    private int create_time;
    private int like_num;
    private boolean is_like;
    private boolean is_self;
    private boolean is_author;
    /**
     * An int, unlike the boolean like and self flags, so it is tested against a number.
     */
    private int is_hot;
    /**
     * 状态 1=待审核，2=可见，3=不可见
     */
    private int status;
    private CommentMemberBean member;
    /**
     * Null when the answer has no reply_member key, so readers must check it before reading a
     * name.
     */
    private CommentMemberBean reply_member;

    /**
     * Returning null marks the reply as a leaf, so the tree adapter never expands it.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    public int getComment_id() {
        return comment_id;
    }

    public String getContent() {
        return content;
    }

    public int getCreate_time() {
        return create_time;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public boolean isIs_self() {
        return is_self;
    }

    public boolean isIs_author() {
        return is_author;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public int getStatus() {
        return status;
    }

    public CommentMemberBean getMember() {
        return member;
    }

    public CommentMemberBean getReply_member() {
        return reply_member;
    }
}
