/*
 * Plain fields that Gson fills from the JSON the page passes to tmObj.updateJsInfo.
 */
package com.ixnevex.matrixnum.ui.web;

/**
 * What a matrix H5 page tells the app about itself through the tmObj bridge (JSON with these
 * keys): the content it shows, its share texts, whether the title bar offers share and star
 * (1 yes, 0 no), and the user's star of it (0 none).
 */
public class JSInfo {
    public int informationId;
    public String title;
    public String description;
    public String share_pic;
    /**
     * Gson keeps these initial values when a key is missing, so a page that leaves the flags out
     * still gets share and star shown.
     */
    public int isShowShare = 1;
    public int isShowStar = 1;
    /**
     * A non-zero value makes the next handleStar delete this star; a successful add or delete
     * updates it in place.
     */
    public int starId;
}
