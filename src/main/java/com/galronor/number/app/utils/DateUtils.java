/*
 * Reads date parts from a fresh Calendar on each call and builds seven-day lists for either the
 * current Monday-to-Sunday week or the seven days ending today. getWeekToDayByCalendar converts
 * Calendar's Sunday-first numbering into the Monday-first 1..7 scheme, and getWeekToDay,
 * getWeekDay() and getWeekDay(Calendar) all go through it. Dates are written and parsed as
 * yyyy-MM-dd with a new SimpleDateFormat on each call.
 */
package com.galronor.number.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期规则：星期几用 1（星期一）… 7（星期日）表示，与 AimsBean.weekDay 中存的数字一致；
 * 月份与 Calendar.MONTH 一样从 0 开始
 */
public class DateUtils {

    /**
     * 存储与显示日期的格式，如 "1990-05-20"
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 当前月份，从 0 开始
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 今天是星期几：1 为星期一 … 7 为星期日
     */
    public static int getWeekToDay() {
        return getWeekToDayByCalendar(Calendar.getInstance());
    }

    /**
     * calendar 那天是星期几：1 为星期一 … 7 为星期日
     */
    public static int getWeekToDayByCalendar(Calendar calendar) {
        // Calendar.DAY_OF_WEEK counts Sunday as 1 and Saturday as 7.
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }

    /**
     * 本周的七天，星期一在前：第 i 个是星期 i + 1
     */
    public static List<Calendar> getWeekDay() {
        Calendar monday = Calendar.getInstance();
        // Stepping back by weekday minus one lands on this week's Monday: on a Sunday (7) it goes
        // back six days, on a Monday it stays. The time of day is kept, so every element carries
        // the current clock time.
        monday.add(Calendar.DAY_OF_MONTH, 1 - getWeekToDayByCalendar(monday));
        return getSevenDays(monday);
    }

    /**
     * 到今天为止的七天，最早的一天在前，今天在最后
     */
    public static List<Calendar> getOldWeekDay() {
        Calendar first = Calendar.getInstance();
        // Six days back, so with today included the list holds exactly seven days.
        first.add(Calendar.DAY_OF_MONTH, -6);
        return getSevenDays(first);
    }

    private static List<Calendar> getSevenDays(Calendar first) {
        List<Calendar> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Each day gets its own clone; adding to first itself would shift the start for every
            // later element.
            Calendar calendar = (Calendar) first.clone();
            calendar.add(Calendar.DAY_OF_MONTH, i);
            list.add(calendar);
        }
        return list;
    }

    /**
     * calendar 那天的星期名，如 "周一"
     */
    public static String getWeekDay(Calendar calendar) {
        return DataUtil.getWeekForIndex(getWeekToDayByCalendar(calendar));
    }

    /**
     * 日期转文字，如 "1990-05-20"
     */
    public static String getDateString(Date date) {
        // SimpleDateFormat keeps mutable state, so a new one per call means callers on different
        // threads never share one.
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(date);
    }

    /**
     * getDateString 的反向：文字转日期，无法解析时为现在
     */
    public static Date getDateByString(String date) {
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            // Unparsable text still yields a non-null Date, the current moment, rather than null.
            return new Date();
        }
    }
}
