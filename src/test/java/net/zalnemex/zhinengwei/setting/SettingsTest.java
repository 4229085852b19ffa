/*
 * Tests of the settings reached from the Mine tab of the new main screen and from the settings
 * fragment of the legacy main screen. openMine and openSettingsPage sign in and wait for the
 * fragment's view. mineRow and pageRow click a row and, for mineRow, start the screen it opened.
 * account reads a copy of server account 0, so asserts check what the server stored. The tests
 * cover nickname, gesture, drivers, the page's rows, the avatar upload and log-out.
 */
package net.zalnemex.zhinengwei.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import net.zalnemex.bulb.androidstandard.shared.login.ui.LoginActivity_;
import net.zalnemex.bulb.androidstandard.shared.login.ui.ResetpasswordActivity_;
import net.zalnemex.bulb.androidstandard.shared.login.ui.YinsiActivity1;
import net.zalnemex.bulb.fund.GestureEditActivity;
import net.zalnemex.bulb.welcome.WelcomeActivity;
import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.login.SignInTest;
import net.zalnemex.zhinengwei.main.MainActivity;
import net.zalnemex.zhinengwei.main.NewMainActivity;
import net.zalnemex.zhinengwei.main.fragment.MineFragment;
import net.zalnemex.zhinengwei.setting.ui.AboutActivity_;
import net.zalnemex.zhinengwei.setting.ui.SetJishousetingActivity_;
import net.zalnemex.zhinengwei.setting.ui.SetNiknameActivity_;
import net.zalnemex.zhinengwei.setting.ui.SetShoushipasswordActivity_;
import net.zalnemex.zhinengwei.setting.ui.SetingFragment;
import net.zalnemex.zhinengwei.utils.base.CutImage;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Settings reached from the Mine tab and the legacy settings page: H1 nickname, H2 gesture, H5 drivers, H6 page. */
public class SettingsTest extends AppTest {

    /** Signs in, opens the main screen and its Mine tab (tab index 3). */
    public static NewMainActivity openMine(String name, String password) {
        // nextScreen gives the intent the sign-in screen started, and that intent is started here
        // as the new main screen.
        NewMainActivity a = (NewMainActivity) startIntent(SignInTest.nextScreen(SignInTest.signIn(name, password)));
        a.findViewById(R.id.main_tab_four).performClick();
        // The fragment is attached asynchronously after the tab click, so it is waited for until
        // it exists and has a view.
        waitUntil(() -> mine(a) != null && mine(a).getView() != null);
        return a;
    }

    public static MineFragment mine(Activity a) {
        // This returns the first visible MineFragment, or null when there is none, which is why
        // callers wait on it.
        for (Fragment f : a.getFragmentManager().getFragments()) {
            if (f instanceof MineFragment && f.isVisible()) {
                return (MineFragment) f;
            }
        }
        return null;
    }

    /** Clicks a row of the Mine tab and starts the screen it opens. */
    public static Activity mineRow(NewMainActivity a, int id) {
        mine(a).getView().findViewById(id).performClick();
        return startIntent(SignInTest.nextScreen(a));
    }

    /**
     * The legacy main screen with its side menu's settings page, after a real sign-in. Nothing in the
     * app starts that screen any more (only a long absence from a sliding-menu screen would), so the
     * test starts it as the sign-in leaves it.
     */
    public static MainActivity openSettingsPage(String name, String password) {
        // Only the session the sign-in leaves behind is needed; the screen it started is ignored.
        SignInTest.nextScreen(SignInTest.signIn(name, password));
        MainActivity a = start(MainActivity.class);
        // relative_shezhi is the side menu entry that shows the settings fragment.
        a.findViewById(R.id.relative_shezhi).performClick();
        waitUntil(() -> page(a) != null && page(a).getView() != null);
        return a;
    }

    public static SetingFragment page(Activity a) {
        // Unlike mine, this returns the first SetingFragment whether or not it is visible.
        for (Fragment f : a.getFragmentManager().getFragments()) {
            if (f instanceof SetingFragment) {
                return (SetingFragment) f;
            }
        }
        return null;
    }

    /** Clicks a row of the settings page, as bound through its numeric @Click ids. */
    public static View pageRow(MainActivity a, int id) {
        View v = page(a).getView().findViewById(id);
        // performClick returns false when no listener is attached, so the assertion fails on a row
        // that isn't bound.
        assertTrue(v.performClick());
        return v;
    }

    static JsonObject account(int i) {
        JsonObject[] out = new JsonObject[1];
        // deepCopy keeps the returned object apart from the server state, so later server changes
        // don't alter it and callers can't change the server through it.
        server.withState(s -> out[0] = s.getAsJsonArray("accounts").get(i).getAsJsonObject().deepCopy());
        return out[0];
    }

