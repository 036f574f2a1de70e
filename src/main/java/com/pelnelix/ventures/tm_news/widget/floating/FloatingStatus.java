package com.pelnelix.ventures.tm_news.widget.floating;

/**
 * 浮窗在页面之间保存的状态
 */
public interface FloatingStatus {
}
