/*
 * Holds one string, the picture file path, which stays null until setContent.
 */
package com.pelnelix.ventures.share.bean;

/**
 * A picture to share; content is the path of the picture file.
 */
public class TMPictureShare extends TMBaseShare {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
