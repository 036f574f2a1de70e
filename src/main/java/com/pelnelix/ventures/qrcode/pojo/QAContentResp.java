/*
 * A plain bean with one getter and setter per field and no logic. The snake_case field names are
 * kept as they stand, so a field-based serializer writes them unchanged as keys. time is a long
 * that defaults to 0. The other fields are strings that stay null until set.
 */
package com.pelnelix.ventures.qrcode.pojo;

/**
 * The device track sent (encrypted) to fcpublic/device/save when a promotion code
 * ("Promotion~..~msg~code") is scanned.
 */
public class QAContentResp {
    private long time;
    private String device_id;
    private String device_type;
    private String device_system_version;
    /**
     * These fields match what CommonUtils' getPackageName, getAppName and getVersionName provide.
     */
    private String app_identifier;
    private String app_name;
    private String app_version;
    private String promotion_msg;
    private String promotion_code;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getDevice_system_version() {
        return device_system_version;
    }

    public void setDevice_system_version(String device_system_version) {
        this.device_system_version = device_system_version;
    }

    public String getApp_identifier() {
        return app_identifier;
    }

    public void setApp_identifier(String app_identifier) {
        this.app_identifier = app_identifier;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getPromotion_msg() {
        return promotion_msg;
    }

    public void setPromotion_msg(String promotion_msg) {
        this.promotion_msg = promotion_msg;
    }

    public String getPromotion_code() {
        return promotion_code;
    }

    public void setPromotion_code(String promotion_code) {
        this.promotion_code = promotion_code;
    }
}
