/*
 * Models a top-level comment as an expandable tree node whose children are its loaded replies and
 * whose footer is a CommentFooterBean. Both are built lazily on first request, then reused, and
 * both are transient, so they are rebuilt after deserialization; childNode is a copy of child
 * handed to the adapter.
 */
package com.pelnelix.ventures.tm_news.bean.v3.comment;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.entity.node.NodeFooterImp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一级评论：child 为已加载的回复，child_cnt 为回复总数；树形列表里回复之后跟一行 CommentFooterBean
 */
public class CommentParentBean extends BaseExpandNode implements NodeFooterImp, Serializable {
    private int comment_id;
    private String content;
    private int create_time;
    private int like_num;
    private boolean is_like;
    private boolean is_self;
    private boolean is_author;
    private int is_hot;
    /**
     * 状态 1=待审核，2=可见，3=不可见
     */
    private int status;
    /**
     * Total reply count from the answer; it can exceed child.size(), e.g. child_cnt 10 with 3
     * loaded leaves 7 to fetch.
     */
    private int child_cnt;
    private CommentMemberBean member;
    private List<CommentChildBean> child;
    private transient List<BaseNode> childNode;
    private transient CommentFooterBean footerNode;

    @Override
    public List<BaseNode> getChildNode() {
        if (childNode == null) {
            // Copied once: later changes to child do not reach childNode, e.g. adding a third
            // reply to a two-item child leaves childNode at two.
            childNode = new ArrayList<>(getChild());
        }
        return childNode;
    }

    @Override
    public BaseNode getFooterNode() {
        if (footerNode == null) {
            // One footer per parent, reused, so its position and loading state persist across
            // calls.
            footerNode = new CommentFooterBean(this);
        }
        return footerNode;
    }

    public List<CommentChildBean> getChild() {
        // Never returns null, so getChildNode can copy it even when the answer had no child key.
        if (child == null) {
            child = new ArrayList<>();
        }
        return child;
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

    public int getChild_cnt() {
        return child_cnt;
    }

    public void setChild_cnt(int child_cnt) {
        this.child_cnt = child_cnt;
    }

    public CommentMemberBean getMember() {
        return member;
    }
}
