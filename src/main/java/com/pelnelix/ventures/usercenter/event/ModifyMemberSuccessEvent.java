/*
 * Carries a single flag for subscribers, which stays false unless setGetMemberNewMessage(true) is
 * called before posting.
 */
package com.pelnelix.ventures.usercenter.event;

/**
 * Posted when the member's data or login state changed (login, logout, profile edits, sign-in).
 * Subscribers redraw what they show of the member; with getMemberNewMessage set they first fetch
 * the member's newest info from the server.
 */
public class ModifyMemberSuccessEvent {

    /**
     * Defaults to false, so an event posted without setting it asks for no server fetch.
     */
    private boolean getMemberNewMessage;

    public boolean isGetMemberNewMessage() {
        return getMemberNewMessage;
    }

    public void setGetMemberNewMessage(boolean getMemberNewMessage) {
        this.getMemberNewMessage = getMemberNewMessage;
    }
}
