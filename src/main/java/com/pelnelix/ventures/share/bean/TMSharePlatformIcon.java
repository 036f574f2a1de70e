/*
 * A mutable pair: icon is the drawable resource id that SharePlatformAdapter passes to
 * setImageResource, and text is the label; they stay 0 and null until set.
 */
package com.pelnelix.ventures.share.bean;

/**
 * One cell of the share dialog: icon resource and label.
 */
public class TMSharePlatformIcon {

    private int icon;
    private String text;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
