/*
 * Drives the app screen by screen in Robolectric. Each step launches or builds an activity, clicks
 * views and drains the main looper. It then checks the next started intent and that the previous
 * screen is finishing. The user table and the phone and user_agree preferences are cleared before
 * each test, and the weather server runs for each test's lifetime, so every test starts like a
 * fresh install. Login state lives in SPUtil's phone key: a stored phone means logged in, and none
 * means logged out.
 */
package com.galronor.number.app.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galronor.number.app.WeatherStub;
import com.galronor.number.app.bean.UserBean;
import com.galronor.number.app.bean.db.local.UserBeanDaoImpl;
import com.galronor.number.app.mvp.login.LoginActivity;
import com.galronor.number.app.mvp.webview.WebViewPageActivity;
import com.galronor.number.app.utils.SPUtil;
import com.galronor.number.app.widget.dialog.CommonDialog;
import com.galronor.number.app.widget.dialog.UserAgreeDialog;
import com.okex.runner.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start flow: launcher, agreement, login/registration, home tabs and logout. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private static final String PHONE = "13800000000";

    @Before
    public void setUp() throws Exception {
        // Emptied so that a phone registered in one test is not an existing user in the next.
        new UserBeanDaoImpl().clearTable();
        // SPUtil keeps the first test's SharedPreferences object for the whole JVM
        SPUtil.getInstance().remove("phone");
        // Without user_agree, the first launch of each test is expected to show the agreement
        // dialog again.
        SPUtil.getInstance().remove("user_agree");
        WeatherStub.start();
    }

    @After
    public void tearDown() {
        WeatherStub.stop();
    }

    @Test
    public void firstStartAgreesRegistersAndReachesHomeSecondStartGoesHome() throws Exception {
        Activity splash = launch();
        // On a fresh start the launcher must show UserAgreeDialog before any other screen.
        Dialog agree = ShadowDialog.getLatestDialog();
        assertTrue(agree instanceof UserAgreeDialog && agree.isShowing());
        // the two linked words open the web page on their own assets
        TextView content = agree.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        String[] urls = {"file:///android_asset/privacy_policy.html", "file:///android_asset/user_agreement.html"};
        // links[i] is paired with urls[i], so the spans must come back privacy page first, then
        // agreement page.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (int i = 0; i < 2; i++) {
            links[i].onClick(content);
            // getNextStartedActivity pops the queued intent, so each loop pass sees only the
            // intent its own link started.
            Intent web = shadowOf(splash).getNextStartedActivity();
            assertEquals(WebViewPageActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(urls[i], web.getStringExtra(WebViewPageActivity.KEY_URL));
            // The page title passed along must equal the linked words, cut from the span's start
            // and end.
            assertEquals(web.getStringExtra(WebViewPageActivity.KEY_TITLE),
                    text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
        }
        // cancel closes the app and stores nothing
        click(agree.findViewById(R.id.tv_cancel));
        // Cancelling finishes the splash; the null check shows that no next screen was queued.
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Cancelling did not store the agreement, so the second launch shows the dialog again, and
        // agreeing leads to login.
        splash = launch();
        agree = ShadowDialog.getLatestDialog();
        assertTrue(agree.isShowing());
        click(agree.findViewById(R.id.tv_sure));
        Activity login = open(LoginActivity.class, splash);

        // An unknown phone with a password is expected to register and log in. The phone is saved
        // in preferences and the password in the user table.
        enter(login, PHONE, "pw1");
        HomeActivity home = (HomeActivity) open(HomeActivity.class, login);
        assertEquals(PHONE, SPUtil.getInstance().getString("phone", null));
        assertEquals("pw1", new UserBeanDaoImpl().getByPhone(PHONE).getPassword());
        // Home must have four pager pages, and the mine tab label must be shown.
        assertEquals(4, ((ViewPager) home.findViewById(R.id.vp_home)).getAdapter().getCount());
        assertEquals("我的", ((TextView) home.findViewById(R.id.tv_mine)).getText().toString());

        // Counts the dialogs shown so far. The third launch must add none, because the agreement
        // is remembered and the stored phone sends the splash straight to home.
        int dialogs = ShadowDialog.getShownDialogs().size();
        splash = launch();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        open(HomeActivity.class, splash);
    }

    @Test
    public void loginRefusesEmptyFieldAndWrongPassword() throws Exception {
        // An existing user with the password right; the login screen is built directly, without
        // the splash.
        new UserBeanDaoImpl().saveSingleData(new UserBean(null, PHONE, "right"));
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // An empty phone is refused even with the correct password.
        enter(login, "", "right");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        enter(login, PHONE, "wrong");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login keeps the screen, starts nothing and stores no phone. The saved password
        // is not overwritten by the wrong one.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(SPUtil.getInstance().getString("phone", null));
        assertEquals("right", new UserBeanDaoImpl().getByPhone(PHONE).getPassword());

        enter(login, PHONE, "right");
        open(HomeActivity.class, login);
        assertEquals(PHONE, SPUtil.getInstance().getString("phone", null));
    }

    @Test
    public void logoutFromMineReturnsToLogin() throws Exception {
        // Storing the phone is the logged-in state, so home can be built directly.
        SPUtil.getInstance().putString("phone", PHONE);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Switches to the mine tab and presses its submit button. The CommonDialog that opens is
        // confirmed, which must clear the phone and finish home into login.
        click(home.findViewById(R.id.ll_mine));
        click(home.findViewById(R.id.mTvSubmit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof CommonDialog && confirm.isShowing());
        click(confirm.findViewById(R.id.tv_positive));
        assertNull(SPUtil.getInstance().getString("phone", null));
        open(LoginActivity.class, home);
    }

    /** Starts the manifest's MAIN/LAUNCHER activity as Android would. */
    private static Activity launch() throws Exception {
        // setPackage limits resolution to this app's own activities.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // The resolved package and class are written into the intent, so the activity receives an
        // explicit launch intent with the MAIN action and LAUNCHER category.
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
        // Drains work posted during startup, such as the agreement dialog or a redirect, before
        // the caller inspects the result.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Asserts that {@code from} finished into the screen {@code type}, and starts that screen. */
    private static Activity open(Class<? extends Activity> type, Activity from) {
        // Pops the queued intent, so a second call for the same from activity sees the next
        // intent, not this one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
        // The new screen is built from that very intent, so extras set by the previous screen
        // reach it.
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void enter(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.mEtPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.mEtPassword)).setText(password);
        click(login.findViewById(R.id.mTvLogin));
    }

    private static void click(android.view.View view) {
        // performClick runs the listener at once; idle then runs anything it posted to the main
        // looper before assertions read the result.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
