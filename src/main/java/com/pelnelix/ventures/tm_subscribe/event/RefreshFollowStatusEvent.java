/*
 * Carries one follow or login change as fixed values for the screens that receive it: the
 * subscription and member ids, the new follow state, fromSelf and the login type.
 */
package com.pelnelix.ventures.tm_subscribe.event;

/**
 * A subscription (or creator) was followed or unfollowed, or the member logged in (loginType 1)
 * or out (2): screens showing follow states refresh.
 */
public class RefreshFollowStatusEvent {

    /**
     * All fields are final and set only by the constructors, so an event cannot change after it is
     * posted.
     */
    private final int subscribeId;
    private final int memberId;
    private final boolean follow;
    private final boolean fromSelf;
    private final int loginType;

    public RefreshFollowStatusEvent(int subscribeId, int memberId, boolean follow) {
        // The short form sets fromSelf to true and loginType to 0, which is neither of the login
        // values 1 and 2.
        this(subscribeId, memberId, follow, true, 0);
    }

    public RefreshFollowStatusEvent(int subscribeId, int memberId, boolean follow, boolean fromSelf, int loginType) {
        this.subscribeId = subscribeId;
        this.memberId = memberId;
        this.follow = follow;
        this.fromSelf = fromSelf;
        this.loginType = loginType;
    }

    public int getSubscribeId() {
        return subscribeId;
    }

    public int getMemberId() {
        return memberId;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isFromSelf() {
        return fromSelf;
    }

    public int getLoginType() {
        return loginType;
    }
}
