/*
 * Starts the weather server through WeatherStub and resolves the activity the manifest declares
 * for MAIN/LAUNCHER. It then builds that activity through Robolectric's full lifecycle with the
 * launch intent. After the main looper drains, it captures either a showing dialog or else the
 * activity window. The texts of the activity, then of the dialog, are printed. stop runs in
 * finally, so a failed launch does not leave the proxy properties set.
 */
package com.galronor.number.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the manifest's launcher activity in Robolectric as Android
 * would, saves a PNG of the screen under target/ and prints the texts on it. Not a test: Surefire
 * runs it only when named, with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        WeatherStub.start();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launcher, 0);
            // The first match is taken; with no launcher activity, get(0) throws and the run
            // fails.
            String name = found.get(0).activityInfo.name;
            launcher.setClassName(RuntimeEnvironment.getApplication(), name);
            System.out.println("launcher: " + name);
            Activity activity = Robolectric.buildActivity(
                    Class.forName(name).asSubclass(Activity.class), launcher).setup().get();
            // Drains messages posted during setup, so anything they show is on screen before the
            // capture.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog may already be dismissed, so isShowing is checked as well.
            View screen = dialog != null && dialog.isShowing()
                    ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
            File png = Screens.save(screen, "start.png");
            System.out.println("screen: " + png.getAbsolutePath());
            Screens.printTexts(activity.getWindow().getDecorView());
            // A reference comparison that is true only when the dialog's window was captured. A
            // dialog has its own window, so the activity pass does not print its texts.
            if (screen != activity.getWindow().getDecorView()) {
                System.out.println("dialog:");
                Screens.printTexts(screen);
            }
        } finally {
            WeatherStub.stop();
        }
    }
}
