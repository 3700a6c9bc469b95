package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's PickerOptions (the library is not served by any registry):
 * what a builder collects for the picker it builds. A colour or size of 0 keeps Android's own.
 */
public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public String textContentTitle = "";
    public String textContentCancel = "取消";
    public String textContentConfirm = "确定";
    public int textColorTitle;
    public int textColorCancel;
    public int textColorConfirm;
    public int textSizeSubmitCancel;
    public int textSizeTitle;
    public int textSizeContent;
    public float lineSpacingMultiplier;
    public boolean cancelable = true;
    public int option1;
    public boolean isCenterLabel;
    public boolean isRestoreItem;
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String[] labels;
}
