/*
 * Plain bean for a top-right icon: its image, the H5 address it opens, and a show flag that, per
 * its comment, hides the icon at 0 and shows it at 1.
 */
package com.pelnelix.ventures.qrcode.pojo;

public class NativeTopIcon {


    private String topRightImage;//图标
    private String topRightUrl;//h5地址
    private int isShow;//0:不显示  1：显示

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
