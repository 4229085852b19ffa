/*
 * Checks the background upload queue kept in the znw_upload table. Rows are inserted directly
 * through DataBaseDAO, and the UpDataService that the main screen starts is created by hand.
 * Resuming the main screen and then advancing the main looper's clock by 10 s lets the upload pass
 * run. queueWorkLog writes a row in the layout the work-log screen uses, and queue reads back each
 * row's id and upstate. The test expects a sent row to be removed, a row the server rejects to be
 * marked upstate 1, a dispatch-order row to stay at 0, and the sent log to reach the server with
 * its photo uploaded.
 */
package net.zalnemex.zhinengwei.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.database.DataBaseDAO;
import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.service.UpDataService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** B6 the background upload queue (UpDataService, UpData) started by the main screen. */
public class UploadQueueTest extends AppTest {

    @After
    public void settle() {
        // Drains tasks left on the main thread, so none run during the next test.
        ShadowLooper.idleMainLooper();
    }

    /** A work log as the log screen queues it (FuwuguanliControlTesImp.shangchaun), with one photo. */
    private static long queueWorkLog(DataBaseDAO db, String workOrderId, String photo) {
        // The data map becomes a JSON string inside the request, and the request becomes a JSON
        // string in datastr, so the work log is encoded twice.
        Map<String, Object> data = new HashMap<>();
        data.put("userid", "1001");
        data.put("work_order_id", workOrderId);
        data.put("service_content", "更换液压滤芯");
        data.put("w_status", "1");
        data.put("img_count", 1);
        data.put("imgcount_driver", "0");
        data.put("imgcount_clnt", "0");
        Map<String, Object> request = new HashMap<>();
        request.put("fun", "uploadWorkLog");
        request.put("vst", "3");
        request.put("ver", "1.0");
        request.put("data", JsonUtils.toJson(data));
        // Each image entry names its local file under path; the dispatch row below uses img_url
        // instead.
        Map<String, Object> img = new HashMap<>();
        img.put("path", photo);
        img.put("img_type", "2");
        img.put("img_id", "");
        img.put("file_type", 0);
        List<Object> imgs = new ArrayList<>();
        imgs.add(img);
        Map<String, Object> files = new HashMap<>();
        files.put("img", imgs);
        Map<String, Object> row = new HashMap<>();
        row.put("datastr", JsonUtils.toJson(request));
        row.put("imgdata", JsonUtils.toJson(files));
        row.put("updataurl", "uploadWorkLog");
        row.put("upimgurl", "uploadServiceImg");
        // upstate 0 marks the row as waiting; the id that insert returns is what queue later keys
        // on.
        row.put("type", "4");
        row.put("uidata", "{}");
        row.put("upstate", "0");
        return db.insert("znw_upload", row);
    }

    private static Map<Long, String> queue(DataBaseDAO db) {
        Map<Long, String> states = new HashMap<>();
        for (Map<String, Object> r : db.select("select _id, upstate from znw_upload", null)) {
            // The select returns column values as strings, so _id is parsed to a Long to match the
            // ids that insert returned.
            states.put(Long.valueOf((String) r.get("_id")), (String) r.get("upstate"));
        }
        return states;
    }

    @Test
    public void queuedWorkLogIsSentWithItsPhotoAndFailedRowsStayForRetry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = MainScreenTest.signedIn("zhangsan", "123456");
        ActivityController<NewMainActivity> c = Robolectric.buildActivity(NewMainActivity.class, main).setup();
        // Android creates the service that the main screen started.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UpDataService.class.getName(), started.getComponent().getClassName());
        // Creates the service and delivers one start command with flags 0 and start id 1, as
        // Android would for the started intent.
        Robolectric.buildService(UpDataService.class, started).create().startCommand(0, 1);

        File photo = new File(Environment.getExternalStorageDirectory(), "log_photo.jpg");
        try (OutputStream os = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        DataBaseDAO db = new DataBaseDAO(app);
        long good = queueWorkLog(db, "9001", photo.getAbsolutePath());
        // Order 9999 is unknown to the server, so its upload is expected to fail and stay queued.
        long unknownOrder = queueWorkLog(db, "9999", photo.getAbsolutePath());
        // A dispatch order (files under img_url) waits for its own upload pass.
        Map<String, Object> order = new HashMap<>();
        order.put("datastr", "{\"fun\":\"createWorkOrder\",\"vst\":\"3\",\"ver\":\"1.0\",\"data\":\"{}\"}");
        order.put("imgdata", "{\"img\":[{\"img_url\":\"" + photo.getAbsolutePath() + "\",\"img_type\":\"1\"}]}");
        order.put("updataurl", "createWorkOrder");
        order.put("upimgurl", "uploadServiceImg");
        order.put("type", "2");
        order.put("upstate", "0");
        long dispatch = db.insert("znw_upload", order);

        // Back on the main screen, its start command runs the upload 10 s later.
        c.pause().resume();
        // Runs the work posted on resume, then moves the clock 10 s forward so the delayed upload
        // pass starts.
        ShadowLooper.idleMainLooper();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // A sent row is deleted from the table, while the failed row stays with upstate 1 for a
        // later retry.
        waitUntil(() -> !queue(db).containsKey(good) && "1".equals(queue(db).get(unknownOrder)));
        // The dispatch row was not touched by this pass and is still waiting.
        assertEquals("0", queue(db).get(dispatch));

        // A one-element array lets the lambda hand the matching log out; deepCopy detaches it from
        // the server state before the callback returns.
        JsonObject[] log = new JsonObject[1];
        server.withState(s -> s.getAsJsonArray("work_logs").forEach(e -> {
            if (e.getAsJsonObject().get("work_order_id").getAsString().equals("9001")
                    && e.getAsJsonObject().get("service_content").getAsString().equals("更换液压滤芯")) {
                log[0] = e.getAsJsonObject().deepCopy();
            }
        }));
        // The stored log carries exactly one image, and its URL points at the server, so the local
        // photo was uploaded before the log.
        assertEquals(1, log[0].getAsJsonArray("img_list").size());
        assertTrue(log[0].getAsJsonArray("img_list").get(0).getAsJsonObject().get("img_url").getAsString()
                .startsWith(server.address()));
    }
}
