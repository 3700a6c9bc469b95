package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView (not served by any registry): one column of
 * options in Android's NumberPicker inside an AlertDialog with the builder's title and cancel and
 * submit buttons. Submit reports the chosen index to the OnOptionsSelectListener; cancel reports
 * nothing.
 */
public class OptionsPickerView<T> {
    private final PickerOptions mPickerOptions;
    private final NumberPicker mNumberPicker;
    private final AlertDialog mDialog;

    public OptionsPickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        mNumberPicker = new NumberPicker(pickerOptions.context);
        mNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mNumberPicker.setWrapSelectorWheel(false);
        mDialog = new AlertDialog.Builder(pickerOptions.context)
                .setView(mNumberPicker)
                .setNegativeButton(pickerOptions.textContentCancel, null)
                .setPositiveButton(pickerOptions.textContentConfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mPickerOptions.optionsSelectListener != null) {
                            mPickerOptions.optionsSelectListener.onOptionsSelect(mNumberPicker.getValue(), 0, 0, mNumberPicker);
                        }
                    }
                })
                .create();
        PickerDialogs.applyTitle(mDialog, pickerOptions);
    }

    /**
     * The options, shown with their toString; the builder's selected index is chosen (held within
     * the list).
     */
    public void setPicker(List<T> items) {
        String[] values = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            values[i] = String.valueOf(items.get(i));
        }
        mNumberPicker.setDisplayedValues(null);
        mNumberPicker.setMinValue(0);
        mNumberPicker.setMaxValue(Math.max(0, values.length - 1));
        mNumberPicker.setDisplayedValues(values.length == 0 ? null : values);
        mNumberPicker.setValue(mPickerOptions.option1);
    }

    public void show() {
        mDialog.show();
        PickerDialogs.applyButtons(mDialog, mPickerOptions);
    }
}
