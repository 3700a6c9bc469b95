/*
 * Exercises the aims feature through its screens: the aims tab on home, adding preset and custom
 * aims, check-in, the progress ring of run and walk aims, editing, soft delete, and surviving
 * recreation. Both DAO tables are emptied before each test. State is written straight into the
 * database and read back from the rendered views. texts lays a view out at 1080x8000 so the lists
 * bind every row, and row and todayRow build on it. Dialogs are reached as ShadowDialog's latest
 * dialog, so each step opens its dialog just before using it.
 */
package com.galronor.number.app.mvp.aims;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galronor.number.app.WeatherStub;
import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.local.AimsBeanDaoImpl;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.mvp.HomeActivity;
import com.galronor.number.app.mvp.aims.add_aims.AddAimsActivity;
import com.galronor.number.app.mvp.aims.edit_aims.EditAimsActivity;
import com.galronor.number.app.utils.SPUtil;
import com.galronor.number.app.widget.EditTextDelOrSee;
import com.okex.runner.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AimsTest {
    private final AimsBeanDaoImpl aimsDao = new AimsBeanDaoImpl();
    private final RunBeanDaoImpl runDao = new RunBeanDaoImpl();
    /**
     * Set by openTab; a test must call openTab before it reads home or tab.
     */
    private HomeActivity home;
    private View tab;

    @Before
    public void setUp() throws Exception {
        // Run records are cleared with the aims because check-ins and ring progress are read from
        // them.
        runDao.clearTable();
        aimsDao.clearTable();
        WeatherStub.start();
    }

    @After
    public void tearDown() {
        WeatherStub.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logged in, home screen, aims tab. */
    private void openTab() {
        // A stored phone counts as logged in, so home opens instead of sending the user to login.
        SPUtil.getInstance().putString("phone", "13800000000");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        home.findViewById(R.id.ll_aims).performClick();
        idle();
        // AimsFragment sits inside another fragment, so the search goes one level into each top
        // fragment's child manager. The last match wins, and tab stays null if none is found.
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            for (Fragment c : f.getChildFragmentManager().getFragments())
                if (c instanceof AimsFragment) tab = c.getView();
    }

    /** Lays the view out tall enough for every row and returns the texts shown. */
    private static List<String> texts(View v) {
        // An exact 8000 px height gives the lists room to bind all their rows, so rows past the
        // first screen can be read or clicked.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 8000);
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Unlike Screens.printTexts, empty texts are collected too; hidden subtrees are still
        // skipped.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static View row(View root, int listId, int pos) {
        // Lays the tree out first so the list has bound the holder; an unbound position has no
        // holder to return.
        texts(root);
        return ((RecyclerView) root.findViewById(listId)).findViewHolderForAdapterPosition(pos).itemView;
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static int today() {
        // Maps Calendar's Sunday=1 to Saturday=7 onto Monday=1 to Sunday=7. Monday (2) gives
        // (2+5)%7+1 = 1, Sunday (1) gives 6%7+1 = 7, and Saturday (7) gives 12%7+1 = 6.
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }

    private View todayRow(int pos) {
        return row(tab, R.id.mRvToday, pos);
    }

    private View todayRow(String title) {
        // Finds a row by its shown title, so the test does not depend on the order of today's
        // list; only attached children are searched.
        RecyclerView rv = tab.findViewById(R.id.mRvToday);
        texts(tab);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (title.equals(((TextView) rv.getChildAt(i).findViewById(R.id.mTvTitle)).getText().toString()))
                return rv.getChildAt(i);
        throw new AssertionError(title + " not in today's aims");
    }

    private String ring(String title) {
        // mTvP holds the ring's percentage text, e.g. "40%".
        return ((TextView) todayRow(title).findViewById(R.id.mTvP)).getText().toString();
    }

    @Test
    public void addPresetAndCustomAims() {
        openTab();
        // The add card starts AddAimsActivity from home, and the same intent is used to build the
        // editor twice.
        tab.findViewById(R.id.mCvAdd).performClick();
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals(AddAimsActivity.class.getName(), add.getComponent().getClassName());

        // preset: 跑步 → 每日跑步5公里
        Activity a = Robolectric.buildActivity(AddAimsActivity.class, add).setup().get();
        // In the 跑步 preset list, row 2 is expected to be 每日跑步5公里; picking it fills the editor's
        // title, condition 距离 and 5 公里.
        a.findViewById(R.id.mBtRun).performClick();
        idle();
        row(a.getWindow().getDecorView(), R.id.mRvList, 2).performClick();
        idle();
        assertEquals("每日跑步5公里", ((EditTextDelOrSee) a.findViewById(R.id.mEdsTitle)).getEdtCenter().getText().toString());
        assertTrue(texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("跑步", "距离", "5 公里")));
        a.findViewById(R.id.mBtFinish).performClick();
        idle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        // custom: empty editor, empty title refused, then a 健康饮食 aim with its own unit
        a = Robolectric.buildActivity(AddAimsActivity.class, add).setup().get();
        // mBtCreate opens a blank editor. Finishing without a title only shows a toast, so the
        // count stays at the one preset aim.
        a.findViewById(R.id.mBtCreate).performClick();
        idle();
        a.findViewById(R.id.mBtFinish).performClick();
        idle();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertEquals(1, aimsDao.findAll().size());
        ((EditTextDelOrSee) a.findViewById(R.id.mEdsTitle)).getEdtCenter().setText("喝汤");
        a.findViewById(R.id.mBtAimsType).performClick();
        idle();
        // Row 4 of the type menu is expected to be 健康饮食, which the shown texts confirm below.
        row(dialog().getWindow().getDecorView(), R.id.menu_list_id, 4).performClick();
        idle();
        a.findViewById(R.id.mBtAimsCondition).performClick();
        idle();
        // The unit dialog and the amount dialog both use the mEdtDw id; each is fetched fresh
        // because the latest dialog changes between them.
        Dialog d = dialog();
        ((EditTextDelOrSee) d.findViewById(R.id.mEdtDw)).getEdtCenter().setText("碗");
        d.findViewById(R.id.mTvSure).performClick();
        a.findViewById(R.id.mBtAimsClaim).performClick();
        idle();
        d = dialog();
        ((EditTextDelOrSee) d.findViewById(R.id.mEdtDw)).getEdtCenter().setText("3");
        d.findViewById(R.id.mTvSure).performClick();
        idle();
        // After mShAll and one chip click, the saved days must be all seven except off, so the
        // chip click removes that day.
        a.findViewById(R.id.mShAll).performClick();
        // Tomorrow in Monday=1 numbering: today 3 gives 4, today 7 gives 1. Chips are zero-based,
        // hence off - 1. Today stays selected, so the aim remains in today's list.
        int off = today() % 7 + 1; // another day than today
        View chip = row(a.getWindow().getDecorView(), R.id.mRvWeek, off - 1);
        chip.findViewById(R.id.mTvWeek).performClick();
        idle();
        assertTrue(texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("喝汤", "健康饮食", "打卡单位", "碗", "3 碗")));
        a.findViewById(R.id.mBtFinish).performClick();
        idle();
        assertTrue(a.isFinishing());

        // The order of findAll is not relied on; the type of row 0 decides which aim is which.
        List<AimsBean> rows = aimsDao.findAll();
        assertEquals(2, rows.size());
        boolean first = rows.get(0).getType().equals("健康饮食");
        AimsBean soup = rows.get(first ? 0 : 1), run = rows.get(first ? 1 : 0);
        assertEquals(Arrays.asList("跑步", "每日跑步5公里", "距离", 5.0, "1,2,3,4,5,6,7"),
                Arrays.asList(run.getType(), run.getTitle(), run.getCondition(), run.getAims(), days(run)));
        List<String> week = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5", "6", "7"));
        week.remove(String.valueOf(off));
        assertEquals(Arrays.asList("健康饮食", "喝汤", "碗", 3.0, String.join(",", week)),
                Arrays.asList(soup.getType(), soup.getTitle(), soup.getCondition(), soup.getAims(), days(soup)));
        // both are today's aims and in the full list
        assertEquals(2, aimsDao.findToday().size());
        // Each title is counted twice: once in the today list and once in the full list.
        List<String> shown = texts(tab);
        assertEquals(2, Collections.frequency(shown, "喝汤"));
        assertEquals(2, Collections.frequency(shown, "每日跑步5公里"));
    }

    private static String days(AimsBean b) {
        List<String> d = Arrays.asList(b.getWeekDay().split(","));
        // Sorted so the stored order does not matter; the days are single digits, so a string sort
        // gives 1 to 7 in order.
        Collections.sort(d);
        return String.join(",", d);
    }

    @Test
    public void checkInMarksAimDoneToday() {
        // The target is 8.0 with the unit 杯. No run records exist yet, so the row starts unchecked
        // with its progress block hidden.
        long id = aimsDao.saveSingleData(new AimsBean("健康饮食", "每日8杯水", "杯", 8.0));
        openTab();
        TextView dk = todayRow(0).findViewById(R.id.mTvDk);
        assertEquals("打卡", dk.getText().toString());
        assertTrue(dk.isEnabled());
        assertEquals(View.GONE, todayRow(0).findViewById(R.id.mRlJd).getVisibility());
        dk.performClick();
        idle();
        Calendar c = Calendar.getInstance();
        // The check-in must be stored as a run record of the aim's type, dated today and linked by
        // the aim's id.
        List<RunBean> done = runDao.findByDateAims(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), id);
        assertEquals(1, done.size());
        assertEquals("健康饮食", done.get(0).getType());
        // the list reloads (UpdateEvent 1): the aim shows as checked in, in the header and the full list
        dk = todayRow(0).findViewById(R.id.mTvDk);
        assertEquals("已打卡", dk.getText().toString());
        assertFalse(dk.isEnabled());
        assertEquals(2, Collections.frequency(texts(tab), "已打卡"));
    }

    @Test
    public void runAimRingFollowsTodayRecords() {
        long now = System.currentTimeMillis();
        aimsDao.saveSingleData(new AimsBean("跑步", "跑5公里", "距离", 5.0));
        aimsDao.saveSingleData(new AimsBean("徒步", "走5千步", "步数", 5000.0));
        runDao.saveSingleData(new RunBean("跑步", "a", "b", "", now, now, 600, 2000, 2.0));
        // Yesterday's 9 km must be ignored; counted, it would make (2 + 9) / 5 = 220%.
        runDao.saveSingleData(new RunBean("跑步", "a", "b", "", now - 86400000L, now, 600, 9000, 9.0));
        // A 9 km ride today must not count toward the run aim either.
        runDao.saveSingleData(new RunBean("骑行", "a", "b", "", now, now, 600, 0, 9.0));
        // The walk aim reads the 12000 steps, not the 1.0 km, which is why its ring shows 100%.
        runDao.saveSingleData(new RunBean("徒步", "a", "b", "", now, now, 600, 12000, 1.0));
        openTab();
        // 12000 of 5000 steps is capped; only today's 跑步 records count: 2 of 5 km
        assertEquals("100%", ring("走5千步"));
        assertEquals("40%", ring("跑5公里"));
        // A run aim shows no check-in button; its progress comes only from records.
        assertEquals(View.GONE, todayRow("跑5公里").findViewById(R.id.mTvDk).getVisibility());
        // a new record today moves the ring when the list reloads
        runDao.saveSingleData(new RunBean("跑步", "a", "b", "", now, now, 600, 1000, 1.0));
        // Posting UpdateEvent(true, 1) reloads the list; (2 + 1) km of 5 gives 60%.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.galronor.number.app.event.UpdateEvent(true, 1));
        idle();
        assertEquals("60%", ring("跑5公里"));
    }

    @Test
    public void editKeepsIdAndDeleteLeavesList() {
        long id = aimsDao.saveSingleData(new AimsBean("运动健身", "每日俯卧撑50个", "个", 50.0));
        openTab();
        // long press → 编辑 → editor with the aim → finish
        todayRow(0).performLongClick();
        idle();
        // Menu row 0 is expected to be edit and row 1 delete.
        row(dialog().getWindow().getDecorView(), R.id.menu_list_id, 0).performClick();
        idle();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(EditAimsActivity.class.getName(), edit.getComponent().getClassName());
        Activity e = Robolectric.buildActivity(EditAimsActivity.class, edit).setup().get();
        EditTextDelOrSee title = e.findViewById(R.id.mEdsTitle);
        assertEquals("每日俯卧撑50个", title.getEdtCenter().getText().toString());
        title.getEdtCenter().setText("每日俯卧撑60个");
        e.findViewById(R.id.mBtFinish).performClick();
        idle();
        List<AimsBean> rows = aimsDao.findAll();
        assertEquals(1, rows.size());
        // The id is unchanged after editing, so the editor updates the stored row instead of
        // adding one.
        assertEquals(id, (long) rows.get(0).getId());
        assertEquals("每日俯卧撑60个", rows.get(0).getTitle());
        // The tab shows the new title without the test reloading it.
        assertTrue(texts(tab).contains("每日俯卧撑60个"));

        // long press → 删除 → confirm → soft delete
        todayRow(0).performLongClick();
        idle();
        row(dialog().getWindow().getDecorView(), R.id.menu_list_id, 1).performClick();
        idle();
        Dialog confirm = dialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("是否删除当前目标？"));
        confirm.findViewById(R.id.tv_positive).performClick();
        idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Soft delete: the row can still be read by id with delete_time set, while findAll leaves
        // it out.
        assertNotNull(aimsDao.getSingleDataFromCache(id).getDelete_time());
        assertTrue(aimsDao.findAll().isEmpty());
        assertFalse(texts(tab).contains("每日俯卧撑60个"));
        // With no aims left for today, the today section is hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.mLlToday).getVisibility());
    }

    @Test
    public void presetListAndEditorSurviveRecreation() {
        // setup runs create through resume. recreate later destroys and rebuilds the activity as a
        // configuration change does.
        ActivityController<AddAimsActivity> c = Robolectric.buildActivity(AddAimsActivity.class).setup();
        c.get().findViewById(R.id.mBtRun).performClick();
        idle();
        // a rotation: the restored preset list keeps its type and is the only page shown
        c.recreate();
        idle();
        AddAimsActivity a = c.get();
        // Exactly one fragment after restore: the restored preset list is not joined by a second
        // fresh one.
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
        assertEquals("跑步", ((TextView) a.findViewById(R.id.tv_center_title)).getText().toString());
        row(a.getWindow().getDecorView(), R.id.mRvList, 2).performClick();
        idle();
        // A second recreation, now in the editor; the picked preset's title must survive and be
        // saved on finish.
        c.recreate();
        idle();
        a = c.get();
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
        assertEquals("每日跑步5公里", ((EditTextDelOrSee) a.findViewById(R.id.mEdsTitle)).getEdtCenter().getText().toString());
        a.findViewById(R.id.mBtFinish).performClick();
        idle();
        assertEquals("每日跑步5公里", aimsDao.findAll().get(0).getTitle());
    }
}
