/*
 * Holds a home-page item's title and url, both fixed at construction and only readable afterwards.
 */
package com.galronor.number.app.bean;

/**
 * 首页资讯：标题与本地页面（url 为 null 时只作提示）
 */
public class HomeAdBean {

    private String title;
    private String url;

    public HomeAdBean(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