    static void waitFinished(Activity a) {
        waitUntil(a::isFinishing);
    }

    @Test
    public void nicknameChangeShowsOnTheMineTabAndTheSettingsPage() {
        NewMainActivity a = openMine("zhangsan", "123456");
        mine(a).getView().findViewById(R.id.ll_nikname).performClick();
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        // The nickname row asks for a result with request code 1.
        assertEquals(1, req.requestCode);
        SetNiknameActivity_ nick = (SetNiknameActivity_) startIntent(req.intent);
        assertEquals("老张", ((EditText) nick.findViewById(R.id.nikname)).getText().toString());

        ((EditText) nick.findViewById(R.id.nikname)).setText("");
        nick.findViewById(R.id.title_tv_right).performClick();
        assertEquals(nick.getString(R.string.nikname_null), lastToast());
        assertFalse(nick.isFinishing());

        ((EditText) nick.findViewById(R.id.nikname)).setText("张工");
        nick.findViewById(R.id.title_tv_right).performClick();
        waitFinished(nick);
        assertEquals("张工", account(0).get("nickname").getAsString());
        // The nickname screen's result is handed to the main screen by hand, and only then does
        // the Mine tab show the new name.
        shadowOf(a).receiveResult(req.intent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("张工", ((TextView) mine(a).getView().findViewById(R.id.tv_nikname)).getText().toString());

        // A freshly started legacy screen also shows the new name, so the change is not confined
        // to the Mine tab.
        MainActivity m = start(MainActivity.class);
        m.findViewById(R.id.relative_shezhi).performClick();
        waitUntil(() -> page(m) != null && page(m).getView() != null);
        assertEquals("张工", ((TextView) page(m).getView().findViewById(R.id.nikname)).getText().toString());
    }

    @Test
    public void gestureIsSetResetAndTurnedOffFromTheSettings() {
        NewMainActivity a = openMine("zhangsan", "123456");
        SetShoushipasswordActivity_ s = (SetShoushipasswordActivity_) mineRow(a, R.id.rl_gesture_psw);
        // The reset row stays hidden while no gesture is set.
        assertEquals(View.GONE, s.findViewById(R.id.set_shoushi_chongzhi).getVisibility());

        s.findViewById(R.id.setting_on).performClick();
        Intent edit = SignInTest.nextScreen(s);
        // The on switch opens the gesture editor with set = 1.
        assertEquals(1, edit.getIntExtra("set", 0));
        GestureEditActivity g = (GestureEditActivity) startIntent(edit);
        // The second entry differs from the first, so the mismatch hint is shown. The next two
        // matching entries complete the gesture, which shows that a mismatch starts the two steps
        // over.
        g.onGestureComplete("0125");
        g.onGestureComplete("0124");
        assertEquals(g.getString(R.string.gesture_mismatch), ((TextView) g.findViewById(R.id.gesture_tv_hint)).getText().toString());
        g.onGestureComplete("0125");
        g.onGestureComplete("0125");
        waitFinished(g);
        assertEquals("0125", account(0).get("gesture").getAsString());
        assertTrue(SignInTest.config().getshoushiChecked());
        // Finishing the editor starts no further screen.
        assertNull(shadowOf(g).getNextStartedActivity());

        s = (SetShoushipasswordActivity_) mineRow(a, R.id.rl_gesture_psw);
        assertEquals(View.VISIBLE, s.findViewById(R.id.set_shoushi_chongzhi).getVisibility());
        s.findViewById(R.id.set_shoushi_chongzhi).performClick();
        g = (GestureEditActivity) startIntent(SignInTest.nextScreen(s));
        // A reset takes the new pattern twice, and the server then stores it in place of 0125.
        g.onGestureComplete("36789");
        g.onGestureComplete("36789");
        waitFinished(g);
        assertEquals("36789", account(0).get("gesture").getAsString());

        // Switching off clears the local flag, makes the server store 0, and hides the reset row
        // again.
        s.findViewById(R.id.setting_on).performClick();
        waitUntil(() -> !SignInTest.config().getshoushiChecked());
        assertEquals("0", account(0).get("gesture").getAsString());
        assertEquals(View.GONE, s.findViewById(R.id.set_shoushi_chongzhi).getVisibility());
    }

    @Test
    public void driverSettingsListEachMachineWithItsDriver() {
        NewMainActivity a = openMine("zhangsan", "123456");
        SetJishousetingActivity_ j = (SetJishousetingActivity_) mineRow(a, R.id.rl_driver_setting);
        ListView list = j.findViewById(R.id.jishou_list);
        waitUntil(() -> list.getCount() > 0);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built through the adapter, and their texts are joined. One machine shows
            // its driver and phone, and another shows the no-driver string.
            rows.append(screenText(list.getAdapter().getView(i, null, list)));
        }
        assertTrue(rows.toString(), rows.toString().contains("机手：周司机 13600000001"));
        assertTrue(rows.toString(), rows.toString().contains(j.getString(R.string.zanwufenpeijishouxinxi)));
    }

