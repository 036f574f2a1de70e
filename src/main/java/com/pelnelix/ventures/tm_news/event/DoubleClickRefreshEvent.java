/*
 * Fieldless marker type; an instance carries no data, so only its class means anything to a
 * receiver.
 */
package com.pelnelix.ventures.tm_news.event;

public class DoubleClickRefreshEvent {
}
