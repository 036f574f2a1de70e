/*
 * Holds two integer paddings, page and plate, which stay 0 until set; the getters and setters read
 * and write the fields directly with no range checks.
 */
package com.pelnelix.ventures.tm_news.bean.v3.config;

/**
 * Inner paddings of the home page and its blocks.
 */
public class InnerPaddingBean {

    private int page;
    private int plate;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPlate() {
        return plate;
    }

    public void setPlate(int plate) {
        this.plate = plate;
    }
}
