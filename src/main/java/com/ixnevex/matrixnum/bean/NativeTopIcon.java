/*
 * Holds a show flag stored as an int, plus a top-right image string and a top-right URL string;
 * the fields start at 0 and null and change only through the setters.
 */
package com.ixnevex.matrixnum.bean;

public class NativeTopIcon {
    private int isShow;
    private String topRightImage;
    private String topRightUrl;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getTopRightImage() {
        return topRightImage;
    }

    public void setTopRightImage(String topRightImage) {
        this.topRightImage = topRightImage;
    }

    public String getTopRightUrl() {
        return topRightUrl;
    }

    public void setTopRightUrl(String topRightUrl) {
        this.topRightUrl = topRightUrl;
    }
}
