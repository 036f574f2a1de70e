/*
 * Carries a star change from one screen to another: star is the new collected state and starId the
 * id it applies to.
 */
package com.pelnelix.ventures.tm_news.event;

/**
 * 收藏状态在本地变化（评论详情页收藏后通知文章详情页更新数目）
 */
public class StarLocalEvent {
    private boolean star;
    private int starId;

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public int getStarId() {
        return starId;
    }

    public void setStarId(int starId) {
        this.starId = starId;
    }
}
