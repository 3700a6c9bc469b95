/*
 * Builds the calendar header view and forwards each date picked in its CalendarView to a
 * SelectChange listener. The constructor inflates and wires the widget, so getCalendarHeader is
 * usable right after construction; setSelectChange can be called later.
 */
package com.galronor.number.app.mvp.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CalendarView;

import com.okex.runner.R;

public class CalendarHeader {

    private View mCalendarHeader;
    private CalendarView mCalendarView;
    private Context mContext;

    public SelectChange selectChange;
    public void setSelectChange(SelectChange selectChange) {
        this.selectChange = selectChange;
    }

    public interface SelectChange {
        void selectChangeListener(int year, int month, int day);
    }

    public CalendarHeader(Context context) {
        this.mContext = context;
        // Inflated with no parent; the caller attaches the view as a list header.
        mCalendarHeader = LayoutInflater.from(context).inflate(R.layout.header_calendar, null);
        initView();

    }

    public View getCalendarHeader() {
        return mCalendarHeader;
    }

    private void initView() {
        mCalendarView = mCalendarHeader.findViewById(R.id.mCalendarView);
        mCalendarView.setDate(System.currentTimeMillis());//设置为今天
        // Setting the maximum date to now keeps days after today from being picked.
        mCalendarView.setMaxDate(System.currentTimeMillis());// 设置最大时间为今天  可选择
        mCalendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // Picks made before a listener is set are dropped; month is CalendarView's
                // zero-based value.
                if (selectChange != null) {
                    selectChange.selectChangeListener(year, month, dayOfMonth);
                }
            }
        });

    }

}
