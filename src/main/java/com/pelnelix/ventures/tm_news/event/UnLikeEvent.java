/*
 * Immutable message that names the hidden article by its string id, the channel whose list drops
 * it, and the reason text; all three are fixed at construction and only read afterwards.
 */
package com.pelnelix.ventures.tm_news.event;

/**
 * The member is not interested in an article of a channel: lists hide it.
 */
public class UnLikeEvent {

    private final String articleId;
    private final int channelId;
    private final String reason;

    public UnLikeEvent(String articleId, int channelId, String reason) {
        this.articleId = articleId;
        this.channelId = channelId;
        this.reason = reason;
    }

    public String getArticleId() {
        return articleId;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getReason() {
        return reason;
    }
}
