/*
 * Drives the profile page and the feedback page opened from the Mine tab. The profile test picks a
 * sex from a dialog fragment's menu, a birth date from a DatePickerDialog, and height and weight
 * from NumberPicker dialogs. It then builds a new activity and checks the shown values and the
 * reopened pickers. The feedback tests check that empty input is refused, that a submit shows a
 * dialog and then, one second later, a toast and finish, and that destroying the page before that
 * second passes leaves no toast. The click, picker and pick helpers locate the latest dialog and
 * its first NumberPicker.
 */
package com.galronor.number.app.mvp.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galronor.number.app.mvp.feedback.FeedBackActivity;
import com.galronor.number.app.mvp.finish.FinishUserInfoActivity;
import com.galronor.number.app.widget.QLImageTitleButton;
import com.okex.runner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile and feedback pages opened from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MinePagesTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns ShadowDialog's latest dialog, which is the one this click showed only if the click
     * showed any.
     */
    private static Dialog click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first search that returns the first NumberPicker in the tree, or null when there is
     * none.
     */
    private static NumberPicker picker(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker p = picker(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    /**
     * Sets the picker's index rather than the displayed value, then confirms with the positive
     * button; the cast assumes the dialog is an AlertDialog.
     */
    private static void pick(Dialog d, int index) {
        picker(d.getWindow().getDecorView()).setValue(index);
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Reads the right-hand TextView of a QLImageTitleButton, where the chosen value is displayed.
     */
    private static String shown(Activity a, int id) {
        return ((QLImageTitleButton) a.findViewById(id)).getTvRight().getText().toString();
    }

    @Test
    public void profileKeepsItsFourValues() {
        FragmentActivity a = Robolectric.buildActivity(FinishUserInfoActivity.class).setup().get();
        a.findViewById(R.id.mBtSex).performClick();
        idle();
        DialogFragment sex = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("selection_sex");
        RecyclerView menu = sex.getDialog().findViewById(R.id.menu_list_id);
        // Row 1 of the sex menu is the one later shown as 女.
        menu.getChildAt(1).performClick();
        idle();

        DatePickerDialog birth = (DatePickerDialog) click(a, R.id.mBtBirth);
        // DatePicker months are zero-based, so month 4 is May, which is why the stored value reads
        // 1990-05-20.
        birth.getDatePicker().updateDate(1990, 4, 20);
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Index 130 is later shown as 180cm, and weight index 50 as 60公斤, so indices and displayed
        // values are offset by 50 and 10.
        pick(click(a, R.id.mBtHeight), 130);
        pick(click(a, R.id.mBtWidget), 50);
        // The second instance can only show the values if they outlive this activity.
        a.finish();

        a = Robolectric.buildActivity(FinishUserInfoActivity.class).setup().get();
        assertEquals("女", shown(a, R.id.mBtSex));
        assertEquals("1990-05-20", shown(a, R.id.mBtBirth));
        assertEquals("180cm", shown(a, R.id.mBtHeight));
        assertEquals("60公斤", shown(a, R.id.mBtWidget));
        // the pickers reopen on the stored values
        assertEquals(130, picker(click(a, R.id.mBtHeight).getWindow().getDecorView()).getValue());
        DatePickerDialog again = (DatePickerDialog) click(a, R.id.mBtBirth);
        assertEquals(1990, again.getDatePicker().getYear());
        assertEquals(4, again.getDatePicker().getMonth());
        assertEquals(20, again.getDatePicker().getDayOfMonth());
    }

    @Test
    public void feedbackRefusesEmptyInput() {
        Activity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        a.findViewById(R.id.mTvSubmit).performClick();
        idle();
        assertEquals("请输入你的意见", ShadowToast.getTextOfLatestToast());
        // Empty input shows no dialog and leaves the page open.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.mEtInput)).setText("很好用");
        // The counter shows the input length over the 200 limit; 很好用 has 3 characters.
        assertEquals("3/200", ((TextView) a.findViewById(R.id.mTvShowNumber)).getText().toString());
        a.findViewById(R.id.mTvSubmit).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
        // Advances the main looper clock one second so the delayed completion runs: it shows the
        // toast, dismisses the dialog and finishes the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void feedbackPageLeftBeforeItCloses() {
        ActivityController<FeedBackActivity> c = Robolectric.buildActivity(FeedBackActivity.class).setup();
        ((EditText) c.get().findViewById(R.id.mEtInput)).setText("很好用");
        c.get().findViewById(R.id.mTvSubmit).performClick();
        idle();
        // The page is paused, stopped and destroyed while the one-second delay is still pending,
        // and the check below expects no toast after it elapses.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
