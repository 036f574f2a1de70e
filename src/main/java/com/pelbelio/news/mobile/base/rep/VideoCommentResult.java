/*
 * Gson model of one page of comments. Each ListBean carries the comment, its author and three
 * counters. The counters have setters, so a shown comment can be updated in place after a like or
 * a reply without loading the page again.
 */
package com.pelbelio.news.mobile.base.rep;

import java.util.List;

/**
 * One page of a video's comments: first-level comments, or the replies to one comment.
 */
public class VideoCommentResult {
    /**
     * total is read as sent; the length of list is the number of comments on this page.
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int comment_id;
        private int video_id;
        /**
         * pid is kept exactly as the answer gives it.
         */
        private int pid;
        private int member_id;
        private String member_nickname;
        private String head_pic;
        private String comment_content;
        private String comment_time;
        private int child_count;
        private int like_count;
        private int like_id;

        public int getComment_id() {
            return comment_id;
        }

        public int getVideo_id() {
            return video_id;
        }

        public int getPid() {
            return pid;
        }

        public int getMember_id() {
            return member_id;
        }

        public String getMember_nickname() {
            return member_nickname;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getComment_content() {
            return comment_content;
        }

        public String getComment_time() {
            return comment_time;
        }

        public int getChild_count() {
            return child_count;
        }

        /**
         * Lets the reply count change in place.
         */
        public void setChild_count(int child_count) {
            this.child_count = child_count;
        }

        public int getLike_count() {
            return like_count;
        }

        /**
         * Lets the like count change in place, together with like_id.
         */
        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public int getLike_id() {
            return like_id;
        }

        /**
         * Lets the like id change in place, together with like_count.
         */
        public void setLike_id(int like_id) {
            this.like_id = like_id;
        }
    }
}
