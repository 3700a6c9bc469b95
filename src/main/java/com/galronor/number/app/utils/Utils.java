/*
 * Small helpers for the app's version name, hiding the soft keyboard, dp to px conversion, and
 * writing a Bitmap as a PNG into the app's internal files directory.
 */
package com.galronor.number.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galronor.number.app.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 常用工具类
 */
public class Utils {

    /**
     * 获取版本名称，取不到时返回空串
     */
    public static String getVerName(Context context) {
        try {
            // Flags 0 asks for no extra package details; the catch only covers the checked
            // exception for an unknown package name.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing service or null view leaves the keyboard as it is instead of throwing.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding as DeviceUtils.dip2px: add 0.5, then truncate.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 把图片保存为应用 files 目录下的 name.png
     *
     * @return 图片的绝对路径，保存失败时为 null
     */
    public static String saveBitmapToLocal(String name, Bitmap bitmap) {
        // Reusing a name overwrites the earlier image, since FileOutputStream truncates an
        // existing file.
        File file = new File(BaseApplication.getContext().getFilesDir(), name + ".png");
        // try-with-resources closes the stream on success and on failure alike.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
