/*
 * Tests the sign-in screen and holds the static helpers the other login and main-screen tests
 * import. config reads the app's system config, signIn fills and submits a newly started sign-in
 * screen, and nextScreen waits for the intent an activity starts. Several tests edit the served
 * account list first, for example blanking a part_id or adding a gesture, and then check which
 * screen the sign-in opens and what the config holds afterwards. Sign-in answers arrive
 * asynchronously, so results are awaited by polling.
 */
package net.zalnemex.zhinengwei.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.zalnemex.bulb.androidstandard.shared.login.ui.LoginActivity_;
import net.zalnemex.bulb.fund.GestureVerifyActivity;
import net.zalnemex.bulb.system.ISystemConfig;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.bulb.welcome.WelcomeActivity;
import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in screen: A2 sign in, A3 auto sign-in, A4 dealer group, A8 version check. */
public class SignInTest extends AppTest {

    /**
     * Looks the config up through the factory on each call instead of holding it, so callers read
     * it after the step they are checking.
     */
    public static ISystemConfig config() {
        return SystemConfigFactory.getInstance(RuntimeEnvironment.getApplication()).getSystemConfig();
    }

    /** Fills the sign-in form of a freshly started launcher screen and presses the button. */
    public static LoginActivity_ signIn(String name, String password) {
        // Each call starts a new sign-in screen and returns it, so callers can await its next
        // screen or read its toast.
        LoginActivity_ a = start(LoginActivity_.class);
        ((EditText) a.findViewById(R.id.login_txt_username)).setText(name);
        ((EditText) a.findViewById(R.id.login_txt_password)).setText(password);
        a.findViewById(R.id.login_btn_login).performClick();
        return a;
    }

    /**
     * Polls until the activity has started another one and returns that intent.
     * getNextStartedActivity removes the intent from the shadow's queue, so a second call waits
     * for a later start; the array carries the result out of the lambda.
     */
    public static Intent nextScreen(Activity a) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void goodAccountStoresTheSessionAndOpensTheMainScreen() {
        Intent next = nextScreen(signIn("zhangsan", "123456"));
        assertEquals("net.zalnemex.zhinengwei.main.NewMainActivity", next.getComponent().getClassName());
        // The good account's user id is 1001; after sign-in the token is non-empty and the
        // first-login flag is off.
        assertEquals("1001", config().getUserId());
        assertFalse(config().getToken().isEmpty());
        assertFalse(config().isFirstLogin());
    }

    @Test
    public void wrongPasswordAndBlankNameShowTheirMessages() {
        signIn("zhangsan", "wrong");
        waitForToast("账户名或密码错误，请重新输入");
        // A failed sign-in stores no token. A blank name is refused on the spot, so lastToast can
        // read it without waiting.
        assertEquals("", config().getToken());
        LoginActivity_ a = signIn("", "123456");
        assertEquals(a.getString(R.string.input_uusername), lastToast());
    }

    @Test
    public void blankPartIdOpensTheDefaultModuleChoice() {
        // A blank part_id on the second account makes its sign-in open the module choice.
        server.withState(s -> s.getAsJsonArray("accounts").get(1).getAsJsonObject().addProperty("part_id", ""));
        Intent next = nextScreen(signIn("lisi", "654321"));
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void accountWithAGestureIsCheckedFirst() {
        server.withState(s -> s.getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("gesture", "01258"));
        Intent next = nextScreen(signIn("zhangsan", "123456"));
        assertEquals(GestureVerifyActivity.class.getName(), next.getComponent().getClassName());
        // Seeing the account's gesture also sets the shoushiChecked flag in the config.
        assertTrue(config().getshoushiChecked());
    }

    @Test
    public void rememberedAccountSignsInAtStart() {
        LoginActivity_ first = start(LoginActivity_.class);
        ((EditText) first.findViewById(R.id.login_txt_username)).setText("zhangsan");
        ((EditText) first.findViewById(R.id.login_txt_password)).setText("123456");
        // Ticking remember-password before signing in lets the next launch sign in with no input.
        first.findViewById(R.id.login_check_rememberpassword).performClick();
        first.findViewById(R.id.login_btn_login).performClick();
        nextScreen(first);
        String token = config().getToken();

        // A new sign-in screen signs in by itself, and the token differs from the saved one, so a
        // real second request was made.
        Intent next = nextScreen(start(LoginActivity_.class));
        assertEquals("net.zalnemex.zhinengwei.main.NewMainActivity", next.getComponent().getClassName());
        assertFalse(token.equals(config().getToken()));
    }

    @Test
    public void dealerGroupIsPickedFromTheServedList() {
        LoginActivity_ a = start(LoginActivity_.class);
        TextView group = a.findViewById(R.id.tv_dailidian);
        group.performClick();
        // The group list shows in a popup that appears only after the served list arrives, hence
        // the wait.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView list = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertTrue(list.getCount() >= 2);
        shadowOf(list).performItemClick(1);
        // Picking the second entry writes its text into the group field.
        assertEquals(list.getItemAtPosition(1).toString(), group.getText().toString());
    }

    /**
     * Returns the popup's content when it is the list itself; otherwise it searches only the
     * direct children and throws an AssertionError if none is a ListView.
     */
    private static ListView findList(PopupWindow pop) {
        android.view.View v = pop.getContentView();
        if (v instanceof ListView) {
            return (ListView) v;
        }
        android.view.ViewGroup g = (android.view.ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof ListView) {
                return (ListView) g.getChildAt(i);
            }
        }
        throw new AssertionError("no list in the popup");
    }

    @Test
    public void newerVersionShowsTheUpdateDialogBeforeSigningIn() {
        // A first sign-in completes normally before a newer version is published.
        nextScreen(signIn("zhangsan", "123456"));
        server.setNewestVersion("9.0.0", server.address() + "/files/app.apk", "新功能", 0);
        // Allowing package installs, the next sign-in shows the update dialog with the release
        // note and starts no screen.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        LoginActivity_ a = signIn("zhangsan", "123456");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(screenText(d.getWindow().getDecorView()).contains("新功能"));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
