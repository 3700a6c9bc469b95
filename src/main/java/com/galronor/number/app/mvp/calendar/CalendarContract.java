/*
 * Contract for the run calendar: the view exposes the selected year, month and day, which the
 * presenter reads to query RunBean rows.
 */
package com.galronor.number.app.mvp.calendar;

import com.galronor.number.app.base.BaseListView;
import com.galronor.number.app.base.IBaseListPresenter;
import com.galronor.number.app.bean.RunBean;

public interface CalendarContract {

    interface View extends BaseListView<RunBean> {
        int getYear();
        int getMonth();
        int getDay();
    }

    interface Presenter extends IBaseListPresenter {

    }
}
