/*
 * Exercises the part-verification scan flow in Robolectric. It signs in, taps home tile 505,
 * registers a camera and builds the capture screen, then fires its preview-surface callbacks by
 * hand. It feeds synthetic NV21 frames through the shadow camera's preview callback. Each decoded
 * code is followed into the part result screen and the scan-history tabs, and the outcome is
 * checked both on screen and in the fake server's state through server.withState. openScanner must
 * run before showFrame, camera or armedCallback, because those read the camera the scan screen
 * opened through the CameraManager singleton.
 */
package net.zalnemex.zhinengwei.lingjianyanzheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;

import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.base.android.MipcaActivityCapture;
import net.zalnemex.zhinengwei.base.android.camera.CameraManager;
import net.zalnemex.zhinengwei.fuwuguanli.WodepaigongTest;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuwugunaliSaomaActivity_;
import net.zalnemex.zhinengwei.lingjianyanzheng.ui.LishisaomiaoFragmentActivity_;
import net.zalnemex.zhinengwei.login.SignInTest;
import net.zalnemex.zhinengwei.main.adapter.MainMenueAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** L1 scan a part's QR code (home tile 505), L2 flash light, L3 scan history tabs. */
public class PartScanTest extends AppTest {

    /**
     * Controller of the scan screen the current test opened; it stays null when a test never calls
     * openScanner, so leaveScanner has nothing to pause.
     */
    private ActivityController<MipcaActivityCapture> scanner;


    /** Signs in as zhangsan: the main screen, once its home page (tab 0) shows the function grid. */
    public static Activity mainScreen() {
        // signIn yields the sign-in screen, nextScreen takes the intent it started, and
        // startIntent launches that main screen.
        Activity main = startIntent(SignInTest.nextScreen(SignInTest.signIn("zhangsan", "123456")));
        // Polls until tapping is possible: the grid must exist, be shown and have a non-empty
        // adapter, and the short-circuit order keeps getCount off a null adapter.
        settle(() -> {
            GridView g = main.findViewById(R.id.fragment_main_grid);
            return g != null && g.isShown() && g.getAdapter() != null && g.getAdapter().getCount() > 0;
        });
        return main;
    }

    /** On the home page taps the grid tile of the module; the screen it starts. */
    public static Intent homeTile(String moduleId) {
        Activity main = mainScreen();
        GridView[] grid = {main.findViewById(R.id.fragment_main_grid)};
        MainMenueAdapter tiles = (MainMenueAdapter) grid[0].getAdapter();
        for (int i = 0; i < tiles.getCount(); i++) {
            if (tiles.getItem(i).getModule_id().equals(moduleId)) {
                // The shadow's performItemClick fires the grid's item-click listener at position i
                // as a real tap would, and nextScreen then reads the intent the main screen
                // started.
                shadowOf(grid[0]).performItemClick(i);
                return SignInTest.nextScreen(main);
            }
        }
        // Reached when no tile of the signed-in user's menu carries the module id.
        throw new AssertionError("no tile " + moduleId);
    }

    /** The scan screen from tile 505 on a device with a back camera, once its preview surface exists. */
    MipcaActivityCapture openScanner() {
        // Registered before the screen is built so that opening camera 0 finds a device; a default
        // CameraInfo has facing 0, which is CAMERA_FACING_BACK.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Intent next = homeTile("505");
        assertEquals(MipcaActivityCapture.class.getName(), next.getComponent().getClassName());
        // setup drives create, start, post-create, resume and visible, so the screen is fully
        // running when the surface callbacks fire.
        scanner = Robolectric.buildActivity(MipcaActivityCapture.class, next).setup();
        SurfaceView preview = scanner.get().findViewById(R.id.preview_view);
        // Robolectric's SurfaceView never creates a surface itself, so each registered callback
        // gets surfaceCreated by hand. The list is copied first because a callback that registers
        // or removes callbacks would otherwise change the list being iterated.
        for (SurfaceHolder.Callback cb : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            cb.surfaceCreated(preview.getHolder());
        }
        return scanner.get();
    }

    /** Leaving the screen releases the camera (it is one device for all screens). */
    @After
    public void leaveScanner() {
        if (scanner != null) {
            // Only pause is driven; the screen is neither stopped nor destroyed.
            scanner.pause();
        }
    }

