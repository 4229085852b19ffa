/*
 * Exercises the service log form's sub-screens through small helpers that all pass through answer.
 * answer waits for the screen the host asked for a result, builds it, lets a lambda drive it, and
 * feeds that screen's result back to the host. The same pattern covers the vehicle and fault
 * pickers, manual and QR part entry, the video recorder and the signature screen. The camera and
 * album are answered by hand with receiveResult after picture writes a real JPEG. The tests then
 * read the form's lists, the saved znw_baoxiu draft, the order of the upload checks, and a
 * reviewer's fault editor.
 */
package net.zalnemex.zhinengwei.fuwuguanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.zalnemex.bulb.database.DataBaseDAO;
import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.base.android.MipcaActivityCapture;
import net.zalnemex.zhinengwei.fuwuguanli.shipinchuli.Bimp;
import net.zalnemex.zhinengwei.fuwuguanli.ui.AlbumActivity;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliRizhishenheyiwanchengActivity_;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliWodePaiGongActivity;
import net.zalnemex.zhinengwei.fuwuguanli.ui.WdpgGuzhangXuanzedActivity_;
import net.zalnemex.zhinengwei.login.SignInTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The service log form's pickers, fault rows, parts, photos, video and signatures. */
public class RizhiPartsTest extends AppTest {

