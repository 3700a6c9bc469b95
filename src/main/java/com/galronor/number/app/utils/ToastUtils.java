/*
 * Shows centered toasts for text, a string resource, an image background or a custom view, and
 * keeps one static Toast for each kind. Every text and resource overload ends in
 * showToast(Context, int, String). Overloads without a context use BaseApplication.getContext().
 */
package com.galronor.number.app.utils;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.galronor.number.app.base.BaseApplication;

public class ToastUtils {
    private static Toast toastImage;
    private static Toast toastText;
    private static Toast toastView;

    public static void showToast(int resId) {
        showToast(BaseApplication.getContext(), Toast.LENGTH_SHORT, resId);
    }

    public static void showToast(String text) {
        showToast(BaseApplication.getContext(), Toast.LENGTH_SHORT, text);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, Toast.LENGTH_SHORT, resId);
    }

    public static void showToast(Context context, String text) {
        showToast(context, Toast.LENGTH_SHORT, text);
    }

    public static void showLongToast(Context context, int resId) {
        showToast(context, Toast.LENGTH_LONG, resId);
    }

    public static void showLongToast(int resId) {
        showToast(BaseApplication.getContext(), Toast.LENGTH_LONG, resId);
    }

    public static void showLongToast(Context context, String text) {
        showToast(context, Toast.LENGTH_LONG, text);
    }

    public static void showLongToast(String text) {
        showToast(BaseApplication.getContext(), Toast.LENGTH_LONG, text);
    }

    public static void showToast(Context context, int duration, int resId) {
        // resId must name a string resource, which is resolved through the given context.
        showToast(context, duration, context.getString(resId));
    }

    public static Toast showToastImage(Context context, int resId) {
        if (toastImage == null) {
            // Created once with the first caller's context; later calls reuse it and only change
            // its background.
            toastImage = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }
        View view = toastImage.getView();
        // getView can return null, and then the toast is shown without the background.
        if (view != null) {
            view.setBackgroundResource(resId);
        }
        toastImage.setGravity(Gravity.CENTER, 0, 0);
        toastImage.show();
        return toastImage;
    }

    public static void showToast(Context context, int duration, String text) {
        // Before API 28 the existing toast is reused; from 28 on a new one is created each time
        if (toastText != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // The reused toast keeps the center gravity it was given when it was created.
            toastText.setText(text);
            toastText.setDuration(duration);
        } else {
            toastText = Toast.makeText(context, text, duration);
            toastText.setGravity(Gravity.CENTER, 0, 0);
        }
        toastText.show();
    }

    public static void showToast(Context context, View view) {
        // Same API 28 split as the text toast: older versions swap the view into the cached toast.
        if (toastView != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            toastView.setView(view);
            toastView.setDuration(Toast.LENGTH_SHORT);
            toastView.show();
        } else {
            // Made with empty text only to get a toast whose view is then replaced by the given
            // one.
            toastView = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            toastView.setView(view);
            toastView.setGravity(Gravity.CENTER, 0, 0);
            toastView.setDuration(Toast.LENGTH_SHORT);
            toastView.show();
        }
    }

}
