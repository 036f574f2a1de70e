/*
 * One flag that is false by default, so every item starts out unread.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * Client-side extra state of an information item (not sent by the server).
 */
public class InformationExtend {
    public boolean isRead;
}
