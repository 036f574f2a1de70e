/*
 * Holds one tag of a column's tag row with its own selection flag.
 */
package com.pelnelix.ventures.tm_news.bean.v3;

/**
 * A tag of a column's tag row (-1 all, -2 hot).
 */
public class ColumnTagBean {

    private int tagId;
    private String tagName;
    /**
     * Plain flag: nothing here clears the other tags, so the caller keeps a single selection.
     */
    private boolean selected;

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
