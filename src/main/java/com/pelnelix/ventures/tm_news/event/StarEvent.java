package com.pelnelix.ventures.tm_news.event;

/**
 * 竖屏视频：请求收藏当前视频
 */
public class StarEvent {
}
