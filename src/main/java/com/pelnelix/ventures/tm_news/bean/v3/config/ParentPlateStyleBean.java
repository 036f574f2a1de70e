/*
 * Carries three string style values for the top channel row: a background image and the colours
 * for selected and unselected items. Each setter stores its argument unchanged, including null,
 * and each getter returns it as stored.
 */
package com.pelnelix.ventures.tm_news.bean.v3.config;

/**
 * Style of the home's top channel row.
 */
public class ParentPlateStyleBean {

    private String bgImg;
    private String selectColor;
    private String noSelectColor;

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getSelectColor() {
        return selectColor;
    }

    public void setSelectColor(String selectColor) {
        this.selectColor = selectColor;
    }

    public String getNoSelectColor() {
        return noSelectColor;
    }

    public void setNoSelectColor(String noSelectColor) {
        this.noSelectColor = noSelectColor;
    }
}
