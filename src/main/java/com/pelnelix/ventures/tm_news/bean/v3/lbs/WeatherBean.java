/*
 * Holds two strings for the weather header, a temperature and a picture value, both kept as text
 * exactly as set and null until set.
 */
package com.pelnelix.ventures.tm_news.bean.v3.lbs;

/**
 * Weather of the local news header.
 */
public class WeatherBean {

    private String temperature;
    private String weather_pic;

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWeather_pic() {
        return weather_pic;
    }

    public void setWeather_pic(String weather_pic) {
        this.weather_pic = weather_pic;
    }
}
