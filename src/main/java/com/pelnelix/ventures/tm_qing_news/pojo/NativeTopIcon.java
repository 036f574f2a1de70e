/*
 * Holds the settings for an optional top-right icon: whether it shows, its image address and its
 * jump target. All three are reached through plain getters and setters that do no checks.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

public class NativeTopIcon {

    private int isShow;//是否显示，1-显示，其余不显示

    private String topRightImage;//右上角图片地址

    private String topRightUrl;//右上角跳转地址，按照原生跳转链接来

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