    /** Starts the screen that host asked for a result, lets act drive it, and hands its answer back to host. */
    public static Activity answer(Activity host, Consumer<Activity> act) {
        // A one-element array holds the request because the lambda passed to settle cannot assign
        // a local variable.
        ShadowActivity.IntentForResult[] r = new ShadowActivity.IntentForResult[1];
        // getNextStartedActivityForResult consumes the request, so every answer call takes exactly
        // one request the host made.
        settle(() -> (r[0] = shadowOf(host).getNextStartedActivityForResult()) != null);
        Activity picker = startIntent(r[0].intent);
        act.accept(picker);
        // act has to finish the screen itself, for example through a confirm button, or this wait
        // cannot pass.
        settle(picker::isFinishing);
        // Returns the picker's own result code and intent to the host against the original request
        // intent, so the host's onActivityResult sees what a real return would deliver.
        shadowOf(host).receiveResult(r[0].intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle(() -> true);
        return picker;
    }

    static View faultRow(Activity p, int i) {
        ListView faults = p.findViewById(R.id.fuwugl_rizhi_guzhang_list);
        // Builds a fresh row view through the adapter (convertView null) instead of reading an
        // on-screen child, so clicks and text reach whatever the adapter binds in getView for row
        // i.
        return faults.getAdapter().getView(i, null, faults);
    }

    static void pickFaultPart(Activity p, int row, int part) {
        faultRow(p, row).findViewById(R.id.relative_buweis).performClick();
        answer(p, picker -> {
            // Each fault part picker opened from this form is expected to carry guzhang_id "2".
            assertEquals("2", picker.getIntent().getStringExtra("guzhang_id"));
            ListView l = picker.findViewById(R.id.MalfunctionActivity_listview);
            // part is used as both position and id of the clicked item.
            l.performItemClick(l.getAdapter().getView(part, null, l), part, part);
        });
    }

    static List<Map<String, Object>> drafts(Activity p) {
        // Reads every row of the local draft table; tests take row 0 as the draft just saved.
        return new DataBaseDAO(p).select("select * from znw_baoxiu", null);
    }

    /** A small JPEG at path (relative to external storage), as the camera or the album would leave it. */
    public static String picture(String path) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        // Creates any missing folders such as DCIM so the stream can open.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes an 8x8 bitmap as JPEG at quality 90, which gives a small but decodable image
            // file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    /** Taps the gallery's add cell and picks camera or album (R.string.shoujipaishe / shoujixiangce) in the chooser. */
    public static ShadowActivity.IntentForResult addPhoto(Activity p, int source) {
        ViewGroup g = p.findViewById(R.id.id_gallery);
        // The last child of the gallery is the add cell, so this keeps working however many photos
        // are already shown.
        g.getChildAt(g.getChildCount() - 1).findViewById(R.id.wodepg_rizhi_addhoto_img).performClick();
        AlertDialog chooser = waitForDialog();
        // Finds the chooser position by matching source's label inside R.array.hobby instead of
        // hard-coding an index.
        int i = Arrays.asList(p.getResources().getStringArray(R.array.hobby)).indexOf(p.getString(source));
        shadowOf(chooser).clickOnItem(i);
        ShadowActivity.IntentForResult[] r = new ShadowActivity.IntentForResult[1];
        // Returns the camera or album request without answering it, so the caller chooses the
        // result code and data.
        settle(() -> (r[0] = shadowOf(p).getNextStartedActivityForResult()) != null);
        return r[0];
    }

    /** The album's answer (result 110, "pigechang") for the photos at paths. */
    public static Intent albumPick(String... paths) {
        // The form reads the picked paths from the pigechang extra, packed by
        // Bimp.wrapAlbumSetInfo.
        return new Intent().putExtra("pigechang", Bimp.wrapAlbumSetInfo(Arrays.asList(paths)));
    }

    static void sign(Activity p, int button) {
        p.findViewById(button).performClick();
        // Pressing btnOk on the signature screen is enough for it to finish, and answer then
        // passes its result back to the form.
        answer(p, a -> a.findViewById(R.id.btnOk).performClick());
    }

    @Test
    public void vehiclePickerAndFaultRowsReachTheSavedDraft() {
        FuWuguanliWodePaiGongActivity p = RizhiFormTest.openLogForm();
        // Opens the vehicle picker for result, and answer below replies on the form's behalf.
        p.findViewById(R.id.fuwugl_wodepg_rizhi_jihao_layout).performClick();
        answer(p, picker -> {
            assertEquals("13700000001", picker.getIntent().getStringExtra("jihaomap"));
            ListView l = ((com.lee.pullrefresh.ui.PullToRefreshListView) picker.findViewById(R.id.jihaoxuanze_listview)).getRefreshableView();
            settle(() -> l.getAdapter().getCount() == 2);
            // The picker lists two vehicles in no fixed order, so the row holding LT900-0003 is
            // found by its text: if row 0 does not contain it, row 1 is used.
            int i = screenText(l.getAdapter().getView(0, null, l)).contains("LT900-0003") ? 0 : 1;
            l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
        });
        assertEquals("LT900-0003", ((TextView) p.findViewById(R.id.fuwugl_wodepg_rizhi_jihao)).getText().toString());

        p.findViewById(R.id.fuwugl_wdrizhi_addguzhang).performClick();
        // Part index 7 fills row 0 with the 液压 part.
        pickFaultPart(p, 0, 7);
        assertTrue(screenText(faultRow(p, 0)).contains("液压"));
        ((EditText) faultRow(p, 0).findViewById(R.id.paigong_rizhi_fadongji_contexts)).setText("油管漏油");
        p.findViewById(R.id.fuwugl_wdrizhi_addguzhang).performClick();
        // Picking index 7 again for a second row is refused with the no-duplicate toast.
        pickFaultPart(p, 1, 7);
        assertEquals(p.getString(R.string.guzhangbuweibuyunxuchongfuxuanze), lastToast());
        // The row's iv_right opens a dialog whose negative button drops the row, bringing the list
        // back to one row.
        faultRow(p, 1).findViewById(R.id.iv_right).performClick();
        waitForDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle(() -> ((ListView) p.findViewById(R.id.fuwugl_rizhi_guzhang_list)).getAdapter().getCount() == 1);

        RizhiFormTest.submit(p, AlertDialog.BUTTON_NEGATIVE);
        settle(() -> "保存成功".equals(lastToast()));
        // vcl_id follows the picked vehicle, 2003 for LT900-0003, whereas RizhiUploadTest sees
        // 2001 for the preset ZX200-0001.
        Map<String, Object> draft = drafts(p).get(0);
        assertEquals("2003", draft.get("vcl_id"));
        String data = String.valueOf(draft.get("datastr"));
        // data is passed as the failure message so a failing run shows the whole saved string.
        assertTrue(data, data.contains("液压") && data.contains("油管漏油") && data.contains("LT900-0003"));
    }

    @Test
    public void partsByHandAndByScanPhotosVideoAndSignaturesShowInTheForm() throws Exception {
        // Granted before the form opens, so any audio permission check in the later video step
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FuWuguanliWodePaiGongActivity p = RizhiFormTest.openLogForm();
        p.findViewById(R.id.layoutAddPartByManual).performClick();
        // In the manual part screen title_tv_right acts as confirm; the checks run in order (empty
        // name, then a count below 1), and a count of 2 is accepted and finishes the screen.
        answer(p, m -> {
            m.findViewById(R.id.title_tv_right).performClick();
            assertEquals("零件名不得为空", lastToast());
            ((EditText) m.findViewById(R.id.etPartName)).setText("机油滤芯");
            ((EditText) m.findViewById(R.id.etPartNo)).setText("P-200");
            ((EditText) m.findViewById(R.id.etPartCount)).setText("0");
            m.findViewById(R.id.title_tv_right).performClick();
            assertEquals("零件数量不得小于1", lastToast());
            ((EditText) m.findViewById(R.id.etPartCount)).setText("2");
            m.findViewById(R.id.title_tv_right).performClick();
        });
        // The same QR code is scanned twice; the second pass is refused, leaving one manual part
        // and one scanned part.
        for (int n = 0; n < 2; n++) {
            p.findViewById(R.id.layoutAddPartByQrCode).performClick();
            answer(p, capture -> {
                ((MipcaActivityCapture) capture).handleDecode(new Result("ZNW,1,P-10086,SN0001", null, null, BarcodeFormat.QR_CODE), null);
                // The capture screen opens its own screen for result, so answer is nested with
                // capture acting as host.
                answer(capture, scan -> {
                    // The scanned part counts as loaded once its name field shows 液压油滤芯.
                    settle(() -> "液压油滤芯".equals(((TextView) scan.findViewById(R.id.tv_lingjianmingcheng)).getText().toString()));
                    scan.findViewById(R.id.title_tv_right).performClick();
                });
            });
        }
        assertEquals("不能重复添加零件", lastToast());
        ListView parts = p.findViewById(R.id.fuwugl_wodepg_rizhi_shiyonglingjian);
        assertEquals(2, parts.getAdapter().getCount());
        // Rows are rendered in adapter order, so both rows are joined before matching to avoid
        // depending on which part comes first.
        String rows = screenText(parts.getAdapter().getView(0, null, parts)) + screenText(parts.getAdapter().getView(1, null, parts));
        assertTrue(rows, rows.contains("机油滤芯") && rows.contains("P-200") && rows.contains("液压油滤芯") && rows.contains("P-10086"));

        ShadowActivity.IntentForResult camera = addPhoto(p, R.string.shoujipaishe);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The file is written before the result is delivered, because the camera result carries no
        // data (null) and the form looks for warnimage.jpg itself.
        picture("warnimage.jpg");
        shadowOf(p).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult album = addPhoto(p, R.string.shoujixiangce);
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        assertEquals(19, album.intent.getIntExtra("size", 0));
        // Result code 110 is the album's answer, carrying two freshly written photos.
        shadowOf(p).receiveResult(album.intent, 110, albumPick(picture("DCIM/a.jpg"), picture("DCIM/b.jpg")));
        // One camera photo, two album photos and the add cell at the end give four gallery
        // children.
        settle(() -> ((ViewGroup) p.findViewById(R.id.id_gallery)).getChildCount() == 4);

        p.findViewById(R.id.fuwugl_wodepg_rizhi_addshipin_img).performClick();
        answer(p, rec -> {
            File v = new File(Environment.getExternalStorageDirectory(), "v.mp4");
            // The recorder only reports a path through the com.jmolsmobile.extraoutputfilename
            // extra and then finishes itself, so answer can return its result.
            rec.setResult(Activity.RESULT_OK, new Intent().putExtra("com.jmolsmobile.extraoutputfilename", v.getAbsolutePath()));
            rec.finish();
        });
        // The video's delete icon becomes visible once the form accepts the video.
        assertEquals(View.VISIBLE, p.findViewById(R.id.fuwugl_wodepg_rizhi_addshipin_delimg).getVisibility());
        // Each signature button opens its own signing screen, and that signature's delete icon
        // shows once the screen returns.
        sign(p, R.id.fuwugl_wodepg_rizhi_driver);
        sign(p, R.id.fuwugl_wodepg_rizhi_user);
        assertEquals(View.VISIBLE, p.findViewById(R.id.fuwugl_wodepg_rizhi_driver_delimg).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.fuwugl_wodepg_rizhi_user_delimg).getVisibility());
    }

