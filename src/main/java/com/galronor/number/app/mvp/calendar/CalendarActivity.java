/*
 * Activity that hosts the run calendar; getFragment creates a new CalendarFragment on every call.
 */
package com.galronor.number.app.mvp.calendar;

import com.galronor.number.app.base.BaseActivity;

public class CalendarActivity extends BaseActivity<CalendarFragment> {


    /**
     * 获取对应的fragment
     *
     * @return
     */
    @Override
    public CalendarFragment getFragment() {
        return new CalendarFragment();
    }
}
