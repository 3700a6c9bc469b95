/*
 * Seeds the local run-record table, opens the home screen's analysis tab and checks its seven-day
 * averages of steps, time and distance. It then saves one more run, posts an UpdateEvent and
 * checks the reloaded figures. Last, it taps the tab's right title-bar button and checks that
 * CalendarActivity is started. The save and text helpers are shared by every step, and WeatherStub
 * is started before the activity and stopped in the finally block.
 */
package com.galronor.number.app.mvp.analysis;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galronor.number.app.WeatherStub;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.event.UpdateEvent;
import com.galronor.number.app.mvp.HomeActivity;
import com.galronor.number.app.mvp.calendar.CalendarActivity;
import com.galronor.number.app.utils.SPUtil;
import com.okex.runner.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {

    /**
     * Stores one record dated daysAgo days back from the current time, with start and end both set
     * to that moment; time, walk and km are the values the tab averages.
     */
    static void save(String type, int daysAgo, long time, int walk, double km) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // The date comes from Calendar.DAY_OF_MONTH arithmetic, so a negative add rolls back
        // across month and year boundaries.
        new RunBeanDaoImpl().saveSingleData(new RunBean(type, "北京市海淀区", "北京市朝阳区", "/none.png",
                c.getTimeInMillis(), c.getTimeInMillis(), time, walk, km));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The tab averages the walk/run/ride records of the last seven days (today and six before). */
    @Test
    public void tabShowsSevenDayAveragesAndOpensCalendar() throws Exception {
        new RunBeanDaoImpl().clearTable();
        save("徒步", 0, 600, 1000, 1.0);
        save("跑步", 2, 1200, 3000, 3.5);
        save("骑行", 6, 1801, 0, 10.0);
        save("跑步", 7, 9999, 9999, 99.0);                          // eight days ago: outside
        new RunBeanDaoImpl().saveSingleData(new RunBean("运动健身", 5L)); // check-in today: not a run
        SPUtil.getInstance().putString("phone", "13800000000");
        WeatherStub.start();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        try {
            HomeActivity home = controller.setup().get();
            // Idling the main looper runs the posted fragment work before any view is read.
            shadowOf(Looper.getMainLooper()).idle();
            home.findViewById(R.id.ll_analysis).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View tab = null;
            // If no AnalysisFragment is among the container's child fragments, tab stays null and
            // the first text call throws.
            for (Fragment f : home.getContanierFragment().getChildFragmentManager().getFragments()) {
                if (f instanceof AnalysisFragment) {
                    tab = f.getView();
                }
            }
            assertEquals("1333", text(tab, R.id.mTvAverWalk));   // 4000 / 3, cut to int
            assertEquals("1200", text(tab, R.id.mTvTime));       // 3601 / 3
            assertEquals("4.83", text(tab, R.id.mTvDistance));   // 14.5 / 3

            // a newly saved run reloads the tab through the update event
            save("跑步", 1, 399, 0, 1.5);
            EventBus.getDefault().post(new UpdateEvent(true, 1));
            shadowOf(Looper.getMainLooper()).idle();
            // With the fourth run added: steps 4000 / 4 = 1000, seconds 4000 / 4 = 1000, km 16.0 /
            // 4 = 4.0, which is shown without decimals.
            assertEquals("1000", text(tab, R.id.mTvAverWalk));
            assertEquals("1000", text(tab, R.id.mTvTime));
            assertEquals("4", text(tab, R.id.mTvDistance));

            // The click is checked only by the next started activity's component, so nothing here
            // needs the looper idled.
            tab.findViewById(R.id.ib_right_image).performClick();
            assertEquals(CalendarActivity.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        } finally {
            controller.destroy(); // unregisters the tabs from the process-wide EventBus
            // Stopping the stub sits in the finally block so it also runs when an assertion fails.
            WeatherStub.stop();
        }
    }
}
