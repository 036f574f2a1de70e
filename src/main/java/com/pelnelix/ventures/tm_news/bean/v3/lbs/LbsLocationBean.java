/*
 * Mutable holder for a local-news region: five strings for province, city, district, area code and
 * a display name, each set and read without checks, so any of them may be null or empty.
 */
package com.pelnelix.ventures.tm_news.bean.v3.lbs;

/**
 * A region of the local news: province, city, district and its area code.
 */
public class LbsLocationBean {

    private String province;
    private String city;
    private String district;
    /**
     * adCode is kept as a String, so leading zeros or other characters survive exactly as given.
     */
    private String adCode;
    private String locationName;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }
}
