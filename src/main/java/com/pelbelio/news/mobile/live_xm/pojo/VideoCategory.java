/*
 * Gson-filled plate model with private snake-case fields and getters. Only plate_id and plate_name
 * have setters, so the other values stay as parsed from the JSON. Serializable, so a whole plate
 * can be passed in an Intent or Bundle extra.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import java.io.Serializable;

/**
 * One channel (plate) of the video tab. Component plates (is_component 1) name a component_id
 * (live, tv, radio ...) and the ids of the other module's plate or class; the others pick their
 * list layout by template_id.
 */
public class VideoCategory implements Serializable {
    private int plate_id;
    private String plate_name;
    private int template_id;
    /**
     * An int flag rather than a boolean, matching the server's 0/1 value; 0 when the key is
     * absent.
     */
    private int is_component;
    private String component_id;
    /**
     * Read for component plates to reach the other module's plate and class; it stays 0 when
     * absent from the JSON.
     */
    private int other_plate_id;
    private int other_class_id;

    public int getPlate_id() {
        return plate_id;
    }

    public void setPlate_id(int plate_id) {
        this.plate_id = plate_id;
    }

    public String getPlate_name() {
        return plate_name;
    }

    public void setPlate_name(String plate_name) {
        this.plate_name = plate_name;
    }

    public int getTemplate_id() {
        return template_id;
    }

    public int getIs_component() {
        return is_component;
    }

    public String getComponent_id() {
        return component_id;
    }

    public int getOther_plate_id() {
        return other_plate_id;
    }

    public int getOther_class_id() {
        return other_class_id;
    }
}
