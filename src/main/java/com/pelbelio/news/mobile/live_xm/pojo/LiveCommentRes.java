/*
 * Gson model of a comment page; the nested Comment keeps the server's snake-case keys as its field
 * names.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import java.util.List;

/**
 * One page of a live's comments: {"code","msg","total","commentList":[...]}, newest first.
 */
public class LiveCommentRes {
    public int code;
    public String msg;
    public int total;
    public List<Comment> commentList;

    public static class Comment {
        public int comment_id;
        public int member_id;
        public String member_nickname;
        public String head_pic;
        public String comment_content;
        /**
         * Kept as the server's string; nothing parses it here.
         */
        public String comment_time;
    }
}
