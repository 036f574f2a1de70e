package com.pelnelix.ventures.tm_news.event;

/**
 * 竖屏视频：请求屏蔽当前视频
 */
public class ShieldEvent {
}
