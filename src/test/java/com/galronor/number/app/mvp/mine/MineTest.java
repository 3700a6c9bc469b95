/*
 * Checks the rank score rule of DataUtil.getRank directly, then the Mine tab's totals and rank
 * icon and the achievements screen, all computed from stored records and aims. Both tables are
 * emptied and WeatherStub is started before each test and stopped after. The run helper saves a
 * record and returns its date in the screens' format. The checkIn helper adds a record that no
 * figure may count.
 */
package com.galronor.number.app.mvp.mine;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galronor.number.app.WeatherStub;
import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.local.AimsBeanDaoImpl;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.event.UpdateEvent;
import com.galronor.number.app.mvp.HomeActivity;
import com.galronor.number.app.mvp.achievement.AchievementActivity;
import com.galronor.number.app.mvp.finish.FinishUserInfoFragment;
import com.galronor.number.app.utils.DataUtil;
import com.galronor.number.app.utils.SPUtil;
import com.okex.runner.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Mine tab totals and rank, the rank rule, and the achievements screen, from stored records. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void clear() throws Exception {
        new RunBeanDaoImpl().clearTable();
        new AimsBeanDaoImpl().clearTable();
        WeatherStub.start();
    }

    @After
    public void tearDown() {
        WeatherStub.stop();
    }

    /** Stores a record dated daysAgo days back; returns its date as the screens show it. */
    private static String run(String type, int daysAgo, double km, long secs, int steps) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        long t = c.getTimeInMillis();
        // End time is the start plus secs seconds, and the path image is an empty string.
        new RunBeanDaoImpl().saveSingleData(new RunBean(type, "A", "B", "", t, t + secs * 1000, secs, steps, km));
        // Formats year/month/day with the month made one-based and no zero padding.
        return c.get(Calendar.YEAR) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH);
    }

    /** A check-in of a non-run aim, dated 30 days back: counted nowhere. */
    private static void checkIn() {
        RunBean b = new RunBean("运动健身", 1L);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -30);
        b.setYear(c.get(Calendar.YEAR));
        b.setMonth(c.get(Calendar.MONTH));
        b.setDay(c.get(Calendar.DAY_OF_MONTH));
        new RunBeanDaoImpl().saveSingleData(b);
    }

    /**
     * The score is compared with a 1e-6 tolerance because it is a double built from fractional km
     * and hours.
     */
    private static void assertRank(String name, int icon, double score, DataUtil.Rank rank) {
        assertEquals(name, rank.name);
        assertEquals(icon, rank.icon);
        assertEquals(score, rank.score, 1e-6);
    }

    private static int icon(View a) {
        return shadowOf(((ImageView) a.findViewById(R.id.mIvRank)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void rankRule() {
        // score = aims*10 + km*10 + hours*20 + steps/1000; thresholds 50, 150, 300, 500
        assertRank("青铜", R.mipmap.ic_rank_bronze, 49.999, DataUtil.getRank(4, 0.9, 0, 999));
        // The bronze case is 40 + 9 + 0.999 = 49.999, just under 50, while 5 aims score exactly 50
        // and reach silver, so thresholds are inclusive.
        assertRank("白银", R.mipmap.ic_rank_silver, 50, DataUtil.getRank(5, 0, 0, 0));
        // 3*10 + 10*10 + 2h*20 + 15 = 185, which lies between 150 and 300.
        assertRank("黄金", R.mipmap.ic_rank_gold, 185, DataUtil.getRank(3, 10, 7200, 15000));
        // 27000 seconds is 7.5 hours, so 7.5 * 20 = 150 reaches gold exactly.
        assertRank("黄金", R.mipmap.ic_rank_gold, 150, DataUtil.getRank(0, 0, 27000, 0));
        assertRank("铂金", R.mipmap.ic_rank_platinum, 300, DataUtil.getRank(0, 30, 0, 0));
        // 500000 steps / 1000 = 500 reaches diamond exactly.
        assertRank("钻石", R.mipmap.ic_rank_diamond, 500, DataUtil.getRank(0, 0, 0, 500000));
    }

    @Test
    public void mineTabShowsTotalsAndWeekRank() {
        new AimsBeanDaoImpl().saveSingleData(new AimsBean("跑步", "5公里", "距离", 5));
        run("徒步", 0, 3, 1800, 4000);
        run("跑步", 6, 5, 1800, 6000);
        run("骑行", 8, 20, 3600, 0); // last week: counts in the totals, not in the rank
        checkIn();
        SPUtil.getInstance().putString("phone", "13800000000");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View a = null;
        for (Fragment f : home.getContanierFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof MineFragment) a = f.getView();
        }

        // Totals include last week's ride and skip the check-in: km 3 + 5 + 20 = 28; steps 10000
        // shown as 1万; 7200 seconds shown as 2 hours; one aim.
        assertEquals("28公里", text(a, R.id.mTvAllPath));
        assertEquals("1万", text(a, R.id.mTvAllWalk));
        assertEquals("2", text(a, R.id.mTvAllTime));
        assertEquals("1", text(a, R.id.mTvAllAims));
        // 10 + 80 + 20 + 10 = 120
        assertEquals(R.mipmap.ic_rank_silver, icon(a));

        // a finished 25 km run this week: +250 + 40 = 410
        run("跑步", 0, 25, 7200, 0);
        // Posting the event makes the tab reload its figures from the tables.
        EventBus.getDefault().post(new UpdateEvent(true, 1));
        shadowOf(Looper.getMainLooper()).idle();
        // 28 + 25 = 53 km, and the week score of 410 falls between 300 and 500, which gives
        // platinum.
        assertEquals("53公里", text(a, R.id.mTvAllPath));
        assertEquals(R.mipmap.ic_rank_platinum, icon(a));
    }

    @Test
    public void achievements() {
        new AimsBeanDaoImpl().saveSingleData(new AimsBean("跑步", "5公里", "距离", 5));
        String today = run("徒步", 0, 3, 1800, 4000);
        String yesterday = run("跑步", 1, 5, 1800, 6000);
        String first = run("徒步", 10, 2, 1500, 6500);
        checkIn();
        // The stored weight feeds the calorie figure checked at the end.
        SPUtil.getInstance().putString(FinishUserInfoFragment.WEIGHT, "60公斤");
        Activity act = Robolectric.buildActivity(AchievementActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View a = act.getWindow().getDecorView();

        // The score is 120 as on the tab: 10 for the aim, (3 + 5) km * 10, 1 hour * 20, 10000
        // steps / 1000; the 10-day-old walk is not counted.
        assertEquals(R.mipmap.ic_rank_silver, icon(a));
        assertEquals("白银", text(a, R.id.mTvRank));
        assertEquals("成就评分: 120分", text(a, R.id.mTvRankPf));
        // Three distinct days hold records; the check-in's day is not counted.
        assertEquals("3 天", text(a, R.id.mTvDayNumber));
        assertEquals("从 " + first + " 开始运动", text(a, R.id.mTvStartTime));
        assertEquals("10 公里", text(a, R.id.mTvPathNumber));
        // Steps 4000 + 6000 + 6500 = 16500, and total km 3 + 5 + 2 = 10.
        assertEquals("16500 步", text(a, R.id.mTvWalkNumber));
        assertEquals("3 公里", text(a, R.id.mTvMaxWalkPath));
        assertEquals(today, text(a, R.id.mTvMaxWalkTime));
        assertEquals("6500 步", text(a, R.id.mTvWalkMax));
        assertEquals(first, text(a, R.id.mTvWalkMaxTime));
        assertEquals("5 公里", text(a, R.id.mTvRunMaxPath));
        assertEquals(yesterday, text(a, R.id.mTvRunMaxPathTime));
        // 5 km in 1800 seconds is 10 km/h.
        assertEquals("10 km/h", text(a, R.id.mTvMaxRunSpeed));
        assertEquals(yesterday, text(a, R.id.mTvMaxRunSpeedTime));
        // With no ride stored, both cycling records show 暂无记录.
        assertEquals("暂无记录", text(a, R.id.mTvMaxCyclingPathTime));
        assertEquals("暂无记录", text(a, R.id.mTvMaxCyclingSpeedTime));
        // 60 kg * 10 km * 1.036
        assertEquals("622 千卡", text(a, R.id.mTvHot));
    }
}
