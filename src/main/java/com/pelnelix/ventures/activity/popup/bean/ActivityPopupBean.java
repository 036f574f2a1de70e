/*
 * Describes one popup entry, filled by Gson from the cached list and stored back as JSON per
 * popup. Fields use the server's snake_case names so Gson can map them directly. native_info and
 * non_native_info hold JSON text, which is parsed into ComponentInfoBean only when asked for.
 * compareTo serves as a change detector, not an ordering.
 */
package com.pelnelix.ventures.activity.popup.bean;

import android.text.TextUtils;

import com.pelnelix.ventures.tools.GsonUtil;

import java.io.Serializable;

public class ActivityPopupBean implements Serializable, Comparable<ActivityPopupBean> {
    /**
     * Used as the prefix of every per-popup preference key and as the rotation marker in
     * ActivityPopupLoader.
     */
    private int id;
    private String title;
    private String image_url;
    /**
     * Matched against the position argument of ActivityPopupLoader.show().
     */
    private int position;
    private int sort_id;
    /**
     * 1 limits showings per day, 2 limits showings in total, 3 and 4 show every time; the limit
     * itself is show_number.
     */
    private int show_type;
    private int show_number;
    private int show_time;
    /**
     * 3 is an H5 link in target, 2 uses native_info, and 4 uses non_native_info.
     */
    private int type;
    private String target;
    private long start_time;
    /**
     * Seconds since the epoch; the loader multiplies by 1000 before comparing with the clock.
     */
    private long end_time;
    private long create_time;
    private long update_time;
    /**
     * 0 prevents the popup from being shown.
     */
    private int status;
    /**
     * 2 requires a stored login token before the click is handled.
     */
    private int is_user_login;
    private int is_remind;
    private String params;
    private String native_info;
    private String non_native_info;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSort_id() {
        return sort_id;
    }

    public void setSort_id(int sort_id) {
        this.sort_id = sort_id;
    }

    public int getShow_type() {
        return show_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public int getShow_number() {
        return show_number;
    }

    public void setShow_number(int show_number) {
        this.show_number = show_number;
    }

    public int getShow_time() {
        return show_time;
    }

    public void setShow_time(int show_time) {
        this.show_time = show_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_user_login() {
        return is_user_login;
    }

    public void setIs_user_login(int is_user_login) {
        this.is_user_login = is_user_login;
    }

    public int getIs_remind() {
        return is_remind;
    }

    public void setIs_remind(int is_remind) {
        this.is_remind = is_remind;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getNative_info() {
        return native_info;
    }

    public void setNative_info(String native_info) {
        this.native_info = native_info;
    }

    public String getNon_native_info() {
        return non_native_info;
    }

    public void setNon_native_info(String non_native_info) {
        this.non_native_info = non_native_info;
    }

    /**
     * Returns a new empty bean when the string is empty, so callers can read its getters without a
     * null check on the bean. The string is parsed again on every call.
     */
    public ComponentInfoBean getNativeInfo() {
        if (TextUtils.isEmpty(getNative_info()))
            return new ComponentInfoBean();
        return GsonUtil.gson.fromJson(getNative_info(), ComponentInfoBean.class);
    }

    public ComponentInfoBean getNonNativeInfo() {
        if (TextUtils.isEmpty(getNon_native_info()))
            return new ComponentInfoBean();
        return GsonUtil.gson.fromJson(getNon_native_info(), ComponentInfoBean.class);
    }

    @Override
    public int compareTo(ActivityPopupBean o) {
        if (o.getType() != getType())
            return 1;
        if (o.getShow_type() != getShow_type())
            return 1;
        if (o.getEnd_time() != getEnd_time())
            return 1;
        if (o.getShow_time() != getShow_time())
            return 1;
        if (o.getShow_number() != getShow_number())
            return 1;
        if (o.getPosition() != getPosition())
            return 1;
        if (o.getCreate_time() != getCreate_time())
            return 1;
        if (!TextUtils.equals(o.getImage_url(), getImage_url()))
            return 1;
        if (o.getStart_time() != getStart_time())
            return 1;
        if (o.getSort_id() != getSort_id())
            return 1;
        if (o.getStatus() != getStatus())
            return 1;
        if (!TextUtils.equals(o.getTitle(), getTitle()))
            return 1;
        if (!TextUtils.equals(o.getTarget(), getTarget()))
            return 1;
        if (o.getIs_user_login() != getIs_user_login())
            return 1;
        if (o.getIs_remind() != getIs_remind())
            return 1;

        // A null on either side counts as no difference for these three JSON/text fields, unlike
        // the title, target and image checks above, where TextUtils.equals treats null against a
        // value as different.
        if (o.getParams()!=null && getParams()!=null && !o.getParams().equals(getParams()))
            return 1;
        if (o.getNative_info()!=null && getNative_info()!=null && !o.getNative_info().equals(getNative_info()))
            return 1;
        if (o.getNon_native_info()!=null && getNon_native_info()!=null && !o.getNon_native_info().equals(getNon_native_info()))
            return 1;
        return 0;
    }
}
