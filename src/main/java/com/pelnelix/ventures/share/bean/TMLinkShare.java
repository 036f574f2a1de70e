/*
 * A Serializable bean of six strings with no logic. description and logo can be set but have no
 * getter, so they cannot be read back through this class's methods.
 */
package com.pelnelix.ventures.share.bean;

/**
 * A web link to share: title, description, thumbnail picture URL, the link itself, and the
 * optional publish time and logo shown on posters.
 */
public class TMLinkShare extends TMBaseShare {

    private String title;
    private String description;
    private String thumb;
    private String url;
    /**
     * Publish time kept as a display string; no format is enforced here.
     */
    private String time;
    private String logo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
