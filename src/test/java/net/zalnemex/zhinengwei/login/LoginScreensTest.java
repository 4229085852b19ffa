/*
 * Drives the registration, agreement and privacy pages, default-module choice and gesture lock
 * under Robolectric. It reuses SignInTest's signIn, nextScreen and config helpers and the start,
 * dialog, toast and served-state helpers inherited from AppTest. Each test types into an activity
 * and clicks, then reads the toast, the dialog or the next started intent. Where a different route
 * is needed, a test first edits the first served account, blanking its part_id or giving it a
 * gesture, so the same sign-in leads to the module choice or the gesture check instead of the main
 * screen.
 */
package net.zalnemex.zhinengwei.login;

import static net.zalnemex.zhinengwei.login.SignInTest.config;
import static net.zalnemex.zhinengwei.login.SignInTest.nextScreen;
import static net.zalnemex.zhinengwei.login.SignInTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;


import net.zalnemex.bulb.androidstandard.shared.login.ui.LoginActivity_;
import net.zalnemex.bulb.androidstandard.shared.login.ui.RegisterActivity_;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.fund.GestureVerifyActivity;
import net.zalnemex.bulb.welcome.WelcomeActivity;
import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.setting.ui.AboutActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A7 register, A9 agreement and privacy pages, A10 default module, A11 gesture lock (set from the settings: SettingsTest). */
public class LoginScreensTest extends AppTest {
    /**
     * Compared by class name as a string, since the main activity class is not imported in this
     * test.
     */
    private static final String MAIN = "net.zalnemex.zhinengwei.main.NewMainActivity";

    /**
     * Waits for a dialog to show, then taps the given button; every caller here passes the
     * positive button.
     */
    private static void clickDialogButton(int which) {
        waitForDialog().getButton(which).performClick();
    }

    @Test
    public void registeredAccountSignsIn() {
        RegisterActivity_ a = start(RegisterActivity_.class);
        // The ids and values arrays pair up by index, so both must keep the same order and length;
        // the first value is a wrong invitation code.
        int[] ids = {R.id.register_edt_code, R.id.register_edt_username, R.id.register_edt_password,
            R.id.register_edt_verifypin, R.id.register_edt_shoujihao, R.id.register_edt_yonghuxingming};
        String[] values = {"WRONG", "zhaoliu01", "zl123456", "zl123456", "13900000009", "赵六"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(values[i]);
        }
        a.findViewById(R.id.register_bt_register).performClick();
        // The register press first asks for confirmation, and the wrong-code refusal only comes
        // back after that, so it is awaited with waitForToast rather than read at once.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitForToast("邀请码错误，请重新输入");
        ((EditText) a.findViewById(R.id.register_edt_code)).setText("ZNW2024");
        ((EditText) a.findViewById(R.id.register_edt_username)).setText("12345678");
        a.findViewById(R.id.register_bt_register).performClick();
        // With the code corrected, an all-digit name is refused before the password is looked at,
        // and the answer is immediate, so lastToast can read it straight away.
        assertEquals("用户名不能为纯数字", lastToast());
        ((EditText) a.findViewById(R.id.register_edt_password)).setText("zl12345");
        ((EditText) a.findViewById(R.id.register_edt_verifypin)).setText("zl12345");
        a.findViewById(R.id.register_bt_register).performClick();
        // Seven characters in both password fields breaks the eight-character minimum.
        assertEquals("帐号密码不能少于8位!", lastToast());
        ((EditText) a.findViewById(R.id.register_edt_password)).setText("zl123456");
        ((EditText) a.findViewById(R.id.register_edt_verifypin)).setText("zl123456");
        ((EditText) a.findViewById(R.id.register_edt_username)).setText("13900000009");
        a.findViewById(R.id.register_bt_register).performClick();
        // A phone-number-like name is still all digits and is refused the same way, even with
        // valid passwords.
        assertEquals("用户名不能为纯数字", lastToast());
        ((EditText) a.findViewById(R.id.register_edt_username)).setText("zhaoliu01");
        a.findViewById(R.id.register_bt_register).performClick();
        // Two positive taps are needed before the screen moves on to sign-in.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity_.class.getName(), nextScreen(a).getComponent().getClassName());
        // The new account then signs in with its registered password and reaches the main screen.
        assertEquals(MAIN, nextScreen(signIn("zhaoliu01", "zl123456")).getComponent().getClassName());
    }

