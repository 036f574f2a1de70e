package com.pelnelix.ventures.tm_news.event;

/**
 * 滑动频道展开收起时的事件
 */
public class SwitchToCurrentEvent {
}
