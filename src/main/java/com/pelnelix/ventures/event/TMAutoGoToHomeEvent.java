package com.pelnelix.ventures.event;

/**
 * Posted when the app has stayed in the background longer than the configured auto-go-home time:
 * the news home switches back to its home column and refreshes it.
 */
public class TMAutoGoToHomeEvent {
}
