/*
 * Opens the home screen's run tab over aims and records stored in local tables and checks today's
 * totals, the seven weekly progress rings, the aims area and the news items. It then changes the
 * data, posts an UpdateEvent and checks the refresh. The second test waits for weather from
 * WeatherStub, then loads an unknown city code and checks that the title bar is unchanged. The
 * open helper sets the activity, runTab and root fields that text reads, so data must be saved
 * before it is called.
 */
package com.galronor.number.app.mvp.run;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import com.galronor.number.app.WeatherStub;
import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.local.AimsBeanDaoImpl;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.event.UpdateEvent;
import com.galronor.number.app.mvp.HomeActivity;
import com.galronor.number.app.mvp.webview.WebViewPageActivity;
import com.galronor.number.app.utils.DateUtils;
import com.galronor.number.app.utils.SPUtil;
import com.okex.runner.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RunTabTest {
    /**
     * Progress views in weekday order; index DateUtils.getWeekToDay() - 1 is today's view.
     */
    private static final int[] WEEK = {R.id.mTvProgress1, R.id.mTvProgress2, R.id.mTvProgress3, R.id.mTvProgress4,
            R.id.mTvProgress5, R.id.mTvProgress6, R.id.mTvProgress7};
    private HomeActivity activity;
    private RunFragment runTab;
    private View root;

    @Before
    public void setUp() throws Exception {
        new RunBeanDaoImpl().clearTable();
        new AimsBeanDaoImpl().clearTable();
        SPUtil.getInstance().putString("phone", "13800000000");
        WeatherStub.start();
    }

    @After
    public void tearDown() {
        WeatherStub.stop();
    }

    private void open() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getContanierFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof RunFragment) runTab = (RunFragment) f;
        }
        root = runTab.getView();
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static AimsBean aim(String type, String title, String condition, double aims) {
        AimsBean a = new AimsBean(type, title, condition, aims);
        // Creation time is set eight days back, earlier than any day of the current week.
        a.setCreate_time(System.currentTimeMillis() - 8L * 24 * 3600 * 1000);
        // The saved id is written back so later updateSingleData and the check-in record can refer
        // to this aim.
        a.setId(new AimsBeanDaoImpl().saveSingleData(a));
        return a;
    }

    private static void run(String type, long start, long time, int walk, double km) {
        // Path image is null here, and end time is start plus time seconds.
        new RunBeanDaoImpl().saveSingleData(new RunBean(type, "A", "B", null, start, start + time * 1000, time, walk, km));
    }

    @Test
    public void todayFiguresRingsAimsAndNews() throws Exception {
        long now = System.currentTimeMillis();
        // other is the day before today, or the day after when today is index 0, so it stays
        // inside the same week.
        int today = DateUtils.getWeekToDay() - 1;
        int other = today == 0 ? 1 : today - 1;
        aim("跑步", "晨跑", "距离", 5);
        AimsBean pushUps = aim("运动健身", "俯卧撑", "个", 30);
        run("跑步", now, 1200, 3000, 2.0);
        run("徒步", now, 600, 1500, 0.5);
        new RunBeanDaoImpl().saveSingleData(new RunBean("运动健身", pushUps.getId()));
        // Shifts the start by (other - today) days; for example today index 3 and other 2 gives
        // one day back.
        run("跑步", now + (other - today) * 24L * 3600 * 1000, 1800, 5000, 5.0);
        open();

        // Today's run and walk: 2.0 + 0.5 km, 1200 + 600 seconds shown as 00:30:00, 3000 + 1500
        // steps, and 2 activities, since the check-in is not counted.
        assertEquals("2.5", text(R.id.mTvAllPath));
        assertEquals("00:30:00", text(R.id.mTvTime));
        assertEquals("4500", text(R.id.mTvWalkNumber));
        assertEquals("运动次数：2", text(R.id.mTvRunSize));
        // 1 of 2 aims is a check-in, done: 0.5; the 5 km aim half done: 0.5 * 0.5
        for (int i = 0; i < 7; i++) {
            // On the other day the 5 km run completes the distance aim but the check-in is not
            // done: 0.5, shown as 50.0%.
            assertEquals(i == today ? "75.0%" : i == other ? "50.0%" : "0.0%", text(WEEK[i]));
        }
        assertEquals("目标(2)", text(R.id.mTvAimsNumber));
        ViewFlipper aims = root.findViewById(R.id.view_aims);
        assertEquals(2, aims.getChildCount());
        String both = ((TextView) aims.getChildAt(0)).getText() + "," + ((TextView) aims.getChildAt(1)).getText();
        // The two aims may appear in either order.
        assertTrue(both, both.equals("跑步5公里,俯卧撑") || both.equals("俯卧撑,跑步5公里"));

        // check-in aim dropped and a ride added: refreshed after the event, one aim shows as text
        pushUps.setDelete_time(now);
        new AimsBeanDaoImpl().updateSingleData(pushUps);
        run("骑行", now, 600, 0, 1.0);
        EventBus.getDefault().post(new UpdateEvent(true, 1));
        shadowOf(Looper.getMainLooper()).idle();
        // The ride adds 1.0 km and 600 seconds; with only the distance aim left, today is 3.5 / 5
        // = 70%.
        assertEquals("3.5", text(R.id.mTvAllPath));
        assertEquals("00:40:00", text(R.id.mTvTime));
        assertEquals("运动次数：3", text(R.id.mTvRunSize));
        assertEquals("70.0%", text(WEEK[today]));
        assertEquals("目标(1)", text(R.id.mTvAimsNumber));
        // A single aim is shown as text and the flipper is hidden.
        assertEquals("跑步5公里", text(R.id.mTvAimsNo));
        assertEquals(View.GONE, aims.getVisibility());

        // no aims left: 暂无, and any record makes the day done
        new AimsBeanDaoImpl().clearTable();
        EventBus.getDefault().post(new UpdateEvent(true, 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂无", text(R.id.mTvAimsNo));
        assertEquals("目标", text(R.id.mTvAimsNumber));
        assertEquals("100.0%", text(WEEK[today]));
        assertEquals("100.0%", text(WEEK[other]));

        // news: the first item has no page, the second opens zx_1.html
        ViewFlipper news = root.findViewById(R.id.view_flipper);
        news.getChildAt(0).performClick();
        // The first news item starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        news.getChildAt(1).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("file:///android_asset/zx_1.html", page.getStringExtra(WebViewPageActivity.KEY_URL));
        // Reading with the \A delimiter returns the whole asset, and the page title passed in the
        // intent must occur in it.
        String html = new java.util.Scanner(activity.getAssets().open("zx_1.html"), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html.contains(page.getStringExtra(WebViewPageActivity.KEY_TITLE)));
    }

    /** Volley and Glide answer on their own threads: idle the main looper until done, at most ms. */
    private void idleUntil(Callable<Boolean> done, long ms) throws Exception {
        // Polls every 50 ms, idling the main looper each round, until done is true or ms elapse; a
        // timeout does not fail, so the assertions after it decide.
        for (long end = System.currentTimeMillis() + ms; !done.call() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void weatherThroughStandIn() throws Exception {
        open();
        TextView weather = root.findViewById(R.id.tv_right_text);
        ImageButton icon = root.findViewById(R.id.ib_right_image);
        // Waits up to ten seconds for both the icon and the 晴 text.
        idleUntil(() -> icon.getDrawable() != null && "晴".contentEquals(weather.getText()), 10000);
        assertEquals("晴", weather.getText().toString());
        assertEquals(View.VISIBLE, weather.getVisibility());
        Drawable shown = icon.getDrawable();
        assertNotNull(shown);

        // a city the stand-in doesn't know: the title bar stays as it was
        new RunPresenter(runTab).loadWeather("100000000");
        // Nothing signals completion here, so it idles for the full 1.5 seconds to give any reply
        // time to arrive.
        idleUntil(() -> false, 1500);
        assertEquals("晴", weather.getText().toString());
        // assertSame requires the very same drawable instance, so the icon was not replaced.
        assertSame(shown, icon.getDrawable());
    }
}
