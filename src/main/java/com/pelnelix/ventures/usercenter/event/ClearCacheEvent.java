package com.pelnelix.ventures.usercenter.event;

/** Posted after the app caches were cleared, so rows showing the cache size read it again. */
public class ClearCacheEvent {
}
