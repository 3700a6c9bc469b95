package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Part of the Android-PickerView stand-in (the library is not served by any registry): applies
 * the title and button settings of a PickerOptions to the Android dialog a picker shows in.
 */
class PickerDialogs {

    /**
     * Before show: the title view with its colour and size, and outside cancelling.
     */
    static void applyTitle(AlertDialog dialog, PickerOptions options) {
        TextView title = new TextView(options.context);
        title.setText(options.textContentTitle);
        title.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, options.context.getResources().getDisplayMetrics());
        title.setPadding(padding, padding, padding, padding / 2);
        if (options.textColorTitle != 0) {
            title.setTextColor(options.textColorTitle);
        }
        if (options.textSizeTitle != 0) {
            title.setTextSize(options.textSizeTitle);
        }
        // The library draws the title and buttons in its own top bar; here they are the
        // AlertDialog's custom title and button row.
        dialog.setCustomTitle(title);
        dialog.setCanceledOnTouchOutside(options.cancelable);
    }

    /**
     * After show, when the buttons exist: their colours and text size.
     */
    static void applyButtons(AlertDialog dialog, PickerOptions options) {
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button submit = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (options.textColorCancel != 0 && cancel != null) {
            cancel.setTextColor(options.textColorCancel);
        }
        if (options.textColorConfirm != 0 && submit != null) {
            submit.setTextColor(options.textColorConfirm);
        }
        if (options.textSizeSubmitCancel != 0) {
            if (cancel != null) {
                cancel.setTextSize(options.textSizeSubmitCancel);
            }
            if (submit != null) {
                submit.setTextSize(options.textSizeSubmitCancel);
            }
        }
    }
}