    /**
     * Reads the URL last loaded by the web view that the page places as the first child of its
     * fuwu_webview container.
     */
    private static String loadedUrl(Activity page) {
        ViewGroup box = page.findViewById(R.id.fuwu_webview);
        return shadowOf((WebView) box.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void agreementAndPrivacyPagesLoadTheirPagesUnderApibase() {
        LoginActivity_ login = start(LoginActivity_.class);
        String base = login.getString(R.string.apibase);
        login.findViewById(R.id.login_fuwu).performClick();
        // Each link starts a page; nextScreen takes that intent and startIntent launches it, so
        // its web view can be inspected. The expected URL is the apibase string with the page file
        // name appended.
        assertEquals(base + "服务协议.html", loadedUrl(startIntent(nextScreen(login))));
        login.findViewById(R.id.login_yinsi).performClick();
        assertEquals(base + "隐私政策.html", loadedUrl(startIntent(nextScreen(login))));
    }

    @Test
    public void defaultModuleChoiceIsStoredAndOpensTheMainScreen() {
        // A blank part_id on the first account sends its sign-in to the welcome screen, where a
        // module is chosen.
        server.withState(s -> s.getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("part_id", ""));
        Activity welcome = startIntent(nextScreen(signIn("zhangsan", "123456")));
        assertTrue(welcome instanceof WelcomeActivity);
        RadioGroup parts = welcome.findViewById(R.id.welcome_rg_part);
        // Six choices are listed. Checking index 3, the fourth button, must store part id "4",
        // both in the local config and in the served account.
        assertEquals(6, parts.getChildCount());
        ((RadioButton) parts.getChildAt(3)).setChecked(true);
        welcome.findViewById(R.id.welcome_bt_ok).performClick();
        assertEquals(MAIN, nextScreen(welcome).getComponent().getClassName());
        assertEquals("4", config().getPartID());
        // The one-element array lets the lambda hand the value out, since locals captured by a
        // lambda must be effectively final.
        String[] stored = new String[1];
        server.withState(s -> stored[0] = s.getAsJsonArray("accounts").get(0).getAsJsonObject().get("part_id").getAsString());
        assertEquals("4", stored[0]);
    }

    @Test
    public void gestureIsCheckedAtSignInAndOnReturn() throws Exception {
        // Giving the first account a gesture makes its sign-in open the gesture check.
        server.withState(s -> s.getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("gesture", "01258"));
        Activity verify = startIntent(nextScreen(signIn("zhangsan", "123456")));
        ((GestureVerifyActivity) verify).onGestureComplete("0125");
        // A prefix of the stored gesture is refused: no screen is started after it.
        assertEquals(null, shadowOf(verify).getNextStartedActivity());
        ((GestureVerifyActivity) verify).onGestureComplete("01258");
        assertEquals(MAIN, nextScreen(verify).getComponent().getClassName());

        // Leaving an ordinary page and coming back is simulated here. The page is paused and
        // stopped, and BaseActivity's private second field is set by reflection to one above the
        // stop_time resource value, so restart and resume count the wait as too long.
        ActivityController<AboutActivity_> about = Robolectric.buildActivity(AboutActivity_.class).setup();
        about.pause().stop();
        java.lang.reflect.Field second = BaseActivity.class.getDeclaredField("second");
        second.setAccessible(true);
        second.setInt(about.get(), Integer.parseInt(about.get().getString(R.string.stop_time)) + 1);
        about.restart().resume();
        Intent check = nextScreen(about.get());
        assertEquals(GestureVerifyActivity.class.getName(), check.getComponent().getClassName());
        // The check opened on return carries isotherpage set to true.
        assertTrue(check.getBooleanExtra("isotherpage", false));
    }

    @Test
    public void fiveWrongGesturesEndTheSession() {
        server.withState(s -> s.getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("gesture", "01258"));
        GestureVerifyActivity verify = (GestureVerifyActivity) startIntent(nextScreen(signIn("zhangsan", "123456")));
        // Five wrong attempts in a row send the screen back to sign-in and clear the stored token
        // to an empty string.
        for (int i = 0; i < 5; i++) {
            verify.onGestureComplete("0124");
        }
        assertEquals(LoginActivity_.class.getName(), nextScreen(verify).getComponent().getClassName());
        assertEquals("", config().getToken());
    }
}
