/*
 * Follows one service log from the form to the server and into the history list. The test opens
 * the form, runs the upload service the screen asked Android to start, and keeps the history
 * screen's intent for later. It fills a title, one album photo and the driver signature, then
 * uploads, which queues the log and closes the form. It then advances time so the service sends
 * the queue, reads the newest log of order 9001 on the server with newestLog, and starts the
 * history screen from the saved intent.
 */
package net.zalnemex.zhinengwei.fuwuguanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliWodePaiGongActivity;
import net.zalnemex.zhinengwei.login.SignInTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Uploading the service log: transfer check, the upload queue, the upload service. */
public class RizhiUploadTest extends AppTest {

    /** The newest log of order 9001 in the stand-in, or null. */
    static JsonObject newestLog() {
        // A one-element array lets the lambda passed to withState hand its result out.
        JsonObject[] out = new JsonObject[1];
        server.withState(s -> {
            for (JsonElement e : s.getAsJsonArray("work_logs")) {
                if (e.getAsJsonObject().get("work_order_id").getAsString().equals("9001")) {
                    // Later matches overwrite earlier ones, so the last entry for 9001 in
                    // work_logs wins; deepCopy keeps the returned object apart from later changes
                    // to the server state.
                    out[0] = e.getAsJsonObject().deepCopy();
                }
            }
        });
        return out[0];
    }

    @Test
    public void queuedLogIsSentWithItsFilesAndShowsInTheHistoryList() throws Exception {
        FuWuguanliWodePaiGongActivity p = RizhiFormTest.openLogForm();
        // Runs the upload service that opening the form requested, so it exists before the log is
        // queued.
        ShenheRizhiTest.runStartedUploadService();
        p.findViewById(R.id.title_tv_right).performClick();
        // Takes the history screen's intent now but starts it only after the upload, so its list
        // already holds the sent log.
        Intent history = SignInTest.nextScreen(p);

        ((EditText) p.findViewById(R.id.et_biaoti)).setText("更换液压油");
        ShadowActivity.IntentForResult album = RizhiPartsTest.addPhoto(p, R.string.shoujixiangce);
        shadowOf(p).receiveResult(album.intent, 110, RizhiPartsTest.albumPick(RizhiPartsTest.picture("DCIM/a.jpg")));
        RizhiPartsTest.sign(p, R.id.fuwugl_wodepg_rizhi_driver);
        RizhiFormTest.submit(p, AlertDialog.BUTTON_POSITIVE);
        settle(() -> p.getString(R.string.yijingjiarushangchuanduilie).equals(lastToast()));
        // A successful queue closes the form.
        assertTrue(p.isFinishing());

        ShenheRizhiTest.uploadServiceTicks();
        JsonObject[] log = new JsonObject[1];
        // img_received reaches 2 with one album photo plus the driver signature, matching the
        // one-entry img_list and the img_url_driver checked below.
        settle(() -> (log[0] = newestLog()) != null && log[0].get("img_received").getAsInt() == 2);
        assertEquals("更换液压油", log[0].get("service_title").getAsString());
        assertEquals("2001", log[0].get("vcl_id").getAsString());
        assertEquals(1, log[0].getAsJsonArray("img_list").size());
        // The driver signature is stored as a URL on the server's own address.
        assertTrue(log[0].get("img_url_driver").getAsString().startsWith(server.address()));

        Activity list = startIntent(history);
        ListView l = list.findViewById(R.id.lishirizhi_list);
        settle(() -> l.getAdapter().getCount() == 1);
        assertTrue(screenText(l.getAdapter().getView(0, null, l)).contains("张三"));
    }
}
