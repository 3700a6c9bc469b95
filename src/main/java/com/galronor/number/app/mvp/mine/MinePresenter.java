/*
 * Computes the personal-center figures from local storage and pushes them to the view. The goal
 * count and this week's run totals are kept in fields, so dealRank can combine them after either
 * part is refreshed. The all-time run totals are shown directly and not kept. Every public load
 * ends with exactly one dealRank call.
 */
package com.galronor.number.app.mvp.mine;

import android.text.format.DateUtils;

import com.galronor.number.app.base.BasePresenter;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.local.AimsBeanDaoImpl;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.utils.DataUtil;

import java.util.Calendar;
import java.util.List;

public class MinePresenter extends BasePresenter<MineContract.View> implements MineContract.Presenter {

    //1.总的打卡次数
    private long allAimsNumber = 0L;
    private AimsBeanDaoImpl mAimsBeanDaoImpl;
    private RunBeanDaoImpl mRunBeanDaoImpl;

    //本周跑步的数据
    private double weekAllPath = 0.0;
    /**
     * The week totals stay 0 until loadRun runs, so a rank computed through loadAimsNumber alone
     * uses zero week data.
     */
    private long weekAllTime = 0L;
    private long weekAllWalk = 0L;


    public MinePresenter(MineContract.View rootView) {
        super(rootView);
        mAimsBeanDaoImpl = new AimsBeanDaoImpl();
        mRunBeanDaoImpl = new RunBeanDaoImpl();
    }

    @Override
    public void loadAllData() {
        // Order matters: both loads fill the fields that dealRank reads.
        loadAims();
        loadRunInfo();
        dealRank();
    }

    @Override
    public void loadAimsNumber() {
        loadAims();
        dealRank();
    }


    private void loadAims() {
        allAimsNumber = mAimsBeanDaoImpl.findAllCount();
        mRootView.setAllAims(allAimsNumber);
    }


    @Override
    public void loadRunInfo() {
        loadRun();
        dealRank();
    }

    private void loadRun() {
        List<RunBean> mRunBeansAll = mRunBeanDaoImpl.getMultiDataFromCache();
        double allPath = 0.0;
        weekAllPath = 0.0;
        long allTime = 0L;
        weekAllTime = 0L;
        weekAllWalk = 0L;
        long allWalk = 0L;
        for (RunBean cacheBean : mRunBeansAll) {
            // Records whose type DataUtil.isRun rejects add to neither the all-time totals nor the
            // week totals.
            if (DataUtil.isRun(cacheBean.getType())) {
                allPath += cacheBean.getAllDistance();
                allTime += cacheBean.getTime();
                allWalk += cacheBean.getWalkNumber();

                Calendar recordCalendar = Calendar.getInstance();
                // set keeps the current time of day. A record from six days ago differs by about
                // 518,400,000 ms, which is under 604,800,000, so it counts. A record from exactly
                // seven days ago differs by slightly more, because the second instance is created
                // later, so it is left out.
                recordCalendar.set(cacheBean.getYear(), cacheBean.getMonth(), cacheBean.getDay());
                Calendar currentCalendar = Calendar.getInstance();
                // 7 天内的记录计入本周数据
                if (currentCalendar.getTimeInMillis() - recordCalendar.getTimeInMillis() < DateUtils.WEEK_IN_MILLIS) {
                    weekAllTime += cacheBean.getTime();
                    weekAllWalk += cacheBean.getWalkNumber();
                    weekAllPath += cacheBean.getAllDistance();
                }

            }
        }

        mRootView.setAllPath(allPath);
        mRootView.setAllTime(allTime);
        mRootView.setWalkNumber(allWalk);
    }


    private void dealRank() {
        // Only the icon of the computed rank reaches the view.
        mRootView.setRank(DataUtil.getRank(allAimsNumber, weekAllPath, weekAllTime, weekAllWalk).icon);
    }
}
