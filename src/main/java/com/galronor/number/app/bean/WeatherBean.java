/*
 * Copies three string fields out of a weather JSON object at construction and only exposes them
 * for reading.
 */
package com.galronor.number.app.bean;

import org.json.JSONObject;

/**
 * 天气：取自天气接口返回的 weatherinfo 对象
 */
public class WeatherBean {

    /**
     * 天气描述，如 "多云转晴"
     */
    private String weather;
    /**
     * 两个时段的天气图标文件名，如 "d1.gif"、"n0.gif"
     */
    private String img1;
    private String img2;

    public WeatherBean(JSONObject weatherinfo) {
        // optString returns an empty string instead of throwing when a key is missing, so
        // construction does not fail on absent fields.
        weather = weatherinfo.optString("weather");
        img1 = weatherinfo.optString("img1");
        img2 = weatherinfo.optString("img2");
    }

    public String getWeather() {
        return weather;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }
}
