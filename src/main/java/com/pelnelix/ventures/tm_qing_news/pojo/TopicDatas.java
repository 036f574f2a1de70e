package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * One topic of a plate's "topic_list" (no field of it is read by the app yet).
 */
public class TopicDatas {
}
