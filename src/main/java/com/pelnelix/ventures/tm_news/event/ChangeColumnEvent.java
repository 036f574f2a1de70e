/*
 * Plain bean filled through setters and read through getters. No field is checked or defaulted, so
 * unset ints read 0 and unset references read null.
 */
package com.pelnelix.ventures.tm_news.event;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.bean.news.ColumnBean;
import java.util.List;

/**
 * Posted when the channel list changed (channel manage) or a channel is to be shown: changeType, the channel to jump to and the full channel answer.
 */
public class ChangeColumnEvent {

    private int changeType;
    private int typeId;
    /**
     * The raw Gson JsonObject is kept apart from the parsed columnList, and nothing here keeps the
     * two in step.
     */
    private JsonObject allColumnList;
    private List<ColumnBean> columnList;

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public JsonObject getAllColumnList() {
        return allColumnList;
    }

    public void setAllColumnList(JsonObject allColumnList) {
        this.allColumnList = allColumnList;
    }

    public List<ColumnBean> getColumnList() {
        return columnList;
    }

    public void setColumnList(List<ColumnBean> columnList) {
        this.columnList = columnList;
    }
}