    @Test
    public void uploadChecksGiveTheirMessagesInOrder() {
        FuWuguanliWodePaiGongActivity p = RizhiFormTest.openLogForm();
        ((EditText) p.findViewById(R.id.et_biaoti)).setText("更换液压油");
        EditText phone = p.findViewById(R.id.fuwugl_wodepg_rizhi_phone);
        // The rejected number is followed by an empty one, and the next check is reached, so an
        // empty phone number passes the phone check.
        phone.setText("0371123");
        RizhiFormTest.submit(p, AlertDialog.BUTTON_POSITIVE);
        settle(() -> p.getString(R.string.kehuphone_wrong).equals(lastToast()));
        phone.setText("");
        EditText hours = p.findViewById(R.id.fuwugl_wodepg_rizhi_edtext_yibiaowork);
        // A blank-only meter reading is refused with the worktime message.
        hours.setText(" ");
        RizhiFormTest.submit(p, AlertDialog.BUTTON_POSITIVE);
        settle(() -> p.getString(R.string.worktime).equals(lastToast()));
        hours.setText("1530.0");
        // An added row with no part picked stops the upload at guzhangbuweinull; once part 2 is
        // picked, the empty content stops it at guzhangneirong.
        p.findViewById(R.id.fuwugl_wdrizhi_addguzhang).performClick();
        RizhiFormTest.submit(p, AlertDialog.BUTTON_POSITIVE);
        settle(() -> p.getString(R.string.guzhangbuweinull).equals(lastToast()));
        pickFaultPart(p, 0, 2);
        RizhiFormTest.submit(p, AlertDialog.BUTTON_POSITIVE);
        settle(() -> p.getString(R.string.guzhangneirong).equals(lastToast()));
        ((EditText) faultRow(p, 0).findViewById(R.id.paigong_rizhi_fadongji_contexts)).setText("缸垫损坏");
        ToggleButton done = p.findViewById(R.id.fuwugl_rizhi_checkbox);
        // The toggle is checked and then unchecked, so it ends unchecked and the upload stops at
        // wanchengpaigong.
        done.setChecked(true);
        done.setChecked(false);
        RizhiFormTest.submit(p, AlertDialog.BUTTON_POSITIVE);
        settle(() -> p.getString(R.string.wanchengpaigong).equals(lastToast()));

        // Changes the first vehicle's vcl_id on the server to 2999, after which the upload stops
        // with 没有找到该设备.
        server.withState(s -> s.getAsJsonArray("vehicles").get(0).getAsJsonObject().addProperty("vcl_id", "2999"));
        RizhiFormTest.submit(p, AlertDialog.BUTTON_POSITIVE);
        settle(() -> "没有找到该设备".equals(lastToast()));
        // znw_upload is still empty, so none of the failed uploads queued anything.
        assertTrue(new DataBaseDAO(p).select("select * from znw_upload", null).isEmpty());
    }

