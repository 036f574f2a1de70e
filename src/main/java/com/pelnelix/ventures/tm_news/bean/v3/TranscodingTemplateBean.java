/*
 * Wraps one template name string with no other state; it stays null until set.
 */
package com.pelnelix.ventures.tm_news.bean.v3;

/**
 * Video transcoding template names of the top-level config.
 */
public class TranscodingTemplateBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
