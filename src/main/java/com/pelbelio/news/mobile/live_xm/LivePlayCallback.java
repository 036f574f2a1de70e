/*
 * Lets CommentFragment pass the loaded comment total to its hosting screen.
 */
package com.pelbelio.news.mobile.live_xm;

/**
 * Implemented by a live screen hosting the live comments (CommentFragment): told the number of
 * comments each time the list loads.
 */
public interface LivePlayCallback {
    void showCommentNum(int total);
}
