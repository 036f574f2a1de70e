/*
 * Plain Gson model holding the text fields of a weather card; Gson fills the private fields by
 * reflection and views read them through the getters. Being Serializable, a whole instance can
 * travel in a Bundle or Intent extra.
 */
package com.quavovik.tm_own_find.server.bean;

import java.io.Serializable;

/**
 * Gson model of the "weather" object of a weather component. The field names are the JSON keys;
 * numbers in the JSON are read into the String fields as they are written.
 */
public class WeatherData implements Serializable {

    private String city;
    private String district;
    /**
     * A key missing from the JSON leaves its field null, so any getter may return null and callers
     * must check before using the text.
     */
    private String temperature;
    private String temperature_time;
    private String day_air_temperature;
    private String night_air_temperature;
    private String quality;
    private String sd;
    private String weather;
    private String weather_pic;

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

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getTemperature_time() {
        return temperature_time;
    }

    public void setTemperature_time(String temperature_time) {
        this.temperature_time = temperature_time;
    }

    /**
     * Temperatures stay strings as sent, so parse them before comparing or computing; setters
     * store the value without any check.
     */
    public String getDay_air_temperature() {
        return day_air_temperature;
    }

    public void setDay_air_temperature(String day_air_temperature) {
        this.day_air_temperature = day_air_temperature;
    }

    public String getNight_air_temperature() {
        return night_air_temperature;
    }

    public void setNight_air_temperature(String night_air_temperature) {
        this.night_air_temperature = night_air_temperature;
    }

    /** Air quality text, e.g. "良". */
    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    /** Relative humidity text, e.g. "45%". */
    public String getSd() {
        return sd;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWeather_pic() {
        return weather_pic;
    }

    public void setWeather_pic(String weather_pic) {
        this.weather_pic = weather_pic;
    }
}
