/*
 * Robolectric tests of the self-service request form, driven end to end against the fake server
 * held in the shared server state. openForm signs in, serializes vehicle 2001 from the equipment
 * list into the form's start intent, and runs the upload service that the form starts. picker and
 * answer pass results between the form and its picker screens. rows reads the app's local tables,
 * while serviceCount and lastService read what the server received. A fault request goes through
 * the local upload queue before it reaches the server, and a maintenance request answered with the
 * dialog's negative button is kept as a local draft.
 */
package net.zalnemex.zhinengwei.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import net.zalnemex.bulb.database.DataBaseDAO;
import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.callback.PaverCallbackTest;
import net.zalnemex.zhinengwei.self.ui.SelfServiceActivity_;
import net.zalnemex.zhinengwei.service.UpDataService;
import net.zalnemex.zhinengwei.shebei.ShebeiListTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** I4 self-service request: fault or maintenance, pickers, queued upload with pictures, draft. */
public class SelfServiceTest extends AppTest {

    /**
     * Signs in, takes vehicle 2001 from the equipment list and opens the request form with it as its
     * shebei extra (nothing in the app starts the form), and creates the upload service that it starts.
     */
    public static SelfServiceActivity_ openForm() {
        // openList signs in with these credentials and returns the main screen that holds the
        // equipment list.
        Activity main = ShebeiListTest.openList("zhangsan", "123456");
        ListView l = ShebeiListTest.list(main);
        // rowOf gives the adapter position of the row that shows 2001. The adapter item is sent as
        // Gson JSON, so the form sees the same fields the list was built from.
        Object vehicle = l.getAdapter().getItem(PaverCallbackTest.rowOf(l, "2001"));
        Intent i = new Intent(main, SelfServiceActivity_.class).putExtra("shebei", new Gson().toJson(vehicle));
        SelfServiceActivity_ a = (SelfServiceActivity_) startIntent(i);
        // Robolectric only records started services and does not run them. The service is
        // therefore built from the recorded intent and given create and onStartCommand (flags 0,
        // startId 1), so that queued uploads have something to run them.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpDataService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UpDataService.class, service).create().startCommand(0, 1);
        // The contact name is filled in asynchronously. Returning earlier would let callers read
        // empty fields.
        waitUntil(() -> "张三".equals(text(a, R.id.self_service_edit_guzhanglianxiren)));
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Answers the screen's last startActivityForResult with what the picker screen p returned. */
    static void answer(Activity a, Activity p) {
        // getNextStartedActivityForResult removes the pending request, so each request can be
        // answered once; picker only peeks at it so that it is still there at this point.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(p.getClass().getName(), asked.getComponent().getClassName());
        // A finishing picker has already set its result code and intent, which are delivered
        // unchanged to the form's onActivityResult.
        assertTrue(p.isFinishing());
        shadowOf(a).receiveResult(asked, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    /** The picker screen that a asked for (its request is left for answer to read). */
    static Activity picker(Activity a) {
        return startIntent(shadowOf(a).peekNextStartedActivityForResult().intent);
    }

    static AlertDialog shownDialog() {
        return waitForDialog();
    }

    /** Lets the upload service run the queue once (it starts 10 s after the start broadcast). */
    static void runUploads() {
        // Idling 11 seconds runs every main-looper task due within that time, which covers the
        // delayed queue run plus one second.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
    }

    static List<Map<String, Object>> rows(String table) {
        // The table name is pasted into the SQL and no selection arguments are given.
        return new DataBaseDAO(RuntimeEnvironment.getApplication()).select("select * from " + table, null);
    }

    static JsonObject lastService() {
        // A one-element array lets the lambda hand its result out. The last entry of services is
        // the one the server received most recently, and the array must not be empty.
        JsonObject[] out = new JsonObject[1];
        server.withState(s -> {
            JsonArray all = s.getAsJsonArray("services");
            out[0] = all.get(all.size() - 1).getAsJsonObject();
        });
        return out[0];
    }

    @Test
    public void faultRequestIsQueuedAndSentWithItsPicture() throws Exception {
        // This adds a second contact for client 1001, so the contacts picker lists two rows and
        // row 1 is this one.
        server.withState(s -> {
            JsonObject c = new JsonObject();
            c.addProperty("clntid", "1001");
            c.addProperty("locale_contacts", "王现场");
            c.addProperty("locale_phone", "13900000009");
            s.getAsJsonArray("contacts").add(c);
        });
        SelfServiceActivity_ a = openForm();
        // Before any contact is picked, the fault phone holds the signed-in account's number.
        assertEquals("13800000001", text(a, R.id.self_service_edt_guzhangdianhua));
        assertTrue(text(a, R.id.title_topbar).contains("ZX200-0001"));

        // Fault parts: engine and hydraulics.
        a.findViewById(R.id.self_img_guzhangbuwei).performClick();
        Activity parts = picker(a);
        ListView pl = parts.findViewById(R.id.MalfunctionActivity_listview);
        // Row 3 is selected through its row layout and row 8 through its checkbox, which exercises
        // both click paths. These positions come back as the fault_part codes 3 and 8.
        pl.getAdapter().getView(3, null, pl).findViewById(R.id.malfinction_rl).performClick();
        pl.getAdapter().getView(8, null, pl).findViewById(R.id.malfinction_cb).performClick();
        parts.findViewById(R.id.title_tv_right).performClick();
        answer(a, parts);
        // The separator comes from the dian string resource; replacing it with 、 keeps the
        // assertion independent of that resource.
        assertEquals("发动机、液压系统", text(a, R.id.self_service_tv_guzhangbuwei).replace(a.getString(R.string.dian), "、"));

        // Contact picked from the served list.
        a.findViewById(R.id.self_img_guzhanglian).performClick();
        Activity contacts = picker(a);
        ListView cl = contacts.findViewById(R.id.LianxirenActivity_listview);
        // The served list loads asynchronously, so the wait for two rows has to come before
        // performItemClick(1) picks the added contact.
        waitUntil(() -> cl.getAdapter().getCount() == 2);
        shadowOf(cl).performItemClick(1);
        answer(a, contacts);
        assertEquals("13900000009", text(a, R.id.self_service_edt_guzhangdianhua));

        // A picture taken with the camera.
        a.findViewById(R.id.self_service_img1).performClick();
        // Item 0 of the chooser starts the camera, as the next assertion confirms.
        shadowOf(shownDialog()).clickOnItem(0);
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 40x30 JPEG is written where the form reads the camera's output. The result carries
        // null data, so the picture can only come from this file.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(Environment.getExternalStorageDirectory(), "warnimage.jpg"));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // The delete icon of slot 1 becomes visible once that slot holds a picture.
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.self_service_delimg1).getVisibility());
        // taken again for the same slot: still one picture
        a.findViewById(R.id.self_service_img1).performClick();
        shadowOf(shownDialog()).clickOnItem(0);
        // This second capture reuses the warnimage.jpg file already written.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);

        ((EditText) a.findViewById(R.id.self_service_miaoshu)).setText("发动机异响");
        a.findViewById(R.id.self_service_bt_guzhangtijiao).performClick();
        // The positive button sends the request to the upload queue; the maintenance test shows
        // that the negative button keeps a draft instead.
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("已经加入上传队列");
        assertTrue(a.isFinishing());
        // Submitting only adds one queue row; nothing reaches the server until runUploads.
        assertEquals(1, rows("znw_upload").size());
        int before = serviceCount();

        runUploads();
        // A new service record alone is not enough. The wait also requires that record to list a
        // picture before its fields are read.
        waitUntil(() -> serviceCount() == before + 1 && lastService().getAsJsonArray("fault_imgs").size() > 0);
        JsonObject s = lastService();
        assertEquals("2001", s.get("vcl_id").getAsString());
        assertEquals("2", s.get("s_type").getAsString());
        assertEquals("王现场", s.get("locale_contacts").getAsString());
        assertEquals("发动机异响", s.get("fault_des").getAsString());
        JsonArray fl = s.getAsJsonArray("fault_list");
        assertEquals(2, fl.size());
        // fault_list keeps the picker's order: position 3 first, then 8.
        assertEquals("3", fl.get(0).getAsJsonObject().get("fault_part").getAsString());
        assertEquals("8", fl.get(1).getAsJsonObject().get("fault_part").getAsString());
        // The queue row disappears once its upload has finished. After that, slot 1's two captures
        // still amount to one picture on the server.
        waitUntil(() -> rows("znw_upload").isEmpty());
        assertEquals(1, lastService().getAsJsonArray("fault_imgs").size());
    }

    static int serviceCount() {
        int[] n = new int[1];
        server.withState(s -> n[0] = s.getAsJsonArray("services").size());
        return n[0];
    }

    @Test
    public void maintenanceDraftIsSavedAsMaintenanceWithThePickedCycle() {
        SelfServiceActivity_ a = openForm();
        // Switching to maintenance fills the default cycle and the maintenance contact
        // asynchronously, hence the wait.
        a.findViewById(R.id.self_service_rbt_baoyang).performClick();
        waitUntil(() -> "50小时保养".equals(text(a, R.id.self_service_tv_baoyangzhouqi))
                && "张三".equals(text(a, R.id.self_service_edit_baoyanglianxiren)));

        a.findViewById(R.id.self_img_baoyangzhou).performClick();
        Activity cycles = picker(a);
        ListView l = cycles.findViewById(R.id.BaoyangActivity_listview);
        waitUntil(() -> l.getAdapter().getCount() == 3);
        // Of the three cycles, position 2 is 500小时保养, and it is saved as maintain_cycle 3.
        shadowOf(l).performItemClick(2);
        answer(a, cycles);
        assertEquals("500小时保养", text(a, R.id.self_service_tv_baoyangzhouqi));

        a.findViewById(R.id.self_service_bt_baoyangtijiao).performClick();
        // The negative button saves a draft in znw_baoxiu and queues nothing.
        shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(a::isFinishing);
        List<Map<String, Object>> drafts = rows("znw_baoxiu");
        assertEquals(1, drafts.size());
        assertEquals("2001", drafts.get(0).get("vcl_id"));
        // datastr holds a JSON object whose data field is itself a JSON string, so it is parsed
        // twice.
        JsonObject sent = new Gson().fromJson(String.valueOf(drafts.get(0).get("datastr")), JsonObject.class);
        JsonObject data = new Gson().fromJson(sent.get("data").getAsString(), JsonObject.class);
        assertEquals("1", data.get("service_type").getAsString());
        assertEquals("3", data.get("maintain_cycle").getAsString());
        assertTrue(rows("znw_upload").isEmpty());
    }

    @Test
    public void wrongPhoneQueuesNothingAndReopenedPartsKeepTheirRows() {
        SelfServiceActivity_ a = openForm();
        ((EditText) a.findViewById(R.id.self_service_edt_guzhangdianhua)).setText("2380000000");
        a.findViewById(R.id.self_service_bt_guzhangtijiao).performClick();
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast(a.getString(R.string.tianxiezhengquedianhua));
        assertFalse(a.isFinishing());
        assertTrue(rows("znw_upload").isEmpty());

        // The first part (electrics, code 1) is shown checked again, not "all".
        a.findViewById(R.id.self_img_guzhangbuwei).performClick();
        Activity parts = picker(a);
        ListView pl = parts.findViewById(R.id.MalfunctionActivity_listview);
        // Row 1 is selected by clicking its row layout.
        pl.getAdapter().getView(1, null, pl).findViewById(R.id.malfinction_rl).performClick();
        parts.findViewById(R.id.title_tv_right).performClick();
        answer(a, parts);
        // This second picker is a new screen started by a new request, so its checked rows can
        // only come from what the form has kept.
        a.findViewById(R.id.self_img_guzhangbuwei).performClick();
        Activity again = picker(a);
        ListView al = again.findViewById(R.id.MalfunctionActivity_listview);
        assertFalse(((android.widget.CheckBox) al.getAdapter().getView(0, null, al).findViewById(R.id.malfinction_cb)).isChecked());
        assertTrue(((android.widget.CheckBox) al.getAdapter().getView(1, null, al).findViewById(R.id.malfinction_cb)).isChecked());
    }
}
