/*
 * Plain data for one category: type_id and type_name, each with a getter and setter and no logic.
 */
package com.pelnelix.ventures.tm_subscribe.bean;

/**
 * A subscription category.
 */
public class SubscribeTypeBean {

    private int type_id;
    private String type_name;

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
