package com.pelnelix.ventures.usercenter.event;

/** Posted when the member's points or the point rewards changed, so their hints redraw. */
public class MemberPointChangeEvent {
}
