/*
 * Converts dp to pixels and reports status bar and screen sizes. The screen-size getters read the
 * Context stored by init, so init must run first or they throw NullPointerException; the other two
 * methods use the Context passed by the caller.
 */
package com.galronor.number.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * 设备信息工具类
 */
public class DeviceUtils {

    private static Context mContext;

    /**
     * 在 Application 中初始化
     */
    public static void init(Context context) {
        // Keeping the application context keeps the static field from holding on to an Activity
        // after it closes.
        mContext = context.getApplicationContext();
    }

    /**
     * 状态栏高度（px）：取系统的 status_bar_height，没有时取窗口可见区域的顶部
     */
    public static int getStatuBarHeight(Context context, Activity activity) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimen is missing, which is what sends the method to the
        // window measurement.
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10dp at density 2.75 is 27.5, giving
        // 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeight() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
