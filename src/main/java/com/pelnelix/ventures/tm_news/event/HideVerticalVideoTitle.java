package com.pelnelix.ventures.tm_news.event;

/**
 * 竖屏视频：刷新当前条目的标题区域
 */
public class HideVerticalVideoTitle {
}
