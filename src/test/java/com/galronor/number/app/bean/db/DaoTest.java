/*
 * Checks the run, aim and user DAOs against Robolectric's SQLite, with all three tables emptied
 * before each test. Records are placed relative to the current time, and daysAgo gives yesterday,
 * so date queries are checked for today and yesterday on whatever day the test runs. The tests pin
 * down several behaviours. Records come newest first, paged by limit and offset, and can be
 * filtered by sport type and by aim id. Aims are chosen by weekday, creation time and deletion
 * time. Users are looked up by phone, with or without a password.
 */
package com.galronor.number.app.bean.db;


import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.UserBean;
import com.galronor.number.app.bean.db.local.AimsBeanDaoImpl;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.bean.db.local.UserBeanDaoImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.*;

/** The DAO queries of the first commit against the real SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    private final RunBeanDaoImpl runs = new RunBeanDaoImpl();
    private final AimsBeanDaoImpl aims = new AimsBeanDaoImpl();
    /**
     * Declared long so products such as 9 * DAY are computed in long.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Before
    public void clear() {
        runs.clearTable();
        aims.clearTable();
        new UserBeanDaoImpl().clearTable();
    }

    private static Calendar daysAgo(int n) {
        Calendar c = Calendar.getInstance();
        // Moves back n calendar days but keeps the time of day, so at 10:00 daysAgo(1) is
        // yesterday at 10:00.
        c.add(Calendar.DAY_OF_MONTH, -n);
        return c;
    }

    /** 1 = Monday … 7 = Sunday, from Calendar. */
    private static int weekday(Calendar c) {
        int d = c.get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday as 1 and Saturday as 7. Monday (2) gives 1, Saturday (7) gives 6,
        // and Sunday (1) is mapped to 7.
        return d == Calendar.SUNDAY ? 7 : d - 1;
    }

    private long run(String type, long start) {
        // Saves a one-minute record of the given type that starts at start, and returns the new
        // id; all other fields are fixed.
        return runs.saveSingleData(new RunBean(type, "a", "b", "p", start, start + 60000, 60, 100, 1.5));
    }

    private static List<Long> ids(List<RunBean> list) {
        List<Long> r = new ArrayList<>();
        for (RunBean b : list) r.add(b.getId());
        return r;
    }

    @Test
    public void recordsOfADayPagedByModeAndByAim() {
        long now = System.currentTimeMillis();
        long old = run("跑步", daysAgo(1).getTimeInMillis());
        long walk = run("徒步", now), ride = run("骑行", now);
        // The second argument is the aim id that findByDateAims matches below; the 8L record
        // belongs to another aim.
        long dk = runs.saveSingleData(new RunBean("运动健身", 7L));
        runs.saveSingleData(new RunBean("健康饮食", 8L));
        long r1 = run("跑步", now), r2 = run("跑步", now);
        Calendar t = Calendar.getInstance(), y = daysAgo(1);
        int ty = t.get(Calendar.YEAR), tm = t.get(Calendar.MONTH), td = t.get(Calendar.DAY_OF_MONTH);

        // today's records, newest first, the check-ins included, yesterday's left out
        assertEquals(6, runs.findTodayRun().size());
        // 6 = walk, ride, the two check-ins, r1 and r2; yesterday's run is not counted.
        assertEquals(runs.findTodayRun().size(), runs.findByDate(ty, tm, td).size());
        // Every sport record of today shares the start time now, yet r2, saved last, must come
        // first.
        assertEquals(r2, (long) runs.findByDate(ty, tm, td).get(0).getId());
        assertEquals(Long.valueOf(old), runs.findByDate(y.get(Calendar.YEAR), y.get(Calendar.MONTH),
                y.get(Calendar.DAY_OF_MONTH)).get(0).getId());

        // walk/run/ride only, page by page
        List<Long> all = new ArrayList<>();
        // Limit 2 at offsets 0 and 2 reads two pages. Joined, they must hold the four walk, run
        // and ride records newest first with the check-ins filtered out, and offset 4 must be
        // empty.
        all.addAll(ids(runs.findByDateRun(ty, tm, td, 2, 0)));
        all.addAll(ids(runs.findByDateRun(ty, tm, td, 2, 2)));
        assertEquals(java.util.Arrays.asList(r2, r1, ride, walk), all);
        assertTrue(runs.findByDateRun(ty, tm, td, 2, 4).isEmpty());

        // check-ins of one aim
        assertEquals(java.util.Collections.singletonList(dk), ids(runs.findByDateAims(ty, tm, td, 7L)));
        // Only dk matches aim 7 today; the 8L record is left out, and yesterday has no check-in at
        // all.
        assertTrue(runs.findByDateAims(y.get(Calendar.YEAR), y.get(Calendar.MONTH),
                y.get(Calendar.DAY_OF_MONTH), 7L).isEmpty());
    }

    private AimsBean aim(String title, String weekDay, long created, Long deleted) {
        // Every aim gets the same type, unit and target, so only the title, the weekdays and the
        // two times vary between cases.
        AimsBean a = new AimsBean("运动健身", title, "次", 1);
        a.setWeekDay(weekDay);
        a.setCreate_time(created);
        a.setDelete_time(deleted);
        aims.saveSingleData(a);
        return a;
    }

    private static List<String> titles(List<AimsBean> list) {
        List<String> r = new ArrayList<>();
        for (AimsBean a : list) r.add(a.getTitle());
        return r;
    }

    @Test
    public void aimsByWeekdayWithoutDeleted() {
        long now = System.currentTimeMillis();
        Calendar y = daysAgo(1);
        // A repeats on today's weekday and B on yesterday's. C covers every day but is deleted
        // now, and D covers every day but is created now. E has yesterday's weekday and is created
        // in yesterday's last millisecond.
        aim("A", String.valueOf(weekday(Calendar.getInstance())), now - 7 * DAY, null);
        aim("B", String.valueOf(weekday(y)), now - 8 * DAY, null);
        aim("C", "1,2,3,4,5,6,7", now - 9 * DAY, now);
        aim("D", "1,2,3,4,5,6,7", now, null);
        // Cloned so y itself keeps yesterday's current time for the date query below.
        Calendar end = (Calendar) y.clone();
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        end.set(Calendar.MILLISECOND, 999);
        aim("E", String.valueOf(weekday(y)), end.getTimeInMillis(), null);

        // Deleted C is absent, and the expected order is creation time, newest first: D (now), E
        // (yesterday 23:59:59.999), A (7 days ago), B (8 days ago).
        assertEquals(java.util.Arrays.asList("D", "E", "A", "B"), titles(aims.findAll()));
        assertEquals(4, aims.findAllCount());
        // Only D and A are today's. B and E repeat on yesterday's weekday and C is deleted.
        assertEquals(java.util.Arrays.asList("D", "A"), titles(aims.findToday()));
        // an aim made today does not count for yesterday, one made in its last millisecond does
        assertEquals(java.util.Arrays.asList("E", "B"), titles(aims.findByDate(
                y.get(Calendar.YEAR), y.get(Calendar.MONTH), y.get(Calendar.DAY_OF_MONTH))));
    }

    @Test
    public void phoneWithPassword() {
        UserBeanDaoImpl users = new UserBeanDaoImpl();
        // Two users with different phones. getByPhonePwd must match phone and password in the same
        // row, so the other user's password gives null.
        users.saveSingleData(new UserBean(null, "13800000000", "pw1"));
        users.saveSingleData(new UserBean(null, "13900000000", "pw2"));
        assertEquals("13800000000", users.getByPhonePwd("13800000000", "pw1").getPhone());
        assertNull(users.getByPhonePwd("13800000000", "pw2"));
        assertEquals("pw2", users.getByPhone("13900000000").getPassword());
        // An unknown phone gives null.
        assertNull(users.getByPhone("13700000000"));
    }
}
