/*
 * Keeps one shared list of activities behind a lazily created singleton. Callers add an activity
 * and can later drop it from the list without finishing it.
 */
package com.galronor.number.app.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存当前打开的 Activity
 */
public class ActivityHandler {

    private static ActivityHandler instance;

    private final List<Activity> activityList = new ArrayList<>();

    private ActivityHandler() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance, and so only one
     * list.
     */
    public static synchronized ActivityHandler getInstance() {
        if (instance == null) {
            instance = new ActivityHandler();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 只从列表中移除，不 finish
     */
    public void removeActivityNotFinish(Activity activity) {
        activityList.remove(activity);
    }
}