    @Test
    public void settingsPageShowsTheProfileAndOpensItsScreens() {
        MainActivity a = openSettingsPage("zhangsan", "123456");
        String text = screenText(page(a).getView());
        // The page shows the name on its own line, the nickname, the phone, the version 1.0.0 and
        // the text 关.
        assertTrue(text, text.contains("张三\n") && text.contains("老张") && text.contains("13800000001")
                && text.contains("1.0.0") && text.contains("关"));

        pageRow(a, R.id.setting_password);
        Intent pwd = shadowOf(a).getNextStartedActivity();
        assertEquals(ResetpasswordActivity_.class.getName(), pwd.getComponent().getClassName());
        // The password screen gets initpassword 1 and the old password the user signed in with.
        assertEquals("1", pwd.getStringExtra("initpassword"));
        assertEquals("123456", pwd.getStringExtra("old_pwd"));

        pageRow(a, R.id.setting_moren);
        Intent moren = shadowOf(a).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), moren.getComponent().getClassName());
        // The default-page row opens the welcome screen with laiyuan 1 and part_id 1.
        assertEquals(1, moren.getIntExtra("laiyuan", 0));
        assertEquals("1", moren.getStringExtra("part_id"));

        pageRow(a, R.id.setting_clean);
        assertEquals("清除缓存完成.", lastToast());

        // With no newer version published, the update row only shows the up-to-date toast. Once
        // the server offers 9.0.0, a dialog with its release notes is shown.
        pageRow(a, R.id.setting_update);
        assertEquals(a.getString(R.string.yijingzuixinbanben), lastToast());
        server.setNewestVersion("9.0.0", server.address() + "/files/app.apk", "新功能", 0);
        pageRow(a, R.id.setting_update);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(screenText(d.getWindow().getDecorView()).contains("新功能"));

        pageRow(a, R.id.setting_about);
        AboutActivity_ about = (AboutActivity_) startIntent(shadowOf(a).getNextStartedActivity());
        WebView web = (WebView) ((LinearLayout) about.findViewById(R.id.about_lv_about)).getChildAt(0);
        // The About page loads the service agreement page from the fake server's address into the
        // WebView it adds.
        assertEquals(server.address() + "/web/服务协议.html", shadowOf(web).getLastLoadedUrl());
        about.findViewById(R.id.title_tv_right).performClick();
        assertEquals(YinsiActivity1.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newAvatarIsUploadedAndKept() throws Exception {
        MainActivity a = openSettingsPage("zhangsan", "123456");
        pageRow(a, R.id.head_image);
        AlertDialog chooser = waitForDialog();
        // Item 0 of the chooser starts the camera. As in the self-service form, the picture is
        // read from warnimage.jpg in external storage, since the result carries null data.
        shadowOf(chooser).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        writeImage(new File(Environment.getExternalStorageDirectory(), "warnimage.jpg"));
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // The camera result is followed by a request to the cropping screen. Its answer,
        // RESULT_CUT with the file path in result_photo, starts the upload.
        ShadowActivity.IntentForResult cut = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CutImage.class.getName(), cut.intent.getComponent().getClassName());
        File cropped = new File(a.getCacheDir(), "cut.jpg");
        writeImage(cropped);
        shadowOf(a).receiveResult(cut.intent, CutImage.RESULT_CUT, new Intent().putExtra("result_photo", cropped.getPath()));
        waitForToast(a.getString(R.string.upload_ok));
        // The local config keeps the cropped file's path, while the server stores a URL under its
        // /files/ path.
        assertEquals(cropped.getPath(), SignInTest.config().getImagPath());
        assertTrue(account(0).get("user_img").getAsString().startsWith(server.address() + "/files/"));
    }

    private static void writeImage(File f) throws Exception {
        // The target directory may not exist yet, so it is created before the file is opened.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A 4x4 bitmap compressed as JPEG at quality 90 is enough for the image handling.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void logOutEndsTheSessionAndOpensTheSignIn() {
        MainActivity a = openSettingsPage("zhangsan", "123456");
        pageRow(a, R.id.exit_but);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button cancels the log-out, so no screen is started.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        pageRow(a, R.id.exit_but);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent next = SignInTest.nextScreen(a);
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals("", SignInTest.config().getToken());
        assertEquals("zhangsan", SignInTest.config().getUserName());
    }
}
