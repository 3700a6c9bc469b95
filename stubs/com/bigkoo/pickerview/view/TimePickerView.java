package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's TimePickerView (not served by any registry): Android's
 * DatePickerDialog on the builder's date (today when none), held within the builder's range, with
 * its title and cancel and submit buttons. Submit reports the chosen day (the time of day of the
 * shown date kept) to the OnTimeSelectListener; cancel reports nothing.
 */
public class TimePickerView {
    private final PickerOptions mPickerOptions;
    private final DatePickerDialog mDialog;

    public TimePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        final Calendar date = pickerOptions.date != null ? (Calendar) pickerOptions.date.clone() : Calendar.getInstance();
        mDialog = new DatePickerDialog(pickerOptions.context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                date.set(year, month, dayOfMonth);
                if (mPickerOptions.timeSelectListener != null) {
                    // The second argument here is the DatePicker. The library passes the view
                    // given to its show(View), which this stub does not have.
                    mPickerOptions.timeSelectListener.onTimeSelect(date.getTime(), view);
                }
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (pickerOptions.startDate != null) {
            mDialog.getDatePicker().setMinDate(pickerOptions.startDate.getTimeInMillis());
        }
        if (pickerOptions.endDate != null) {
            mDialog.getDatePicker().setMaxDate(pickerOptions.endDate.getTimeInMillis());
        }
        // The dialog itself handles its buttons: submit sets the date, cancel closes.
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, pickerOptions.textContentConfirm, mDialog);
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, pickerOptions.textContentCancel, mDialog);
        PickerDialogs.applyTitle(mDialog, pickerOptions);
    }

    public void show() {
        mDialog.show();
        PickerDialogs.applyButtons(mDialog, mPickerOptions);
    }
}
