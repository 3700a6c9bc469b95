/*
 * Filters double taps with one shared record of the last accepted click. A click is invalid only
 * when it hits the same view less than a second after that click.
 */
package com.galronor.number.app.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止快速重复点击
 */
public class AntiShakeUtils {

    /**
     * 同一个 view 两次点击的最小间隔（毫秒）
     */
    private static final long INTERVAL_TIME = 1000;

    private static View lastView;
    private static long lastClickTime;

    /**
     * 同一个 view 在 INTERVAL_TIME 内的第二次点击视为无效
     *
     * @return true 无效点击
     */
    public static boolean isInvalidClick(View target) {
        long now = SystemClock.elapsedRealtime();
        // Example: taps on view A at 0 ms and 600 ms make the second one invalid, and a tap at
        // 1200 ms is accepted. A tap on another view is always accepted and replaces the record.
        if (target == lastView && now - lastClickTime < INTERVAL_TIME) {
            return true;
        }
        lastView = target;
        lastClickTime = now;
        return false;
    }
}
