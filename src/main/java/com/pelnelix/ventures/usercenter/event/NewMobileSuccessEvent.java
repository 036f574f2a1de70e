package com.pelnelix.ventures.usercenter.event;

/** Posted after the member's mobile number was changed, so the screens of the old number close. */
public class NewMobileSuccessEvent {
}
