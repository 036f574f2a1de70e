package com.pelnelix.ventures.usercenter.event;

/** Posted after the member's account was cancelled, so the account screens close. */
public class CancellationDoneEvent {
}
