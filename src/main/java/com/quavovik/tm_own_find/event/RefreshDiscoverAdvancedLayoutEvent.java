package com.quavovik.tm_own_find.event;

/**
 * Posted on the EventBus to make the discover page load its layout again.
 */
public class RefreshDiscoverAdvancedLayoutEvent {
}
