/*
 * Computes every achievement figure from locally stored exercise records in one pass and pushes
 * the results to the view. loadAllData reads the goal count and the cached RunBean list, and it
 * skips records whose type DataUtil.isRun rejects. It then sums the lifetime totals, a seven-day
 * window, the distinct active dates and the per-mode bests, and calls each view setter once. The
 * weekly sums and the goal count are fields that feed DataUtil.getRank, and calories use the body
 * weight stored through SPUtil.
 */
package com.galronor.number.app.mvp.achievement;

import android.text.format.DateUtils;

import com.galronor.number.app.base.BasePresenter;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.local.AimsBeanDaoImpl;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.mvp.finish.FinishUserInfoFragment;
import com.galronor.number.app.utils.DataUtil;
import com.galronor.number.app.utils.SPUtil;

import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;

/**
 * 成就presenter
 */
public class AchievementPresenter extends BasePresenter<AchievementContract.View> implements AchievementContract.Presenter {

    private AimsBeanDaoImpl mAimsBeanDaoImpl;
    private RunBeanDaoImpl mRunBeanDaoImpl;
    private long allAimsNumber = 0;

    private long weekAllWalk = 0;
    private double weekAllPath = 0.00;
    private long weekAllTime = 0;

    public AchievementPresenter(AchievementContract.View view) {
        super(view);

        mAimsBeanDaoImpl = new AimsBeanDaoImpl();
        mRunBeanDaoImpl = new RunBeanDaoImpl();
    }

    /**
     * 个人信息未选体重时的默认体重（公斤），与个人信息页默认选中的 50公斤 一致
     */
    private static final int DEFAULT_WEIGHT = 50;

