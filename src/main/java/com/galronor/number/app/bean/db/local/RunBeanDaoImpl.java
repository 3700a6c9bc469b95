/*
 * Queries run records that are stored with separate Year, Month and Day columns, and lists them
 * newest first by descending Id. Some queries keep only the three Type labels written in
 * findByDateRun and findAllRunData. Others filter by a single given type or by a target id. Each
 * getDao call opens a fresh session over the writable database.
 */
package com.galronor.number.app.bean.db.local;

import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.RunBeanDao;
import com.galronor.number.app.bean.db.base.CommonCacheImpl;
import com.galronor.number.app.utils.DateUtils;

import java.util.List;

public class RunBeanDaoImpl extends CommonCacheImpl<RunBean, RunBeanDao> {
    @Override
    public RunBeanDao getDao() {
        return getWDaoSession().getRunBeanDao();
    }

    public List<RunBean> findTodayRun() {
        // Today's values come from DateUtils, so they must use the same numbering as the stored
        // Year, Month and Day columns or nothing will match.
        return findByDate(DateUtils.getYear(), DateUtils.getMonth(), DateUtils.getDay());
    }

    public List<RunBean> findByDate(int year, int month, int day) {
        return getDao().queryBuilder()
                .where(
                        RunBeanDao.Properties.Year.eq(year),
                        RunBeanDao.Properties.Month.eq(month),
                        RunBeanDao.Properties.Day.eq(day)
                )
                .orderDesc(RunBeanDao.Properties.Id)
                .list();
    }

    /**
     * The where conditions are ANDed with the whereOr group, so a row must match the date and any
     * one of the three types. limit and offset page through the newest-first list. For example,
     * limit 10 with offset 20 returns the 21st to 30th newest matching rows.
     */
    public List<RunBean> findByDateRun(int year, int month, int day, int limit, int offset) {
        return getDao().queryBuilder()
                .where(
                        RunBeanDao.Properties.Year.eq(year),
                        RunBeanDao.Properties.Month.eq(month),
                        RunBeanDao.Properties.Day.eq(day)
                )
                .whereOr(
                        RunBeanDao.Properties.Type.eq("徒步"),
                        RunBeanDao.Properties.Type.eq("跑步"),
                        RunBeanDao.Properties.Type.eq("骑行")
                )
                .orderDesc(RunBeanDao.Properties.Id)
                .limit(limit)
                .offset(offset)
                .list();
    }

    public List<RunBean> findByDateAndType(int year, int month, int day, String type) {
        return getDao().queryBuilder()
                .where(
                        RunBeanDao.Properties.Year.eq(year),
                        RunBeanDao.Properties.Month.eq(month),
                        RunBeanDao.Properties.Day.eq(day),
                        RunBeanDao.Properties.Type.eq(type)
                )
                .orderDesc(RunBeanDao.Properties.Id)
                .list();
    }

    /**
     * Narrows the day's records to those linked to one target through AimsId.
     */
    public List<RunBean> findByDateAims(int year, int month, int day, long aimsId) {
        return getDao().queryBuilder()
                .where(
                        RunBeanDao.Properties.Year.eq(year),
                        RunBeanDao.Properties.Month.eq(month),
                        RunBeanDao.Properties.Day.eq(day),
                        RunBeanDao.Properties.AimsId.eq(aimsId)
                )
                .orderDesc(RunBeanDao.Properties.Id)
                .list();
    }

    public List<RunBean> findAllRunData() {
        // Uses the same type filter as findByDateRun, but over every date and without paging, so
        // all matching rows are loaded at once.
        return getDao().queryBuilder()
                .whereOr(
                        RunBeanDao.Properties.Type.eq("徒步"),
                        RunBeanDao.Properties.Type.eq("跑步"),
                        RunBeanDao.Properties.Type.eq("骑行")
                )
                .orderDesc(RunBeanDao.Properties.Id)
                .list();
    }

}
