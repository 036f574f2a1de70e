package com.ixnevex.matrixnum.ui.web;

/** What a footprint (view history entry) keeps to open the page again. */
public class Star {
    /** The page address. */
    public String h5url;
    /** 1 when the address is an external link. */
    public int extUrl;
}
