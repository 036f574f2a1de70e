/*
 * Result holder that TMLocationUtilsV2 fills and passes once to its listener; the error code says
 * which of the other fields are set.
 */
package com.pelnelix.ventures.bean;

import android.location.Location;

/**
 * Result of one location request: the fix, the address it resolved to and an error code
 * (0 = success, see TMLocationUtilsV2 for the others).
 */
public class TMLocationInfo {

    /**
     * On OK both location and addressComponent are set; on ERROR_GEOCODE only location is set; on
     * the other errors neither is.
     */
    private int errorCode;
    /**
     * Short reason text on errors, or the geocoding exception's message; unset on OK.
     */
    private String errorInfo;
    private Location location;
    private AddressComponent addressComponent;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public AddressComponent getAddressComponent() {
        return addressComponent;
    }

    public void setAddressComponent(AddressComponent addressComponent) {
        this.addressComponent = addressComponent;
    }

    /** Administrative parts of the resolved address. */
    public static class AddressComponent {

        /**
         * Province comes from the address's admin area.
         */
        private String province;
        /**
         * City falls back to the sub-admin area when the locality is missing.
         */
        private String city;
        private String district;
        /**
         * Holds the postal code, not an administrative division code.
         */
        private String adCode;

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
    }
}
