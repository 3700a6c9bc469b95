/*
 * One day in a week selector, with its index, label and progress. The two-argument constructor
 * leaves progress at 0, and nothing can change the fields after construction.
 */
package com.galronor.number.app.bean;

/**
 * 一周中的一天：index 1 为星期一 … 7 为星期日，progress 为该天的完成进度
 */
public class WeekSelectBean {

    private int index;
    private String week;
    private float progress;

    public WeekSelectBean(int index, String week) {
        this.index = index;
        this.week = week;
    }

    public WeekSelectBean(int index, String week, float progress) {
        this.index = index;
        this.week = week;
        this.progress = progress;
    }

    public int getIndex() {
        return index;
    }

    public String getWeek() {
        return week;
    }

    public float getProgress() {
        return progress;
    }
}
