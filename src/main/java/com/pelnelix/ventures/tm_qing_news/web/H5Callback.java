/*
 * Lets the page fragment report back to the screen that hosts it; H5Activity is the implementation
 * shown.
 */
package com.pelnelix.ventures.tm_qing_news.web;

import com.pelnelix.ventures.tm_qing_news.pojo.NativeTopIcon;

/** The screen hosting a news page: follows what the page reports about itself. */
public interface H5Callback {
    void updateJsInfo(JSInfo jsInfo);

    void upDateNativeTopIcon(NativeTopIcon nativeTopIcon);

    /** The page is left for the login screen: the stay on it so far is reported. */
    void reportTrack();
}
