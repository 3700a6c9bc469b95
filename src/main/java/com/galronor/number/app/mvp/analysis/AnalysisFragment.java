/*
 * Analysis screen that shows a week of run totals in a ChartView and average steps, time and
 * distance in three text views. initData builds the chart series and asks AnalysisPresenter for
 * data, which calls straight back into the four setters. An UpdateEvent of type 1, or a call to
 * refresh, reloads the data the same way.
 */
package com.galronor.number.app.mvp.analysis;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.okex.runner.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.event.UpdateEvent;
import com.galronor.number.app.mvp.calendar.CalendarActivity;
import com.galronor.number.app.utils.DataUtil;
import com.galronor.number.app.widget.ChartView;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  图表分析
 */
public class AnalysisFragment extends BaseFragment<AnalysisContract.Presenter> implements AnalysisContract.View {

    private ChartView mChartView;

    /**
     * Series labels and colors in the order steps, time, distance, matching indexes 0, 1 and 2 of
     * each day's list from the presenter.
     */
    private List<ChartView.TypeBean> typeBeanList;
    private TextView mTvAverWalk;
    private TextView mTvDistance;
    private TextView mTvTime;

    @Override
    public int setRightImage() {
        return R.mipmap.icon_calendar;
    }

    @Override
    public void setRightImageClick() {
        // getActivity returns null while the fragment is not attached, so the calendar screen
        // opens only while it is attached.
        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), CalendarActivity.class));
        }
    }

    @Override
    public boolean needAppBarDriver() {
        return true;
    }

    @Override
    public String setCenterTitle() {
        return "分析";
    }

    @Override
    public int setLeftImage() {
        return 0;
    }

    @Override
    public String setLeftText() {
        return "图表分析自己的运动情况";
    }

    @Override
    public int setLeftTextColor() {
        return 0;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateEvent event) {
        // Only events of type 1 reload; passing false means no wait dialog is shown for this
        // reload.
        if (event.type == 1) {
            if (mPresenter != null) {
                mPresenter.loadData(false);
            }
        }
    }

    @Override
    public AnalysisContract.Presenter getPresenter() {
        return new AnalysisPresenter(this);
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_analysis;
    }

    @Override
    public int getToolBarLayoutId() {
        return R.layout.fragment_home_title;
    }

    @Override
    public void initView(View view) {
        mChartView = view.findViewById(R.id.mChartView);
        mTvAverWalk = view.findViewById(R.id.mTvAverWalk);
        mTvDistance = view.findViewById(R.id.mTvDistance);
        mTvTime = view.findViewById(R.id.mTvTime);
    }

    @Override
    public void initData() {

        // Built before loadData below because the presenter answers synchronously and setAllData
        // reads this list.
        typeBeanList = Arrays.asList(
                new ChartView.TypeBean("步数", getResources().getColor(R.color.chart_walk_color)),
                new ChartView.TypeBean("时间", getResources().getColor(R.color.chart_time_color)),
                new ChartView.TypeBean("里程", getResources().getColor(R.color.chart_path_color))
        );


        mPresenter.loadData(true);
    }

    @Override
    public void setAllData(List<String> date, List<List<Double>> allData) {
        mChartView.setData(typeBeanList,
                date,
                allData,1000);
    }

    @Override
    public void setWalkAver(int num) {
        mTvAverWalk.setText(String.valueOf(num));
    }

    @Override
    public void setTimeAver(int num) {
        mTvTime.setText(String.valueOf(num));
    }

    @Override
    public void setDistanceAver(double num) {
        // The distance average is a double, so it is formatted through DataUtil.getMaxTwoZero
        // instead of printed raw like the two int averages.
        mTvDistance.setText(DataUtil.getMaxTwoZero(num));
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // Guarded like onEvent, so a call while mPresenter is null does nothing; unlike onEvent,
        // this reload shows the wait dialog.
        if (mPresenter != null) {
            mPresenter.loadData(true);
        }
    }

}
