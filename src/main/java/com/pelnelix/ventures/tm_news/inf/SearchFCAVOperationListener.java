/*
 * Results arrive as raw JsonObject items rather than beans, so implementers read their fields by
 * key.
 */
package com.pelnelix.ventures.tm_news.inf;

import com.google.gson.JsonObject;

/**
 * Taps on an audio / video search result: open it, or hide it.
 */
public interface SearchFCAVOperationListener {

    void clickItem(JsonObject item);

    void noLikeItem(JsonObject item);
}
