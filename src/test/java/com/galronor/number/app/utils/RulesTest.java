/*
 * Checks the date helpers and the number formats. Weeks are numbered from Monday as 1 to Sunday as
 * 7, the current week runs from Monday, and the previous-week list is the seven days ending today.
 * Dates are compared through ymd, so the time of day does not affect the assertions.
 */
package com.galronor.number.app.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.*;

/** The week rules and the number formats the screens show. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private static String ymd(Calendar c) {
        // Calendar.MONTH counts from 0 and nothing is zero-padded, so this string is used only to
        // compare two calendars, not as a displayed date.
        return c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void weekRules() {
        Calendar sat = Calendar.getInstance();
        // 30 December 2023 is a Saturday, so the three calendars cover the Saturday-Sunday-Monday
        // turn and a change of year.
        sat.set(2023, Calendar.DECEMBER, 30);
        Calendar sun = (Calendar) sat.clone(), mon = (Calendar) sat.clone();
        sun.add(Calendar.DAY_OF_MONTH, 1);
        mon.add(Calendar.DAY_OF_MONTH, 2);
        assertEquals(6, DateUtils.getWeekToDayByCalendar(sat));
        assertEquals(7, DateUtils.getWeekToDayByCalendar(sun));
        assertEquals(1, DateUtils.getWeekToDayByCalendar(mon));
        assertEquals("周日", DateUtils.getWeekDay(sun));
        assertEquals("2024-01-01", DateUtils.getDateString(mon.getTime()));
        assertEquals(ymd(mon), ymd(dateOf(DateUtils.getDateByString("2024-01-01"))));

        Calendar today = Calendar.getInstance();
        // Maps Calendar's Sunday=1 … Saturday=7 to Monday=1 … Sunday=7: a Wednesday has
        // DAY_OF_WEEK 4 and becomes 3, and a Sunday becomes 7.
        int wd = today.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : today.get(Calendar.DAY_OF_WEEK) - 1;
        assertEquals(wd, DateUtils.getWeekToDay());
        List<Calendar> week = DateUtils.getWeekDay();
        List<Calendar> old = DateUtils.getOldWeekDay();
        assertEquals(7, week.size());
        assertEquals(7, old.size());
        // The current week starts on Monday, so today sits at index wd - 1.
        assertEquals(ymd(today), ymd(week.get(wd - 1)));
        assertEquals(ymd(today), ymd(old.get(6)));
        for (int i = 0; i < 7; i++) {
            assertEquals(i + 1, DateUtils.getWeekToDayByCalendar(week.get(i)));
            Calendar c = (Calendar) today.clone();
            // old.get(i) is today shifted by i - 6 days: index 0 is six days ago and index 6 is
            // today.
            c.add(Calendar.DAY_OF_MONTH, i - 6);
            assertEquals(ymd(c), ymd(old.get(i)));
        }
    }

    private static Calendar dateOf(java.util.Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c;
    }

    @Test
    public void formats() {
        // As a double, 1.005 is slightly below 1.005, so "1.01" means the rounding works on its
        // decimal form rather than on the binary value.
        assertEquals("1.01", DataUtil.getMaxTwoZero(1.005));
        assertEquals("10", DataUtil.getMaxTwoZero(10.0));
        // 0.1 + 0.2 is 0.30000000000000004 as a double, which must still print as "0.3".
        assertEquals("0.3", DataUtil.getMaxTwoZero(0.1 + 0.2));

        assertEquals("5", DataUtil.subZeroAndDot("5.0"));
        assertEquals("5.5", DataUtil.subZeroAndDot("5.50"));
        assertEquals("100", DataUtil.subZeroAndDot("100"));

        // 3725 s = 1 h, 2 min, 5 s.
        assertEquals("01:02:05", DataUtil.getTime(3725));
        // getTimeNo drops the hour field when it is zero (125 s = "02:05") but keeps it for 3600
        // s.
        assertEquals("02:05", DataUtil.getTimeNo(125));
        assertEquals("01:00:00", DataUtil.getTimeNo(3600));

        assertEquals("8000", DataUtil.getDataByNumber(8000));
        assertEquals("1万", DataUtil.getDataByNumber(10000));
        // From 10000 up, the value is divided by 10000 and shown with at most two decimals: 12345
        // gives 1.2345, which is shown as "1.23万", while 10000 drops its ".00" to "1万".
        assertEquals("1.23万", DataUtil.getDataByNumber(12345));

        assertEquals("步", DataUtil.getDw("步数"));
        assertEquals("秒", DataUtil.getDw("时间"));
        assertEquals("公里", DataUtil.getDw("距离"));
        assertEquals("次", DataUtil.getDw("次"));

        assertTrue(DataUtil.isRun("徒步") && DataUtil.isRun("跑步") && DataUtil.isRun("骑行"));
        assertFalse(DataUtil.isRun("运动健身"));
        assertTrue(DataUtil.isWalk("步数") && DataUtil.isTime("时间") && DataUtil.isJl("距离"));
        assertFalse(DataUtil.isWalk("时间") || DataUtil.isTime("距离") || DataUtil.isJl("步数"));
    }
}
