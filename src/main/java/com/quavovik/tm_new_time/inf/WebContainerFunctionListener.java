package com.quavovik.tm_new_time.inf;

import com.google.gson.JsonObject;

/**
 * What the web container's JS bridge (TMWebContainerFunction) asks of the page that hosts it,
 * usually a TMWebContainerFragment. Called on the main thread.
 */
public interface WebContainerFunctionListener {

    /** The page asks for this title in the title bar. */
    void setWebTitle(String title);

    /**
     * The page asks for a share button in the title bar; shareInfo holds "title", "desc", "url"
     * and "img" of what a tap shares.
     */
    void createShareButton(JsonObject shareInfo);

    /** The page asks to close the container. */
    void closeWebContainer();
}
