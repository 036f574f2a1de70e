/*
 * A plain holder: the path of the recorded file and the same content encoded as a data URL.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

/** A finished recording handed to a news page: its file and its content as a data URL. */
public class RecordJson {
    public String path;
    public String data;
}
