/*
 * Run calendar screen: a list of runs with a calendar widget as its header row. Picking a date
 * stores it in mYear, mMonth and mDay, resets paging and asks CalendarPresenter for that day's
 * runs. The presenter reads the date back through getYear, getMonth and getDay. Tapping a run
 * opens its track detail.
 */
package com.galronor.number.app.mvp.calendar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.okex.runner.R;
import com.galronor.number.app.adapter.HistoryRunAdapter;
import com.galronor.number.app.base.BaseListFragment;
import com.galronor.number.app.base.base_adapter.MultiItemTypeAdapter;
import com.galronor.number.app.base.base_adapter.ViewHolder;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.mvp.hostory_path.detail.HistoryPathDetailActivity;
import com.galronor.number.app.utils.DateUtils;

public class CalendarFragment extends BaseListFragment<CalendarContract.Presenter, RunBean> implements CalendarContract.View {


    //头部
    private CalendarHeader mCalendarHeader;
    /**
     * Set from the calendar selection, where the month comes from CalendarView and counts from
     * zero, or from DateUtils in initData.
     */
    public int mYear;
    public int mMonth;
    public int mDay;

    @Override
    public String setCenterTitle() {
        return "运动日历";
    }

    /**
     * 初始化视图
     *
     * @param view
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        mCalendarHeader = new CalendarHeader(getContext());
        mCalendarHeader.setSelectChange(new CalendarHeader.SelectChange() {
            @Override
            public void selectChangeListener(int year, int month, int day) {
                mYear = year;
                mMonth = month;
                mDay = day;
                // Restarting at page 1 and id 0 makes the query begin at the first record of the
                // new date; false marks it as a fresh load, not a load-more.
                mPage = 1;
                mMaxId = 0;
                mPresenter.requestNetData(mMaxId,mPage, false);
            }
        });
        mHeaderAndFooterWrapper.addHeaderView(mCalendarHeader.getCalendarHeader());
    }

    /**
     * 初始化数据,开启刷新
     */
    @Override
    public void initData() {
        super.initData();
        // Set before startRefresh, so the date fields already hold today when loading begins.
        mYear = DateUtils.getYear();
        mMonth = DateUtils.getMonth();
        mDay = DateUtils.getDay();


        startRefresh();
    }

    /**
     * 实例化一个P
     *
     * @return
     */
    @Override
    public CalendarContract.Presenter getPresenter() {
        return new CalendarPresenter(this);
    }

    HistoryRunAdapter adapter;

    /**
     * 获取适配器
     *
     * @return
     */
    @Override
    public RecyclerView.Adapter getAdapter() {

        adapter = new HistoryRunAdapter(getContext(), R.layout.item_run, mListData);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, int position) {
                //跳转轨迹详情
                HistoryPathDetailActivity.goToHistoryPathDetailActivity(getActivity(), mListData.get
                        (position - mHeaderAndFooterWrapper.getHeadersCount()).getId());
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, int position) {

                return false;
            }
        });
        return adapter;
    }

    @Override
    public int getYear() {
        return mYear;
    }

    @Override
    public int getMonth() {
        return mMonth;
    }

    @Override
    public int getDay() {
        return mDay;
    }

}
