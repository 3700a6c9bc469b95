package com.galronor.number.app.base;

import android.app.Activity;

/**
 * MVP 中 view 的基类接口
 */
public interface BaseView {

    /**
     * 显示 loading
     */
    void showWaitDialog();

    /**
     * 隐藏 loading
     */
    void hideWaitDialog();

    /**
     * 获取 view 所在的 Activity
     */
    Activity getViewActivity();

    /**
     * Shows a text message. The overload below takes a string resource id instead.
     */
    void showMessage(String message);

    void showMessage(int resId);
}
