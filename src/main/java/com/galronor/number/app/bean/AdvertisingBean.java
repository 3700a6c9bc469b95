/*
 * Holds advertising and app-configuration strings read from one JSON object, one field per JSON
 * key with the same name. Only the constructor reads JSON, looking up each key through JsonUtil
 * with an empty-string fallback argument. After that the object is a plain holder, and the getters
 * and setters read and replace single fields with no checks or conversion. Every value stays a
 * String, including the status and type flags, so callers compare or parse them themselves.
 */
package com.galronor.number.app.bean;

import com.galronor.number.app.utils.JsonUtil;

import org.json.JSONObject;

/**
 * Field names keep the snake_case JSON keys so each one matches the key the constructor looks up.
 */
public class AdvertisingBean {
    private String ad_img_url;
    private String web_url;
    private String start_ad_status;
    private String ad_url;
    private String start_ad_url;
    private String force_update_url;
    private String start_ad_img_url;
    private String start_ad_go_type;
    private String app_id;
    private String ad_go_type;
    private String status;
    private String ad_status;

    /**
     * When jsonObject is null no lookup runs, so all twelve fields stay null rather than taking
     * the fallback value; callers reading a bean built from a null object must handle null.
     */
    public AdvertisingBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            // Each lookup uses the field's own name as the key; renaming a field without updating
            // its key string would break the mapping.
            ad_img_url = JsonUtil.getStringValueByKeyForJSON(jsonObject, "ad_img_url",
                    "");
            web_url = JsonUtil.getStringValueByKeyForJSON(jsonObject, "web_url",
                    "");
            start_ad_status = JsonUtil.getStringValueByKeyForJSON(jsonObject, "start_ad_status",
                    "");
            ad_url = JsonUtil.getStringValueByKeyForJSON(jsonObject, "ad_url",
                    "");
            start_ad_url = JsonUtil.getStringValueByKeyForJSON(jsonObject, "start_ad_url",
                    "");
            force_update_url = JsonUtil.getStringValueByKeyForJSON(jsonObject, "force_update_url",
                    "");
            start_ad_img_url = JsonUtil.getStringValueByKeyForJSON(jsonObject, "start_ad_img_url",
                    "");
            start_ad_go_type = JsonUtil.getStringValueByKeyForJSON(jsonObject, "start_ad_go_type",
                    "");
            app_id = JsonUtil.getStringValueByKeyForJSON(jsonObject, "app_id",
                    "");
            ad_go_type = JsonUtil.getStringValueByKeyForJSON(jsonObject, "ad_go_type",
                    "");
            status = JsonUtil.getStringValueByKeyForJSON(jsonObject, "status",
                    "");
            ad_status = JsonUtil.getStringValueByKeyForJSON(jsonObject, "ad_status",
                    "");
        }
    }

    public String getAd_img_url() {
        return ad_img_url;
    }

    public void setAd_img_url(String ad_img_url) {
        this.ad_img_url = ad_img_url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getStart_ad_status() {
        return start_ad_status;
    }

    public void setStart_ad_status(String start_ad_status) {
        this.start_ad_status = start_ad_status;
    }

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public String getStart_ad_url() {
        return start_ad_url;
    }

    public void setStart_ad_url(String start_ad_url) {
        this.start_ad_url = start_ad_url;
    }

    public String getForce_update_url() {
        return force_update_url;
    }

    public void setForce_update_url(String force_update_url) {
        this.force_update_url = force_update_url;
    }

    public String getStart_ad_img_url() {
        return start_ad_img_url;
    }

    public void setStart_ad_img_url(String start_ad_img_url) {
        this.start_ad_img_url = start_ad_img_url;
    }

    public String getStart_ad_go_type() {
        return start_ad_go_type;
    }

    public void setStart_ad_go_type(String start_ad_go_type) {
        this.start_ad_go_type = start_ad_go_type;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getAd_go_type() {
        return ad_go_type;
    }

    public void setAd_go_type(String ad_go_type) {
        this.ad_go_type = ad_go_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAd_status() {
        return ad_status;
    }

    public void setAd_status(String ad_status) {
        this.ad_status = ad_status;
    }
}
