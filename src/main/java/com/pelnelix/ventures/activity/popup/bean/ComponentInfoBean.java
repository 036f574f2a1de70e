/*
 * Carries a popup's two click-target strings as plain serializable fields, with accessor names
 * that keep the underscored field spelling. Either value stays null until it is set.
 */
package com.pelnelix.ventures.activity.popup.bean;

import java.io.Serializable;

/**
 * Click target of a popup, parsed from its native_info / non_native_info JSON strings:
 * android_info (a native target) and index_url (a plugin's start page).
 */
public class ComponentInfoBean implements Serializable {

    private String android_info;
    private String index_url;

    public String getAndroid_info() {
        return android_info;
    }

    public void setAndroid_info(String android_info) {
        this.android_info = android_info;
    }

    public String getIndex_url() {
        return index_url;
    }

    public void setIndex_url(String index_url) {
        this.index_url = index_url;
    }
}