    @Test
    public void reviewerEditsAFaultRowInItsEditor() {
        // Seeds one pending log for the order, then gives every work log on the server a single 液压
        // fault row with content 漏油.
        PaigongXiangqingTest.seedLog("8103", "0", "0", "2024-05-19 10:00:00");
        server.withState(s -> {
            for (com.google.gson.JsonElement l : s.getAsJsonArray("work_logs")) {
                l.getAsJsonObject().add("fault_list", JsonParser.parseString("[{\"fault_id\":\"8\",\"fault_part\":\"液压\",\"fault_content\":\"漏油\"}]"));
            }
        });
        Activity a = openPendingLog();
        assertTrue(a instanceof FuWuguanliRizhishenheyiwanchengActivity_);
        ListView faults = a.findViewById(R.id.fuwugl_rizhi_yiwancheng_guzhang_list);
        settle(() -> faults.getAdapter() != null && faults.getAdapter().getCount() == 1);
        // Clicking the only fault row opens WdpgGuzhangXuanzedActivity_ for result.
        shadowOf(faults).performItemClick(0);
        answer(a, e -> {
            assertTrue(e instanceof WdpgGuzhangXuanzedActivity_);
            Spinner part = e.findViewById(R.id.paigong_rizhishenhe_fadongji);
            // The editor preselects position 7 for the stored 液压 part and fills in the stored
            // content.
            assertEquals(7, part.getSelectedItemPosition());
            assertEquals("漏油", ((EditText) e.findViewById(R.id.paigong_rizhisheneh_fadongji_context)).getText().toString());
            // Selecting position 2 turns the part into 发动机, as the re-rendered row shows after the
            // editor returns.
            part.setSelection(2);
            settle(() -> true);
            ((EditText) e.findViewById(R.id.paigong_rizhisheneh_fadongji_context)).setText("缸垫损坏");
            e.findViewById(R.id.title_tv_right).performClick();
        });
        // The adapter re-renders row 0 from the edited data once the editor's result has been
        // applied.
        String row = screenText(faults.getAdapter().getView(0, null, faults));
        assertTrue(row, row.contains("发动机") && row.contains("缸垫损坏"));
    }

    /** Opens the pending log of the first dispatch order from its detail page's log review tab. */
    static Activity openPendingLog() {
        net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliPaiGongXiangQingActivity d =
                PaigongXiangqingTest.detail(PaigongXiangqingTest.dispatchList("zhangsan", "123456"), 0);
        // Clicks the first row of the log review tab; the click starts the log screen with an
        // intent that nextScreen takes and startIntent builds.
        shadowOf(PaigongXiangqingTest.logTab(d, 1)).performItemClick(0);
        return startIntent(SignInTest.nextScreen(d));
    }
}
