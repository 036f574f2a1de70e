/*
 * Carries the address list from the server and the single address sent back on an add or an edit.
 * UserAddressList wraps the list. UserAddressBean is both a parsed entry and, through its setters,
 * the object that TMLoginedUserAjaxModelImpl serialises as the body for addAddress and
 * editAddress.
 */
package com.pelnelix.ventures.usercenter.server.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's delivery addresses ("data" of the address list answer).
 */
public class UserAddressList {

    /**
     * Starts empty, but a parser can still set it to null when the answer has "list": null.
     */
    private List<UserAddressBean> list = new ArrayList<>();

    public List<UserAddressBean> getList() {
        // Never returns null. For a null field it hands out a new empty list on each call, so
        // items added to that list are not kept.
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Field names are the JSON keys in both directions, so renaming a field changes what the
     * server receives. id has no setter, so a bean built on the client keeps id null; only a bean
     * parsed from the server carries one for editAddress.
     */
    public static class UserAddressBean {
        /** Empty for an address the server has not stored yet. */
        private String id;
        /**
         * Sent as a JSON number, while id travels as a string.
         */
        private int member_id;
        private String real_name;
        private String mobile;
        private String province;
        private String city;
        private String district;
        private String details;
        /** 1 the default address. */
        private int is_default;

        public String getId() {
            return id;
        }

        public int getMember_id() {
            return member_id;
        }

        public void setMember_id(int member_id) {
            this.member_id = member_id;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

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

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public int getIs_default() {
            return is_default;
        }

        /**
         * Any value other than 1 leaves the address as not the default; a new bean starts at 0.
         */
        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }
    }
}
