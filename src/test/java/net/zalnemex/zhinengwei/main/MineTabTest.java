/*
 * Drives the Mine tab of the main screen under Robolectric against the app's test server. Each
 * test signs in as zhangsan through MainScreenTest.openMain and selects tab 3 to get the
 * MineFragment. It then taps views in that fragment and checks the toasts, dialogs, next started
 * activity and the server's account record. The helper opened pairs a tap with
 * SignInTest.nextScreen, so each menu row is matched to the screen it launches. In the avatar
 * test, results are passed by hand from the camera intent and the CutImage crop screen back to the
 * main activity. Every test ends by draining the main looper.
 */
package net.zalnemex.zhinengwei.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.shared.login.ui.LoginActivity_;
import net.zalnemex.bulb.androidstandard.shared.login.ui.ResetpasswordActivity_;
import net.zalnemex.bulb.bases.http.SendFactorynew;
import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.grade.GradeDetailsActivity;
import net.zalnemex.zhinengwei.login.SignInTest;
import net.zalnemex.zhinengwei.main.fragment.MineFragment;
import net.zalnemex.zhinengwei.setting.ui.AboutActivity_;
import net.zalnemex.zhinengwei.setting.ui.SetFushuActivity_;
import net.zalnemex.zhinengwei.setting.ui.SetJishousetingActivity_;
import net.zalnemex.zhinengwei.setting.ui.SetNiknameActivity_;
import net.zalnemex.zhinengwei.setting.ui.SetPhoneChangActivity_;
import net.zalnemex.zhinengwei.setting.ui.SetShoushipasswordActivity_;
import net.zalnemex.zhinengwei.test.CanlendarActivity;
import net.zalnemex.zhinengwei.utils.base.CutImage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** B3 the Mine tab, B4 changing the avatar, B5 the daily sign-in. */
public class MineTabTest extends AppTest {

    /**
     * Runs the tasks still posted to the main thread after each test, so none of them spill into
     * the next test.
     */
    @After
    public void settle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps the view with the given id inside the fragment and returns the class name of the
     * activity that the tap started, as reported by SignInTest.nextScreen.
     */
    private static String opened(NewMainActivity a, MineFragment m, int viewId) {
        m.getView().findViewById(viewId).performClick();
        return SignInTest.nextScreen(a).getComponent().getClassName();
    }

    @Test
    public void mineTabShowsTheProfileAndOpensEachEntry() {
        // Opens the main screen already signed in, and tab 3 gives the Mine fragment whose view
        // the checks below read.
        NewMainActivity a = MainScreenTest.openMain("zhangsan", "123456");
        MineFragment m = MainScreenTest.tab(a, 3);
        // Collects every text shown in the fragment's view, so each assertion can print the whole
        // screen when it fails.
        String text = screenText(m.getView());
        assertTrue(text, text.contains("老张\n"));
        assertTrue(text, text.contains("13800000001\n"));
        // The served profile gives a login count of 13 and one consecutive day, and the sign-in
        // series starts at 0 days before any sign-in.
        assertTrue(text, text.contains("这是您第13次登录（连续登录1天）"));
        assertTrue(text, text.contains("0天"));
        // Each row and the daily sign-in show the word for what a tap there does.
        for (int word : new int[] {R.string.label_qiandao, R.string.nikname, R.string.set_phone_number,
                R.string.label_xiugaidenglumima, R.string.set_shoushi_password, R.string.sait_count,
                R.string.modA_jishouseting, R.string.label_qinglihuancun, R.string.label_dengji,
                R.string.login_version, R.string.about, R.string.label_tuichudenglu}) {
            assertTrue(text, text.contains(a.getString(word)));
        }

        // Each menu row is tapped in turn, and the screen it starts must be the generated _
        // subclass where one exists; the grade row starts GradeDetailsActivity directly.
        assertEquals(ResetpasswordActivity_.class.getName(), opened(a, m, R.id.rl_modify_psw));
        assertEquals(SetNiknameActivity_.class.getName(), opened(a, m, R.id.ll_nikname));
        assertEquals(SetShoushipasswordActivity_.class.getName(), opened(a, m, R.id.rl_gesture_psw));
        assertEquals(SetPhoneChangActivity_.class.getName(), opened(a, m, R.id.rl_phone_number));
        assertEquals(SetFushuActivity_.class.getName(), opened(a, m, R.id.rl_subsidiary_account));
        assertEquals(SetJishousetingActivity_.class.getName(), opened(a, m, R.id.rl_driver_setting));
        assertEquals(AboutActivity_.class.getName(), opened(a, m, R.id.setting_about));
        assertEquals(GradeDetailsActivity.class.getName(), opened(a, m, R.id.ll_grade));
        // Clearing the cache starts no screen; it reports its result as a toast, and the looper is
        // drained so the toast's pending work ends before the version checks.
        m.getView().findViewById(R.id.rl_clean_cache).performClick();
        assertEquals("清除缓存完成.", lastToast());
        ShadowLooper.idleMainLooper();

        // Version check: up to date gives its toast, a newer version shows what is new.
        m.getView().findViewById(R.id.rl_version_num).performClick();
        // Against the server's default version data, the check reports that the app is already the
        // newest.
        waitForToast(a.getString(R.string.yijingzuixinbanben));
        // After the server advertises version 9.0.0 with an apk under its own address, a second
        // check must show a dialog whose text includes the release notes 新功能.
        server.setNewestVersion("9.0.0", server.address() + "/files/app.apk", "新功能", 0);
        m.getView().findViewById(R.id.rl_version_num).performClick();
        // The dialog appears only once the reply arrives, so the test polls until one is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("新功能"));
    }

