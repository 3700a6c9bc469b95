/*
 * Computes the analysis data from the local run database. loadData walks the days from
 * DateUtils.getOldWeekDay and sums the steps, time and distance of run-type records for each day.
 * It also totals them across all such runs, then sends the per-day totals and labels to the view,
 * followed by per-run averages.
 */
package com.galronor.number.app.mvp.analysis;

import com.galronor.number.app.base.BasePresenter;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.utils.DataUtil;
import com.galronor.number.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class AnalysisPresenter extends BasePresenter<AnalysisContract.View> implements AnalysisContract.Presenter {

    private RunBeanDaoImpl mRunBeanDaoImpl = new RunBeanDaoImpl();

    public AnalysisPresenter(AnalysisContract.View mRootView) {
        super(mRootView);
    }

    @Override
    public void loadData(boolean showLoading) {
        if (showLoading) {
            mRootView.showWaitDialog();
        }
        List<Calendar> weekDay = DateUtils.getOldWeekDay();
        List<List<Double>> listAll = new ArrayList<>();
        List<String> listDate = new ArrayList<>();
        List<RunBean> list;
        List<Double> listAverNum;
        int allNum = 0;
        double walkAll = 0;
        double timeAll = 0;
        double pathAll = 0;
        for (int i = 0; i < weekDay.size(); i++) {
            // Calendar.MONTH counts from zero, and that value is what findByDate receives.
            list = mRunBeanDaoImpl.findByDate(weekDay.get(i).get(Calendar.YEAR), weekDay.get(i).get(Calendar.MONTH), weekDay.get(i).get(Calendar.DAY_OF_MONTH));
            // A fresh three-element list per day, so a day without runs still adds [0.0, 0.0, 0.0]
            // and a label, keeping listAll and listDate the same length.
            listAverNum = Arrays.asList(0.0, 0.0, 0.0);
            for (RunBean runBean : list) {
                // Records that DataUtil.isRun rejects are left out of both the daily sums and the
                // averages.
                if (DataUtil.isRun(runBean.getType())) {
                    listAverNum.set(0, listAverNum.get(0) + runBean.getWalkNumber());
                    listAverNum.set(1, listAverNum.get(1) + runBean.getTime());
                    listAverNum.set(2, listAverNum.get(2) + runBean.getAllDistance());
                    {
                        //统计累加均数
                        allNum++;
                        walkAll += runBean.getWalkNumber();
                        timeAll += runBean.getTime();
                        pathAll += runBean.getAllDistance();
                    }
                }
            }

            listAll.add(listAverNum);
            listDate.add(DateUtils.getWeekDay(weekDay.get(i)));
        }
        if (showLoading) {
            mRootView.hideWaitDialog();
        }

        mRootView.setAllData(listDate, listAll);
        // Averages are per run, not per day: runs of 3000, 4000 and 5001 steps give 12001 / 3 =
        // 4000.33, truncated to 4000; with no runs each average is 0 instead of a division by
        // zero.
        mRootView.setWalkAver(allNum > 0 ? (int) (walkAll / allNum) : 0);
        mRootView.setTimeAver(allNum > 0 ? (int) (timeAll / allNum) : 0);
        mRootView.setDistanceAver(allNum > 0 ? pathAll / allNum : 0.0);
    }
}
