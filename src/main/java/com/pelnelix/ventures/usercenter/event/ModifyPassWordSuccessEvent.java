package com.pelnelix.ventures.usercenter.event;

/** Posted after the member's password was changed, so the screens of that change close. */
public class ModifyPassWordSuccessEvent {
}