    @Test
    public void logOutReturnsToSignInAndEndsTheSession() {
        NewMainActivity a = MainScreenTest.openMain("zhangsan", "123456");
        // The token is read before logging out, because logging out empties it in the config.
        String token = SignInTest.config().getToken();
        MineFragment m = MainScreenTest.tab(a, 3);
        m.getView().findViewById(R.id.exit_but).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The button labelled cancel only closes the dialog.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(d.isShowing());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        // Confirming logs out: the login screen is started, the main activity finishes, the user
        // name is kept for the next sign-in, and the token becomes empty.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(LoginActivity_.class.getName(), SignInTest.nextScreen(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals("zhangsan", SignInTest.config().getUserName());
        assertEquals("", SignInTest.config().getToken());

        // Sends a request directly with the old token, so the test can check that the server also
        // ended the session.
        Map<String, Object> call = new HashMap<>();
        call.put("fun", "getMsgTypeList");
        call.put("vst", "3");
        call.put("ver", "1.0");
        call.put("token", token);
        call.put("data", "{\"userid\":\"1001\"}");
        Application app = RuntimeEnvironment.getApplication();
        String reply = SendFactorynew.getInstance().sendByOkHttp(call, app.getString(R.string.apiaddr), app);
        // The server answers the stale token with a reply containing 401.
        assertTrue(reply, reply.contains("401"));
    }

    @Test
    public void newAvatarFromTheCameraIsCroppedUploadedAndShown() throws Exception {
        NewMainActivity a = MainScreenTest.openMain("zhangsan", "123456");
        MineFragment m = MainScreenTest.tab(a, 3);
        // Tapping the avatar opens a picker dialog, and item 0 leads to the camera, as the next
        // intent's action shows.
        m.getView().findViewById(R.id.head_image).performClick();
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(pick.isShowing());
        shadowOf(pick).clickOnItem(0);

        // The camera app writes the picture where the app asked and answers RESULT_OK.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // FileProvider path "external" is the external storage root.
        File shot = new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external/".length()));
        try (OutputStream os = new FileOutputStream(shot)) {
            // Writes a small 64 by 48 JPEG to the path the app asked for, as the camera app would.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // No result data is sent, since the picture already sits at the EXTRA_OUTPUT location.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);

        // After the camera result, the app starts CutImage for a result, and the test then runs
        // that screen itself with the same intent.
        Intent cropIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CutImage.class.getName(), cropIntent.getComponent().getClassName());
        CutImage crop = start(CutImage.class, cropIntent);
        Button ok = findButton(crop, "确定");
        ok.performClick();
        assertTrue(crop.isFinishing());
        // Passes the crop screen's result code and data back to the main activity, which then
        // uploads the cropped image.
        shadowOf(a).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        waitForToast(a.getString(R.string.upload_ok));
        // After upload, the config holds a path to a saved local file, the server's account 1001
        // points user_img at the server, and the avatar view shows an image.
        String saved = SignInTest.config().getImagPath();
        assertTrue(new File(saved).isFile());
        assertTrue(MainScreenTest.account("1001").get("user_img").getAsString().startsWith(server.address()));
        assertNotNull(((ImageView) m.getView().findViewById(R.id.head_image)).getDrawable());
    }

    /**
     * Finds the views whose text contains the label, using the platform's text matching, and
     * returns the first one as a Button; if none matches, found.get(0) throws.
     */
    private static Button findButton(Activity a, String label) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, label, android.view.View.FIND_VIEWS_WITH_TEXT);
        return (Button) found.get(0);
    }

    @Test
    public void dailySignInSendsTheLocationAndShowsTheSeries() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        // GPS is enabled with a last known position, so the sign-in has a location to send.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        // The fix is stamped with the current time, so it is as new as the tap.
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        NewMainActivity a = MainScreenTest.openMain("zhangsan", "123456");
        MineFragment m = MainScreenTest.tab(a, 3);
        m.getView().findViewById(R.id.relative_qiandao).performClick();
        waitForToast(a.getString(R.string.qiaodaochenggong));
        // A first sign-in turns the series display from 0天 to 1天 and stores the series and the
        // coordinates, as strings, in the server's account record.
        assertEquals("1天", ((TextView) m.getView().findViewById(R.id.tv_qiandao)).getText().toString());
        assertEquals(1, MainScreenTest.account("1001").get("series_sign").getAsInt());
        // The coordinates are parsed back from strings and compared within 1e-4, so rounding on
        // the way through the server does not fail the check.
        assertEquals(31.2304, Double.parseDouble(MainScreenTest.account("1001").get("sign_la").getAsString()), 1e-4);
        assertEquals(121.4737, Double.parseDouble(MainScreenTest.account("1001").get("sign_lo").getAsString()), 1e-4);

        // Signed already today: the series stays, so the sign-in calendar opens.
        Thread.sleep(2100);
        // The second tap comes after a real 2.1 s pause and opens the sign-in calendar instead of
        // signing in again.
        m.getView().findViewById(R.id.relative_qiandao).performClick();
        assertEquals(CanlendarActivity.class.getName(), SignInTest.nextScreen(a).getComponent().getClassName());
    }
}
