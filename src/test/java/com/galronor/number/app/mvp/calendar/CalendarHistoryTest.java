/*
 * Checks the calendar and history screens against records saved through one RunBeanDaoImpl, whose
 * table is emptied before each test. The calendar test stores 17 runs on one day plus a check-in
 * and a run today. It taps that day through the CalendarView's accessibility nodes, pages through
 * the list by scrolling to its end, and opens a record's detail. The history test checks
 * newest-first order, the detail page's formatted values, and that a recreate keeps them. The last
 * test only requires that two rounded-image Glide loads with a zero radius finish without
 * throwing.
 */
package com.galronor.number.app.mvp.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.mvp.hostory_path.HistoryPathActivity;
import com.galronor.number.app.mvp.hostory_path.detail.HistoryPathDetailActivity;
import com.galronor.number.app.utils.ImageUtils;
import com.okex.runner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarHistoryTest {

    private final RunBeanDaoImpl dao = new RunBeanDaoImpl();

    @Before
    public void clear() {
        dao.clearTable();
    }

    /**
     * Returns the id from saveSingleData so tests can compare it with the run_id extra of a
     * started detail intent.
     */
    private long save(String type, Calendar day, long time, int walk, double km) {
        return dao.saveSingleData(new RunBean(type, "北京市海淀区", "北京市朝阳区", "/none.png",
                day.getTimeInMillis(), day.getTimeInMillis(), time, walk, km));
    }

    /**
     * Keeps the current time of day and only moves the date back n days.
     */
    private static Calendar daysAgo(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -n);
        return c;
    }

    /** Taps the day in the CalendarView's month page (its accessibility click, as TalkBack does). */
    private static boolean tapDay(View v, Calendar day) {
        // The day of month is used as the virtual node id. Because other month pages reuse the
        // same ids, the content description is also matched against the "dd MMMM yyyy" text of the
        // target day before clicking.
        AccessibilityNodeProvider p = v.getAccessibilityNodeProvider();
        int d = day.get(Calendar.DAY_OF_MONTH);
        if (p != null && p.createAccessibilityNodeInfo(d) != null && DateFormat.format("dd MMMM yyyy", day)
                .toString().contentEquals(p.createAccessibilityNodeInfo(d).getContentDescription())) {
            return p.performAction(d, AccessibilityNodeInfo.ACTION_CLICK, null);
        }
        // Searches children depth-first and stops at the first successful click; false means no
        // view in the tree matched the day.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tapDay(((ViewGroup) v).getChildAt(i), day)) {
                return true;
            }
        }
        return false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void calendarListsChosenDayFifteenAtATimeAndOpensRecord() {
        Calendar day = daysAgo(3);
        long newest = 0;
        // Types cycle through the three by i % 3; every record shares one timestamp, and newest
        // ends up holding the id of the 17th save.
        for (int i = 0; i < 17; i++) {
            newest = save(new String[]{"徒步", "跑步", "骑行"}[i % 3], day, 60, 100, 1);
        }
        // The check-in gets its date only through setYear, setMonth and setDay, with Calendar's
        // zero-based month passed through unchanged; the counts below expect it not to be listed.
        RunBean checkIn = new RunBean("运动健身", 5L);
        checkIn.setYear(day.get(Calendar.YEAR));
        checkIn.setMonth(day.get(Calendar.MONTH));
        checkIn.setDay(day.get(Calendar.DAY_OF_MONTH));
        dao.saveSingleData(checkIn);
        save("跑步", daysAgo(0), 60, 100, 1);

        Activity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.rvList);
        // Before any tap, the list shows the current day, which holds only the run saved today.
        assertEquals(3, list.getAdapter().getItemCount());          // header, today's run, footer

        assertTrue(tapDay(activity.findViewById(R.id.mCalendarView), day));
        idle();
        // The first page holds 15 of the 17 records, plus the header and the footer rows.
        assertEquals(1 + 15 + 1, list.getAdapter().getItemCount());

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);  // reaching the end loads more
        idle();
        // The second page adds the remaining 2, giving 17 rows between header and footer.
        assertEquals(1 + 17 + 1, list.getAdapter().getItemCount());
        // A further scroll to the end finds nothing left to load, so the footer switches to its
        // no-more-data text and becomes visible.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        TextView footer = activity.findViewById(R.id.tv_no_more_data_text);
        assertEquals("没有更多数据了", footer.getText().toString());
        assertEquals(View.VISIBLE, ((View) footer.getParent()).getVisibility());

        list.scrollToPosition(0);
        idle();
        // Position 1 is the first record after the header, and the test expects it to be the
        // record saved last.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryPathDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(newest, detail.getLongExtra("run_id", -1));
    }

    @Test
    public void historyListsAllNewestFirstAndDetailShowsTappedRecord() {
        // Three runs 9, 4 and 0 days back plus a check-in; the count of 3 shows the check-in is
        // left out and that this list has no header or footer rows.
        save("骑行", daysAgo(9), 3725, 0, 20.5);
        long run = save("跑步", daysAgo(4), 1800, 4321, 5);
        dao.saveSingleData(new RunBean("运动健身", 5L));
        save("徒步", daysAgo(0), 600, 1200, 0.8);

        Activity activity = Robolectric.buildActivity(HistoryPathActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.rvList);
        assertEquals(3, list.getAdapter().getItemCount());
        // Newest first; 5.0 km is shown without decimals, while 20.5 keeps its fraction.
        String[] km = {"0.8公里", "5公里", "20.5公里"};
        for (int i = 0; i < 3; i++) {
            // A view holder exists only for laid-out positions, so each row is scrolled into view
            // before it is read.
            list.scrollToPosition(i);
            idle();
            assertEquals(km[i], ((TextView) list.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.mTvPath)).getText().toString());
        }
        list.scrollToPosition(1);
        idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(run, intent.getLongExtra("run_id", -1));

        // The detail activity is built from the captured intent, so it receives the same run_id
        // extra.
        ActivityController<HistoryPathDetailActivity> c = Robolectric.buildActivity(HistoryPathDetailActivity.class, intent).setup();
        Activity detail = c.get();
        idle();
        assertEquals("跑步", ((TextView) detail.findViewById(R.id.mTvType)).getText().toString());
        assertEquals("5", ((TextView) detail.findViewById(R.id.mTvDistance)).getText().toString());
        // 1800 seconds is formatted as 00:30:00, and 5 km over half an hour gives the speed of 10.
        assertEquals("00:30:00", ((TextView) detail.findViewById(R.id.mTvTime)).getText().toString());
        assertEquals("10", ((TextView) detail.findViewById(R.id.mTvSpeed)).getText().toString());
        assertEquals("4321", ((TextView) detail.findViewById(R.id.mTvWalkNumber)).getText().toString());
        // a rotation keeps the record on the page
        c.recreate();
        idle();
        assertEquals("跑步", ((TextView) c.get().findViewById(R.id.mTvType)).getText().toString());
    }

    @Test
    public void roundedImageLoadsTakeAZeroRadius() {
        Activity a = Robolectric.buildActivity(HistoryPathActivity.class).setup().get();
        ImageView view = new ImageView(a);
        ImageUtils.loadImageByGlide(a, "/none.png", view, 0, R.mipmap.ico_image_error, R.mipmap.ico_image_error);
        ImageUtils.loadPhotoLocalityImageByGlideNoDefault(a, "/none.png", view, 0);
        idle();
    }
}
