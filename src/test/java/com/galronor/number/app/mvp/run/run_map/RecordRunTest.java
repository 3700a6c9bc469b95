/*
 * Drives the run-recording flow under Robolectric and checks what the screens show and what is
 * stored. setUp empties the run table and registers a step-counter sensor. Helpers feed simulated
 * GPS fixes through the shadow LocationManager and cumulative step totals through the shadow
 * SensorManager, and advance the main looper. Each test either starts from the home screen's run
 * tab (picker, then permissions) or builds RunMapActivity directly with a run_type extra. It then
 * reads the map views, the RunBean rows in the table, and the activity started next. lat
 * accumulates across fix calls within one test, and startFromTab sets home and tab for the later
 * steps and for answer.
 */
package com.galronor.number.app.mvp.run.run_map;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.location.LocationClient;
import com.galronor.number.app.WeatherStub;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.mvp.HomeActivity;
import com.galronor.number.app.mvp.run.RunFragment;
import com.galronor.number.app.mvp.run.run_success.RunSuccessActivity;
import com.galronor.number.app.utils.SPUtil;
import com.okex.runner.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Recording a run: run tab start button → picker → permissions → map → saved run → success screen. */
@RunWith(RobolectricTestRunner.class)
public class RecordRunTest {
    /**
     * The order matters: refusedPermission expects the first request to carry exactly this array,
     * and answer passes one result per entry in the same order.
     */
    private static final String[] PERMS = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACTIVITY_RECOGNITION, BODY_SENSORS};
    /**
     * idle runs the tasks already queued on the main looper, while idleFor also moves the looper's
     * clock forward, so delayed messages and SystemClock follow it.
     */
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());
    private final Application app = RuntimeEnvironment.getApplication();
    private LocationManager lm;
    private SensorManager sm;
    private Sensor counter;
    /**
     * JUnit builds a fresh instance for each test, so every test starts from 39.9 and its fixes
     * move north from there.
     */
    private double lat = 39.9;

    @Before
    public void setUp() throws Exception {
        WeatherStub.start();
        // Emptied first so that assertions such as one saved row, get(0) or an empty list refer
        // only to the run this test records.
        new RunBeanDaoImpl().clearTable();
        SPUtil.getInstance().putString("phone", "13800000000");
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The fragment can only count steps if the shadow SensorManager offers a step counter, and
        // steps() sends its events through this same Sensor object.
        counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sm).addSensor(counter);
    }

    @After
    public void tearDown() {
        WeatherStub.stop();
    }

    /** A GPS fix dLat degrees further north (0.0009° ≈ 100 m) at 18 km/h, then a second passes. */
    private void fix(double dLat) {
        // The latitude is cumulative, so dLat is the step from the previous fix: after fix(0) and
        // three fix(0.0009) calls, lat is 39.9027, about 300 m from the start.
        lat += dLat;
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(116.4);
        // The location client reports speed times 3.6, so 5 m/s is read as 18 km/h, the "18.00"
        // that savedRunWithPause expects.
        l.setSpeed(5f);
        l.setAccuracy(5f);
        l.setTime(System.currentTimeMillis());
        // Taken from SystemClock, which follows the paused looper's clock, so each fix carries the
        // time that the preceding idleFor advanced.
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        main.idleFor(Duration.ofSeconds(1));
    }

    private void steps(float total) {
        // A step counter reports the running total since boot, not a delta, so callers pass totals
        // such as 5000, then 5120 and 5300, and the screen shows the difference from the baseline.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{total}).build());
        main.idle();
    }

    /** Lets the timer thread tick with the current clock, then shows its text. */
    private void tick() throws InterruptedException {
        // The looper does not drive the timer thread, so real time has to pass before the UI
        // message it posts can be run by idle.
        Thread.sleep(2000);
        main.idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(int id) {
        // Uses whichever dialog was shown last, so it must be called only after the expected
        // dialog has appeared.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** The address the location client's Geocoder finds from now on. */
    private void geocode(RunMapFragment f, String address) throws Exception {
        // mLocationClient is the fragment's private LocationClient, and mGeocoder is that client's
        // Geocoder, which turns each fix into an address.
        Field client = RunMapFragment.class.getDeclaredField("mLocationClient");
        client.setAccessible(true);
        Field coder = LocationClient.class.getDeclaredField("mGeocoder");
        coder.setAccessible(true);
        Address a = new Address(Locale.CHINA);
        a.setAddressLine(0, address);
        // From now on every getFromLocation call returns this single address, whatever the
        // coordinates, so the address a fix reports depends on when geocode was last called.
        shadowOf((Geocoder) coder.get(client.get(f))).setFromLocation(Collections.singletonList(a));
    }

    private HomeActivity home;
    private RunFragment tab;

    /** Opens the home screen, taps the run tab's start button and picks the mode at index. */
    private void startFromTab(int index) {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        main.idle();
        // The RunFragment sits among the container fragment's child fragments; if none is found,
        // tab stays null and the click below throws.
        for (Fragment f : home.getContanierFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof RunFragment) tab = (RunFragment) f;
        }
        tab.getView().findViewById(R.id.mTvStartRun).performClick();
        main.idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) shadowOf(picker).getView()).setValue(index);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        main.idle();
    }

    @Test
    public void savedRunWithPause() throws Exception {
        // With all four permissions granted, no request dialog appears and the tab starts the map
        // screen at once, so its intent can be taken from home.
        shadowOf(app).grantPermissions(PERMS);
        startFromTab(2);
        Intent go = shadowOf(home).getNextStartedActivity();
        // Only create and start run here, so the geocoder, the first fix and the baseline count go
        // in before postCreate and resume.
        ActivityController<RunMapActivity> c = Robolectric.buildActivity(RunMapActivity.class, go).create().start();
        RunMapFragment f = c.get().getContanierFragment();
        // Set before the first fix, so that fix reports this address as the run's start.
        geocode(f, "起点路1号");
        fix(0);                    // during the countdown: the map centres on it
        steps(5000);
        RunMapActivity act = c.postCreate(null).resume().visible().get();
        View v = f.getView();
        // countdown over: the first count is the baseline, the next fixes and counts are recorded
        assertEquals(View.GONE, v.findViewById(R.id.mTvNumber).getVisibility());
        for (int i = 0; i < 3; i++) fix(0.0009);
        // Baseline 5000, so 5120 and then 5300 give 5300 - 5000 = 300 steps shown.
        steps(5120);
        steps(5300);
        tick();
        // Three northward fixes of about 100 m each give 0.30 km, shown with two decimals.
        assertEquals("0.30", text(v, R.id.mTvJl));
        assertEquals("18.00", text(v, R.id.mTvSpeed));
        assertEquals("300", text(v, R.id.mTvWalkNumber));
        assertEquals("00:00:03", text(v, R.id.mTvTime));

        // paused: the stretch walked meanwhile adds no distance, steps or time
        v.findViewById(R.id.mBtLongStop).performLongClick();
        assertEquals("继续", text(v, R.id.mBtLongStop));
        // This 100 m fix and the 100 steps from 5300 to 5400 arrive while paused and must not be
        // counted.
        fix(0.0009);
        steps(5400);
        tick();
        assertEquals("0.30", text(v, R.id.mTvJl));
        assertEquals("300", text(v, R.id.mTvWalkNumber));
        assertEquals("00:00:03", text(v, R.id.mTvTime));
        // a tap resumes
        v.findViewById(R.id.mBtLongStop).performClick();
        // Changed after the first fix and before the last one, so the start keeps "起点路1号" while
        // the last fix gives the end address.
        geocode(f, "终点路9号");
        fix(0.0009);
        // After the resume the count goes from 5400 to 5450, so 50 steps are added: 300 + 50 =
        // 350, the value saved below.
        steps(5450);
        tick();
        // Only the fix after the resume adds distance: 0.30 + 0.10 = 0.40 km, and one more second
        // gives 4 s.
        assertEquals("0.40", text(v, R.id.mTvJl));
        assertEquals("00:00:04", text(v, R.id.mTvTime));

        // Paused first with a long press, then stopped, and the stop is confirmed with the
        // dialog's positive button.
        v.findViewById(R.id.mBtLongStop).performLongClick();
        v.findViewById(R.id.mBtStop).performClick();
        click(R.id.tv_positive);
        // Lets delayed work that the stop posts to the main looper run before the table and the
        // next activity are read.
        main.idleFor(Duration.ofSeconds(2));

        List<RunBean> saved = new RunBeanDaoImpl().findAllRunData();
        assertEquals(1, saved.size());
        RunBean run = saved.get(0);
        assertEquals("骑行", run.getType());
        // Compared with a tolerance, because the distance is a sum of doubles.
        assertEquals(0.4, run.getAllDistance(), 1e-9);
        assertEquals(4, run.getTime());
        assertEquals(350, run.getWalkNumber());
        assertEquals("起点路1号", run.getStartAddress());
        assertEquals("终点路9号", run.getEndAddress());
        Bitmap snap = BitmapFactory.decodeFile(run.getPath());
        // The map snapshot is stored as a file directly in the app's files directory and must
        // decode to a square bitmap.
        assertEquals(app.getFilesDir().getPath(), new File(run.getPath()).getParent());
        assertEquals(snap.getWidth(), snap.getHeight());
        assertTrue(act.isFinishing());

        // the run tab refreshed on the UpdateEvent
        View t = tab.getView();
        // The run tab shows the total as "0.4", without the trailing zero that the map screen's
        // "0.40" has.
        assertEquals("0.4", text(t, R.id.mTvAllPath));
        assertEquals("350", text(t, R.id.mTvWalkNumber));
        assertEquals("运动次数：1", text(t, R.id.mTvRunSize));

        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(RunSuccessActivity.class.getName(), next.getComponent().getClassName());
        RunSuccessActivity ok = Robolectric.buildActivity(RunSuccessActivity.class, next).setup().get();
        main.idle();
        View s = ok.getWindow().getDecorView();
        assertEquals("骑行", text(s, R.id.mTvType));
        assertEquals("0.4", text(s, R.id.mTvDistance));
        assertEquals("00:00:04", text(s, R.id.mTvTime));
        // The speed shown is km/h over the saved totals: 0.4 km in 4 s is 0.4 × 3600 / 4 = 360.
        assertEquals("360", text(s, R.id.mTvSpeed));
        assertEquals("350", text(s, R.id.mTvWalkNumber));
        assertEquals("终点路9号", text(s, R.id.mTvEndAddress));
        // The image comes from the saved snapshot file, so it must load as a BitmapDrawable rather
        // than stay empty.
        assertTrue(((ImageView) s.findViewById(R.id.mIvMap)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void shortRunNotSaved() {
        // Built directly with a run_type extra, which bypasses the run tab, the picker and the
        // permission requests.
        Intent go = new Intent(app, RunMapActivity.class).putExtra("run_type", "跑步");
        RunMapActivity act = Robolectric.buildActivity(RunMapActivity.class, go).setup().get();
        View v = act.getContanierFragment().getView();
        fix(0);
        // A half step of 0.00045° is about 50 m, which shows as 0.05 km, a run this test expects
        // to be rejected as too short.
        fix(0.00045);
        assertEquals("0.05", text(v, R.id.mTvJl));
        v.findViewById(R.id.mBtLongStop).performLongClick();
        v.findViewById(R.id.mBtStop).performClick();
        click(R.id.tv_positive);
        assertEquals("当前运动路程过短 \n将不会计入有效次数！", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_message));
        // The first click confirms the stop and the second dismisses the too-short warning;
        // afterwards no row is saved and no success screen starts.
        click(R.id.tv_positive);
        main.idleFor(Duration.ofSeconds(2));
        assertTrue(act.isFinishing());
        assertTrue(new RunBeanDaoImpl().findAllRunData().isEmpty());
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void rotatedRunSavedWhereDecimalsTakeAComma() {
        Locale before = Locale.getDefault();
        // The German default locale writes decimals with a comma, which the display must use while
        // the stored distance stays the number 0.2.
        Locale.setDefault(Locale.GERMANY);
        try {
            Intent go = new Intent(app, RunMapActivity.class).putExtra("run_type", "跑步");
            // recreate destroys the activity and builds it again, so the view read here is the
            // rebuilt one, and recording must keep working after it.
            View v = Robolectric.buildActivity(RunMapActivity.class, go).setup().recreate().get().getContanierFragment().getView();
            fix(0);
            fix(0.0009);
            fix(0.0009);
            assertEquals("0,20", text(v, R.id.mTvJl));
            v.findViewById(R.id.mBtLongStop).performLongClick();
            v.findViewById(R.id.mBtStop).performClick();
            click(R.id.tv_positive);
            main.idleFor(Duration.ofSeconds(2));
            RunBean run = new RunBeanDaoImpl().findAllRunData().get(0);
            assertEquals("跑步", run.getType());
            assertEquals(0.2, run.getAllDistance(), 1e-9);
        } finally {
            // Restored in finally because the default locale is JVM-wide and would otherwise leak
            // into later tests.
            Locale.setDefault(before);
        }
    }

    /** The system's answer to the pending permission request. */
    private void answer(int... results) {
        // Takes the permission request that home started for a result; each call consumes one
        // pending request.
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        // The result echoes the requested names next to one code per name, which is the form the
        // system's answer takes; -1 is PackageManager.PERMISSION_DENIED.
        shadowOf(home).receiveResult(asked, android.app.Activity.RESULT_OK, new Intent().putExtra(names, asked.getStringArrayExtra(names))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void refusedPermission() {
        // location refused with rationale: asked once more; then everything refused
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
        startFromTab(0);
        // The positive button of the dialog that follows the picker leads to the permission
        // request.
        click(R.id.positiveBtn);
        main.idle();
        ShadowActivity.PermissionsRequest first = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(PERMS, first.requestedPermissions);
        answer(-1, -1, -1, -1);
        ShadowActivity.PermissionsRequest again = shadowOf(home).getLastRequestedPermission();
        assertNotSame(first, again);
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION}, again.requestedPermissions);
        // No toast yet: the first refusal only produces the second request.
        assertNull(ShadowToast.getTextOfLatestToast());
        answer(-1);
        main.idle();
        assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast());
        // only the two permission requests were started, not the map screen
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", i.getAction());
        }
    }
}