    static Camera camera() {
        // Reads the private camera field of the CameraManager singleton, so tests act on the same
        // Camera object the scan screen drives.
        return ReflectionHelpers.getField(CameraManager.get(), "camera");
    }

    static Object armedCallback() {
        // The preview callback currently armed on the shadow camera; a test can tell that the
        // scanner has asked for another frame when this object changes identity.
        return ReflectionHelpers.getField(shadowOf(camera()), "previewCallback");
    }

    /** One NV21 preview frame of the camera's preview size showing text as a QR code in its middle (null: nothing). */
    static void showFrame(String text) throws Exception {
        // An NV21 frame holds a full-size luminance plane plus interleaved chroma at a quarter of
        // the pixels, hence width·height·3/2 bytes: for a 640×480 preview, 307200 + 153600 =
        // 460800.
        Camera.Size size = camera().getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // A chroma value of 128 is neutral, so the chroma half adds no colour.
        Arrays.fill(frame, (byte) 128);
        // The luminance plane is set to white; (byte) 255 is -1 in Java but reads as luminance
        // 255.
        Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
        if (text != null) {
            // QRCodeWriter adds a quiet zone and scales the code to fill the requested 200×200,
            // growing larger only if the code needs more modules than that.
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            // Centres the code: for a 640×480 preview and a 200×200 matrix, left = 220 and top =
            // 140. A preview narrower or shorter than the matrix gives negative offsets and writes
            // out of range.
            int left = (size.width - m.getWidth()) / 2;
            int top = (size.height - m.getHeight()) / 2;
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    if (m.get(x, y)) {
                        // Dark modules become luminance 0 at row-major position (top + y)·width +
                        // left + x of the luminance plane; the chroma half is left untouched.
                        frame[(top + y) * size.width + left + x] = 0;
                    }
                }
            }
        }
        // Hands the bytes to the armed callback as if the camera had delivered a frame.
        shadowOf(camera()).invokePreviewCallback(frame);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static JsonArray partHistory() {
        JsonArray[] h = new JsonArray[1];
        // Copies the history of the first part in the fake server's state, so it assumes the
        // scanned part is stored first. The deep copy keeps later server changes out of the
        // result, and the one-slot array lets the lambda hand the value out.
        server.withState(s -> h[0] = s.getAsJsonArray("parts").get(0).getAsJsonObject().getAsJsonArray("history").deepCopy());
        return h[0];
    }

    @Test
    public void scannedPartCodeShowsThePartAndItsScansAndTheTorchToggles() throws Exception {
        WodepaigongTest.placeDevice();
        MipcaActivityCapture a = openScanner();
        // openScanner's surfaceCreated calls have left the preview running.
        assertTrue(shadowOf(camera()).isPreviewing());

        // The title's right button toggles the torch, so the second click returns the flash mode
        // to off.
        a.findViewById(R.id.title_tv_right).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
        a.findViewById(R.id.title_tv_right).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());

        // A frame without a code is not decoded: the scanner asks for the next frame.
        Object first = armedCallback();
        showFrame(null);
        // Polls until a new callback has been armed, proving the empty frame was processed before
        // the test checks that no screen was started.
        waitUntil(() -> armedCallback() != first);
        assertNull(shadowOf(a).getNextStartedActivity());

        // The code carries four comma-separated fields, the shape the last test shows a
        // non-conforming code is refused for lacking.
        showFrame("ZNW,2024,P-10086,SN0001");
        Intent result = SignInTest.nextScreen(a);
        assertEquals(FuwugunaliSaomaActivity_.class.getName(), result.getComponent().getClassName());
        assertEquals("ZNW,2024,P-10086,SN0001", result.getStringExtra("result"));
        // A successful decode stops the preview, so no further frames are processed.
        assertFalse(shadowOf(camera()).isPreviewing());

        Activity part = startIntent(result);
        // The part screen fills in after the server answers, so the test waits for the part number
        // before reading the other fields.
        settle(() -> "P-10086".equals(text(part, R.id.tv_lingjianhao)));
        assertEquals("液压油滤芯", text(part, R.id.tv_lingjianmingcheng));
        assertEquals("ZX200,ZX360", text(part, R.id.tv_shiYongJiXing));
        assertEquals("1", text(part, R.id.tv_lishilingjiansaomiaocishu));
        ListView rows = ((PullToRefreshListView) part.findViewById(R.id.saomiaojilu_listview)).getRefreshableView();
        settle(() -> rows.getAdapter().getCount() == 2); // header + the scan just made
        View scan = rows.getAdapter().getView(1, null, rows);
        assertEquals("张三", ((TextView) scan.findViewById(R.id.saomiaojilu_tv_user)).getText().toString());
        String place = ((TextView) scan.findViewById(R.id.saomiaojilu_tv_addr)).getText().toString();
        // Only the leading latitude digits are compared, so the rest of the shown place may vary.
        assertTrue(place, place.startsWith("31.230"));
        // The server stored exactly one scan for the part: the one made above.
        assertEquals(1, partHistory().size());
    }

    @Test
    public void historyTabsListTheUsersGenuineAndNotGenuineScans() throws Exception {
        MipcaActivityCapture a = openScanner();
        showFrame("ZNW,2024,P-10086,SN0001");
        Activity genuine = startIntent(SignInTest.nextScreen(a));
        settle(() -> "P-10086".equals(text(genuine, R.id.tv_lingjianhao)));
        // Back on the scanner, a well-formed code that is no part's: no result, counted as a not-genuine scan.
        scanner.pause().resume();
        showFrame("ZNW,2024,P-99999,SN9");
        Activity fake = startIntent(SignInTest.nextScreen(a));
        // tv_wujieguo appears when the lookup found no part; the result layout is checked hidden
        // next.
        settle(() -> fake.findViewById(R.id.tv_wujieguo).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fake.findViewById(R.id.LinearLayout_youjieguo).getVisibility());

        // This control on the scan screen opens the scan-history screen.
        a.findViewById(R.id.relative_saomiaojilu).performClick();
        Intent next = SignInTest.nextScreen(a);
        assertEquals(LishisaomiaoFragmentActivity_.class.getName(), next.getComponent().getClassName());
        Activity h = startIntent(next);
        ListView[] list = new ListView[1];
        // The lambda stores the list it finds, so the value that met the condition is reused
        // afterwards; one row is the genuine scan made above.
        settle(() -> (list[0] = visibleList(h)) != null && list[0].getAdapter().getCount() == 1);
        assertEquals("张三", ((TextView) list[0].getAdapter().getView(0, null, list[0]).findViewById(R.id.saomiaojilu_tv_user)).getText().toString());
        // Kept so the not-genuine tab can be told apart by list identity.
        ListView genuineList = list[0];

        ((RadioButton) h.findViewById(R.id.rb_feizhengpin)).performClick();
        // Waits for a different fragment's list with one row, the unmatched code scanned above.
        settle(() -> (list[0] = visibleList(h)) != null && list[0] != genuineList && list[0].getAdapter().getCount() == 1);
        assertNotSame(genuineList, list[0]);
    }

    static ListView visibleList(Activity a) {
        // Returns the list of the first visible fragment that has a view, or null while none is
        // visible; the fragment's layout must contain lishisaomiao_listview or the cast fails.
        for (android.app.Fragment f : a.getFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.lishisaomiao_listview)).getRefreshableView();
            }
        }
        return null;
    }

    @Test
    public void codeWithoutFourFieldsIsRefusedWithoutAsking() throws Exception {
        MipcaActivityCapture a = openScanner();
        // A URL has no comma-separated fields, so the result screen refuses it on its own.
        showFrame("https://example.com/p/10086");
        Intent result = SignInTest.nextScreen(a);
        Activity part = startIntent(result);
        assertEquals("二维码格式错误", lastToast());
        // Lets a second of posted work run, so any request the screen might make has a chance to
        // change the view before the checks.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, part.findViewById(R.id.tv_wujieguo).getVisibility());
        // Neither the part history nor the scan list grew, so no request reached the server.
        assertEquals(0, partHistory().size());
        JsonArray[] scans = new JsonArray[1];
        // The part_scans array may be absent from the state, and absence counts as empty.
        server.withState(s -> scans[0] = s.has("part_scans") ? s.getAsJsonArray("part_scans") : new JsonArray());
        assertEquals(0, scans[0].size());
    }
}
