/*
 * Carries an item's matrix_id and its follow value as an event; the binders post it on the default
 * EventBus when the follow text is tapped.
 */
package com.ixnevex.matrixnum.bean;

public class GrasslandRecommendAttentionBean {
    private int matrix_id;
    private int follow;

    public int getMatrix_id() {
        return matrix_id;
    }

    public void setMatrix_id(int matrix_id) {
        this.matrix_id = matrix_id;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public GrasslandRecommendAttentionBean(int matrix_id, int follow) {
        this.matrix_id = matrix_id;
        this.follow = follow;
    }
}
