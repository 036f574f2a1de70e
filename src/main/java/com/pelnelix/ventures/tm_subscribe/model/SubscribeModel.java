/*
 * Declares the subscription requests; each takes the member token and an RxCallback, and the
 * answer reaches that callback rather than being returned.
 */
package com.pelnelix.ventures.tm_subscribe.model;

import com.pelnelix.ventures.api.callback.RxCallback;

/**
 * The subscriptions' requests, one a method; answers go to the callback with the path as tag.
 */
public interface SubscribeModel {

    /**
     * Follow and unfollow take the same pair of ids, subscription first, then member.
     */
    void followSubscribe(String token, int subscribeId, int memberId, RxCallback callback);

    void unFollowSubscribe(String token, int subscribeId, int memberId, RxCallback callback);

    /** The subscriptions of the ids (comma separated). */
    void getSubscribeListByIds(String token, String ids, RxCallback callback);

    /** The subscriptions of a category (0: all). */
    void getSubscribeList(String token, int typeId, RxCallback callback);

    /**
     * page and pageSize are passed through to the request as given.
     */
    void getMyFollowedSubscribeList(String token, int page, int pageSize, RxCallback callback);

    /** A new batch of recommended subscriptions. */
    void getChangeABatchSubscribeList(String token, RxCallback callback);
}
