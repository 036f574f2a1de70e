/*
 * A mutable holder whose role depends on localPath alone; id plays no part in telling a picture
 * from the add cell.
 */
package com.pelnelix.ventures.usercenter.server.bean;

import android.text.TextUtils;

/**
 * A picture picked for feedback; a bean without a local path is the "add picture" cell.
 */
public class FeedbackPictureBean {

    private int id;
    private String localPath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * True for both a null and an empty path, as TextUtils.isEmpty treats them alike.
     */
    public boolean isAddCell() {
        return TextUtils.isEmpty(localPath);
    }
}