    /**
     * Only records of the recorded modes (DataUtil.isRun) count, as on the mine tab; a mode with
     * no record passes an empty date, which the view shows as 暂无记录.
     */
    @Override
    public void loadAllData() {
        allAimsNumber = mAimsBeanDaoImpl.findAllCount();
        List<RunBean> mRunBeansAll = mRunBeanDaoImpl.getMultiDataFromCache();
        double allPath = 0.0;
        long allWalk = 0L;
        // These are zeroed on every call because they are fields; without this, a reload would
        // double the weekly sums passed to getRank.
        weekAllPath = 0.0;
        weekAllTime = 0L;
        weekAllWalk = 0L;
        //有记录的日期 yyyyMMdd（月份从 0 开始）
        TreeSet<Integer> days = new TreeSet<>();
        double maxWalkPath = 0.0, maxRunPath = 0.0, maxRunSpeed = 0.0, maxCyclePath = 0.0, maxCycleSpeed = 0.0;
        long maxWalk = 0L;
        String maxWalkPathDate = "", maxWalkDate = "", maxRunPathDate = "", maxRunSpeedDate = "", maxCyclePathDate = "", maxCycleSpeedDate = "";
        for (RunBean bean : mRunBeansAll) {
            if (!DataUtil.isRun(bean.getType())) {
                continue;
            }
            allPath += bean.getAllDistance();
            allWalk += bean.getWalkNumber();
            // The key is year*10000 + month*100 + day with a 0-based month; for example, 2024, 2
            // and 5 give 20240205. The TreeSet drops repeated dates and keeps them in ascending
            // order.
            days.add(bean.getYear() * 10000 + bean.getMonth() * 100 + bean.getDay());

            // 与我的页面相同：今天及之前 6 天的记录计入本周数据
            Calendar recordCalendar = Calendar.getInstance();
            // set() changes only the date, so the time of day stays at now. The difference is then
            // whole days plus a few milliseconds, which includes a record from 6 days ago but not
            // one from 7 days ago.
            recordCalendar.set(bean.getYear(), bean.getMonth(), bean.getDay());
            // A record dated in the future gives a negative difference, so it is also counted.
            if (Calendar.getInstance().getTimeInMillis() - recordCalendar.getTimeInMillis() < DateUtils.WEEK_IN_MILLIS) {
                weekAllTime += bean.getTime();
                weekAllWalk += bean.getWalkNumber();
                weekAllPath += bean.getAllDistance();
            }

            String date = getDate(bean.getYear(), bean.getMonth(), bean.getDay());
            if ("徒步".equals(bean.getType())) {
                // The empty-date test lets the first record of a mode win even when its value is
                // 0. Later records replace it only when strictly larger, so a tie keeps the one
                // that came earlier in the list.
                if (maxWalkPathDate.isEmpty() || bean.getAllDistance() > maxWalkPath) {
                    maxWalkPath = bean.getAllDistance();
                    maxWalkPathDate = date;
                }
                if (maxWalkDate.isEmpty() || bean.getWalkNumber() > maxWalk) {
                    maxWalk = bean.getWalkNumber();
                    maxWalkDate = date;
                }
            } else if ("跑步".equals(bean.getType())) {
                if (maxRunPathDate.isEmpty() || bean.getAllDistance() > maxRunPath) {
                    maxRunPath = bean.getAllDistance();
                    maxRunPathDate = date;
                }
                if (maxRunSpeedDate.isEmpty() || bean.getAverageSpeed() > maxRunSpeed) {
                    maxRunSpeed = bean.getAverageSpeed();
                    maxRunSpeedDate = date;
                }
            } else if ("骑行".equals(bean.getType())) {
                if (maxCyclePathDate.isEmpty() || bean.getAllDistance() > maxCyclePath) {
                    maxCyclePath = bean.getAllDistance();
                    maxCyclePathDate = date;
                }
                if (maxCycleSpeedDate.isEmpty() || bean.getAverageSpeed() > maxCycleSpeed) {
                    maxCycleSpeed = bean.getAverageSpeed();
                    maxCycleSpeedDate = date;
                }
            }
        }

        DataUtil.Rank rank = DataUtil.getRank(allAimsNumber, weekAllPath, weekAllTime, weekAllWalk);
        mRootView.setRank(rank.icon, rank.name, rank.score);
        String startTime = "";
        if (!days.isEmpty()) {
            int first = days.first();
            // Decodes the smallest key: 20240205 gives 2024, 2 and 5, which getDate shows as
            // 2024/3/5.
            startTime = getDate(first / 10000, first / 100 % 100, first % 100);
        }
        mRootView.setAllDay(days.size(), startTime);
        mRootView.setAllPath(allPath);
        mRootView.setWalkNumber(allWalk);
        mRootView.setWalkMaxPath(maxWalkPath, maxWalkPathDate);
        mRootView.setWalkMax(maxWalk, maxWalkDate);
        mRootView.setRunMaxPath(maxRunPath, maxRunPathDate);
        mRootView.setRunMaxSpeed(maxRunSpeed, maxRunSpeedDate);
        mRootView.setCyclingMaxPath(maxCyclePath, maxCyclePathDate);
        mRootView.setCyclingMaxSpeed(maxCycleSpeed, maxCycleSpeedDate);
        // 消耗热量（千卡）= 体重（公斤）× 公里数 × 1.036
        mRootView.setHot(Math.round(getWeight() * allPath * 1.036));
    }

    /**
     * 个人信息里存的体重，如 "60公斤"，未设置时为默认体重
     */
    private int getWeight() {
        // Feeds the calorie figure. For example, 60公斤 is stripped of its unit and parsed to 60,
        // and 60 * 10 km * 1.036 = 621.6, which rounds to 622. A stored value with any other
        // non-digit text makes parseInt throw.
        String weight = SPUtil.getInstance().getString(FinishUserInfoFragment.WEIGHT, null);
        return weight == null ? DEFAULT_WEIGHT : Integer.parseInt(weight.replace("公斤", ""));
    }

    /**
     * 记录日期，月份从 0 开始，如 2024/3/5（与运动记录列表相同）
     */
    private String getDate(int year, int month, int day) {
        return String.format("%s/%s/%s", year, month + 1, day);
    }

}
