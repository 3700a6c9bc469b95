/*
 * Builds the goal lists for the goals screen and handles deleting a goal and checking in on it.
 * requestNetData loads today's goals and then all goals from AimsBeanDaoImpl. To each goal it
 * attaches a progress value for today and one WeekSelectBean per listed weekday, then hands the
 * first list to setTodayList and the second to onNetSuccess. Progress for any date comes from
 * getFinishProgress, which reads RunBean records through RunBeanDaoImpl. deleteAims and doDk write
 * through the two DAOs, then post an UpdateEvent on the default EventBus.
 */
package com.galronor.number.app.mvp.aims;

import com.galronor.number.app.base.BaseListPresenter;
import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.WeekSelectBean;
import com.galronor.number.app.bean.db.local.AimsBeanDaoImpl;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.event.UpdateEvent;
import com.galronor.number.app.utils.DataUtil;
import com.galronor.number.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AimsPresenter extends BaseListPresenter<AimsContract.View> implements AimsContract.Presenter{

    /**
     * Goal store, created once in the constructor; requestNetData queries it and deleteAims
     * rewrites goals through it.
     */
    private AimsBeanDaoImpl mAimsBeanDaoImpl;
    /**
     * Activity record store; getFinishProgress reads it per date and doDk writes check-in records
     * to it.
     */
    private RunBeanDaoImpl mRunBeanDaoImpl;

    public AimsPresenter(AimsContract.View rootView) {
        super(rootView);
        mAimsBeanDaoImpl = new AimsBeanDaoImpl();
        mRunBeanDaoImpl = new RunBeanDaoImpl();
    }

    /**
     * maxId and page are not used: each call rebuilds both lists in full from the local database,
     * and only isLoadMore is passed through to the view.
     */
    @Override
    public void requestNetData(int maxId, int page, boolean isLoadMore) {

        //查询今日目标
        List<AimsBean> aims = mAimsBeanDaoImpl.findToday();
        //判断完成进度
        for (int i = 0;i<aims.size();i++) {
            aims.get(i).setProgress(
                    getFinishProgress(DateUtils.getYear(),DateUtils.getMonth(),DateUtils.getDay(),aims.get(i))
            );

            //处理本周目标
            String[] weekDays = aims.get(i).getWeekDay().split(",");
            // The goal's weekday string is a comma-separated list of weekday numbers, and each
            // number n picks entry n-1 of this week's calendar list. A value of 0 or one beyond
            // the list's size throws, and so does a non-numeric entry via parseInt.
            List<Calendar> weekDay = DateUtils.getWeekDay();

            ArrayList<WeekSelectBean> weekProgreses = new ArrayList<>();
            for (String weekDay1 : weekDays){
                int week = Integer.parseInt(weekDay1.trim());

                Calendar calendar = weekDay.get(week - 1);
                // Each listed weekday gets its own progress for that date of the current week; for
                // example, "1,3" yields two WeekSelectBean entries, for the first and third days.
                weekProgreses.add(new WeekSelectBean(week, DataUtil.getWeekForIndex(week), getFinishProgress(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE),aims.get(i))));
            }
            aims.get(i).setWeekProgress(weekProgreses);

        }
        mRootView.setTodayList(aims);

        // The variable is reused for the full list; today's list has already been handed to the
        // view by this point.
        aims = mAimsBeanDaoImpl.findAll();
        for (int i = 0;i<aims.size();i++) {
            //处理今日目标
            if (aims.get(i).getWeekDay().contains(String.valueOf(DateUtils.getWeekToDay()))){
                aims.get(i).setProgress(
                        getFinishProgress(DateUtils.getYear(),DateUtils.getMonth(),DateUtils.getDay(),aims.get(i))
                );
            }else {
                aims.get(i).setProgress(-1);
            }

            //处理本周目标
            String[] weekDays = aims.get(i).getWeekDay().split(",");
            List<Calendar> weekDay = DateUtils.getWeekDay();

            ArrayList<WeekSelectBean> weekProgreses = new ArrayList<>();
            for (String weekDay1 : weekDays){
                int week = Integer.parseInt(weekDay1.trim());

                Calendar calendar = weekDay.get(week - 1);
                weekProgreses.add(new WeekSelectBean(week, DataUtil.getWeekForIndex(week), getFinishProgress(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE),aims.get(i))));
            }
            aims.get(i).setWeekProgress(weekProgreses);
        }

        mRootView.onNetSuccess(aims,isLoadMore);
    }

    /**
     * 计算完成进度
     *
     * @param year   year
     * @param month  month
     * @param day    day
     * @param aimsBean target
     * @return finish progress
     */
    private float getFinishProgress(int year, int month, int day, AimsBean aimsBean) {

        // Run-type goals get a fraction: the day's records of the goal's type are summed by the
        // field the condition names, divided by the target and capped at 1. For example, a
        // 5000-step target with records of 3000 and 1500 steps gives 4500 / 5000 = 0.9, while 6000
        // steps gives 1.2 and returns 1. A target of zero or below returns 0 instead of dividing,
        // and so does any condition other than the three checked.
        if (DataUtil.isRun(aimsBean.getType())) {
            //跑步类模块，可以计算百分比进度
            List<RunBean> list = mRunBeanDaoImpl.findByDateAndType(year, month, day, aimsBean.getType());
            if (aimsBean.getCondition().equals("步数")) {
                int doneNum = 0;
                for (int i = 0; i < list.size(); i++) {
                    doneNum += list.get(i).getWalkNumber();
                }
                if (aimsBean.getAims() <= 0) {
                    return 0;
                }
                // Casting the divisor to float turns this into float division, so the int step
                // total is not truncated.
                float confirmResult = doneNum / (float)aimsBean.getAims();
                return confirmResult <= 1 ? confirmResult : 1;
            } else if (aimsBean.getCondition().equals("时间")) {
                long doneNum = 0;
                for (int i = 0; i < list.size(); i++) {
                    doneNum += list.get(i).getTime();
                }
                if (aimsBean.getAims() <= 0) {
                    return 0;
                }
                float confirmResult = doneNum / (float)aimsBean.getAims();
                return confirmResult <= 1 ? confirmResult : 1;
            } else if (aimsBean.getCondition().equals("距离")) {
                double doneNum = 0;
                for (int i = 0; i < list.size(); i++) {
                    doneNum += list.get(i).getAllDistance();
                }
                if (aimsBean.getAims() <= 0) {
                    return 0;
                }
                float confirmResult = (float)doneNum / (float)aimsBean.getAims();
                return confirmResult <= 1 ? confirmResult : 1;
            }
            return 0;
        } else {
            //其他模块只区分完成或未完成
            List<RunBean> list = mRunBeanDaoImpl.findByDateAims(year, month, day, aimsBean.getId());
            // Other goals count as done for the day if any record on that date carries this goal's
            // id, and done is returned as 100 rather than the capped 1 used above.
            if (!list.isEmpty()) {
                return 100;
            }
            return 0;
        }
    }

    @Override
    public void deleteAims(long id) {

        // An invalid id and an id with no cached goal show the same message and change nothing.
        if (id <= 0) {
            mRootView.showMessage("目标不存在");
            return;
        }

        AimsBean aimsBean = mAimsBeanDaoImpl.getSingleDataFromCache(id);
        if (aimsBean == null) {
            mRootView.showMessage("目标不存在");
            return;
        }

        // Deletion keeps the row: the goal is written back with the current time in delete_time.
        aimsBean.setDelete_time(System.currentTimeMillis());
        mAimsBeanDaoImpl.insertOrReplace(aimsBean);

        // Code 2 is posted after a delete, and doDk posts code 1 after a check-in.
        EventBus.getDefault().post(new UpdateEvent(true, 2));

        mRootView.deleteSuccess();
    }

    @Override
    public void doDk(long id) {

        if (id <= 0) {
            mRootView.showMessage("打卡失败，目标不存在");
            return;
        }

        AimsBean aimsBean = mAimsBeanDaoImpl.getSingleDataFromCache(id);
        if (aimsBean == null) {
            mRootView.showMessage("打卡失败，目标不存在");
            return;
        }

        //存入数据库
        mRunBeanDaoImpl.insertOrReplace(new RunBean(aimsBean.getType(), aimsBean.getId()));

        // Unlike deleteAims, no view callback follows. The check-in is a new RunBean carrying the
        // goal's type and id, and the id is what getFinishProgress matches for non-run goals.
        EventBus.getDefault().post(new UpdateEvent(true, 1));
    }
}
