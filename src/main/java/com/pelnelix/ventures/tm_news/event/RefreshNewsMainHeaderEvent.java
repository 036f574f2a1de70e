/*
 * Setter-filled pair: the fragment id string that names the target, and an int visibility.
 */
package com.pelnelix.ventures.tm_news.event;

/**
 * Shows or hides the home header of the home fragment with this id.
 */
public class RefreshNewsMainHeaderEvent {

    private String fragmentUUID;
    /**
     * Any int is accepted and stored as given; nothing here checks it.
     */
    private int visibility;

    public String getFragmentUUID() {
        return fragmentUUID;
    }

    public void setFragmentUUID(String fragmentUUID) {
        this.fragmentUUID = fragmentUUID;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }
}
