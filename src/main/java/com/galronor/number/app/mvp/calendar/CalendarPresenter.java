/*
 * Loads the calendar list from the local run database, reading the date and limit from the view on
 * each request.
 */
package com.galronor.number.app.mvp.calendar;

import com.galronor.number.app.base.BaseListPresenter;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;

public class CalendarPresenter extends BaseListPresenter<CalendarContract.View> implements CalendarContract.Presenter {


    private RunBeanDaoImpl mRunBeanDaoImpl = new RunBeanDaoImpl();

    public CalendarPresenter(CalendarContract.View view) {
        super(view);
    }

    @Override
    public void requestNetData(int maxId, int page, boolean isLoadMore) {
        // Runs synchronously and hands the result to onNetSuccess with the caller's isLoadMore
        // flag.
        mRootView.onNetSuccess(mRunBeanDaoImpl.findByDateRun(mRootView.getYear(), mRootView.getMonth(), mRootView.getDay(), mRootView.getLimit(), maxId), isLoadMore);
    }
}
