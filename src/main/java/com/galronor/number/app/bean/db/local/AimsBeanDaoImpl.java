package com.galronor.number.app.bean.db.local;

import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.bean.db.AimsBeanDao;
import com.galronor.number.app.bean.db.base.CommonCacheImpl;
import com.galronor.number.app.utils.DateUtils;

import java.util.Calendar;
import java.util.List;

public class AimsBeanDaoImpl extends CommonCacheImpl<AimsBean, AimsBeanDao> {
    @Override
    public AimsBeanDao getDao() {
        // Each getDao call opens a fresh session, so chained queries in one method use a single
        // session only.
        return getWDaoSession().getAimsBeanDao();
    }

    /**
     * Calendar.MONTH is zero-based, which is the form findByDate passes back to Calendar.set.
     */
    public List<AimsBean> findToday() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        return findByDate(year, month, day);
    }

    /**
     * Soft-deleted targets (Delete_time set) are left out, newest first.
     */
    public List<AimsBean> findAll() {
        return getDao().queryBuilder()
                .where(AimsBeanDao.Properties.Delete_time.isNull())
                .orderDesc(AimsBeanDao.Properties.Create_time)
                .list();
    }

    public long findAllCount() {
        return getDao().queryBuilder()
                .where(AimsBeanDao.Properties.Delete_time.isNull())
                .count();
    }

    /**
     * month is zero-based as Calendar expects, e.g. March is 2.
     */
    public List<AimsBean> findByDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Fixes the end of the day, 23:59:59.999, so targets created at any time that day count for it.
        calendar.set(year, month, day, 23, 59, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        int weekToDayByCalendar = DateUtils.getWeekToDayByCalendar(calendar);
        // WeekDay holds a text list of weekday numbers; a target matches when it contains this
        // day's number and was created by the end of that day and is not deleted.
        return getDao().queryBuilder()
                .where(
                        AimsBeanDao.Properties.WeekDay.like("%" + weekToDayByCalendar + "%"),
                        AimsBeanDao.Properties.Create_time.le(calendar.getTimeInMillis()),
                        AimsBeanDao.Properties.Delete_time.isNull()
                )
                .orderDesc(AimsBeanDao.Properties.Create_time)
                .list();
    }


}
