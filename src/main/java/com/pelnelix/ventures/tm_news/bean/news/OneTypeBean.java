/*
 * Wraps the top-level channel list; list stays null, not empty, when the answer has no list key.
 */
package com.pelnelix.ventures.tm_news.bean.news;

import com.pelnelix.ventures.tm_news.bean.news.ColumnBean;
import java.util.List;

/**
 * The channel tree answer: the top-level channels.
 */
public class OneTypeBean {

    private List<ColumnBean> list;

    public List<ColumnBean> getList() {
        return list;
    }

    public void setList(List<ColumnBean> list) {
        this.list = list;
    }
}
