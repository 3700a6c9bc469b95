/*
 * Builds an untitled dialog whose only content is a spinning ProgressBar on a transparent window
 * and returns it unshown, leaving show and dismiss to the caller.
 */
package com.galronor.number.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 对话框工具类
 */
public class DialogUtils {

    /**
     * 创建 loading 对话框：透明背景上的一个转圈 ProgressBar，不能点外部取消
     */
    public static Dialog createProgressDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        // requestWindowFeature has to come before setContentView, otherwise Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Only outside touches are blocked; the back key can still cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
