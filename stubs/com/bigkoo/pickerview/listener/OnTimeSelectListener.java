package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for Android-PickerView's OnTimeSelectListener (not served by any registry): the chosen
 * date and the picker's view.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
