package com.pelnelix.ventures.tm_subscribe.event;

/**
 * A news list under the followed subscriptions finished loading.
 */
public class LoadFollowedSubscribeNewsCompleteEvent {
}
