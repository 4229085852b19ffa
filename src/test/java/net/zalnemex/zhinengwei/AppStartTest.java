/*
 * Starts the app the way the launcher would, through the package's launch intent, and checks that
 * the sign-in screen opens showing the login label.
 */
package net.zalnemex.zhinengwei;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import net.zalnemex.bulb.androidstandard.shared.login.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app's start in its host: the manifest's launcher activity, and what its screen shows. */
public class AppStartTest extends AppTest {

    @Test
    public void launcherShowsTheSignInScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity a = startIntent(launch);
        String text = screenText(a.getWindow().getDecorView());
        // Prints the screen's class and text, so a failed run shows what came up instead.
        System.out.println("== " + a.getClass().getName() + "\n" + text);
        assertTrue(a instanceof LoginActivity);
        assertTrue(text.contains(app.getString(R.string.label_login)));
    }
}
