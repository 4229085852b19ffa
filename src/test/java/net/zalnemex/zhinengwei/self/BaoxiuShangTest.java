/*
 * Tests the screen that lists queued repair uploads, BaoxiuShangActivity_. queueFailed submits the
 * self-service form, then removes vehicle 2001 from the server state so the upload pass marks the
 * row upstate 1. It then puts the vehicle back so a later retry can succeed; vehicleGone keeps the
 * removed element in a static field between the two calls. The tests tap a row's retry control and
 * answer its dialog: the positive button sends the row again and the negative one deletes it.
 * SelfServiceTest supplies the form, dialog, upload-run and table helpers.
 */
package net.zalnemex.zhinengwei.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lee.pullrefresh.swipemenulistview.BaseSwipListAdapter;
import com.lee.pullrefresh.ui.paigong.ExPullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.database.DataBaseDAO;
import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.self.ui.BaoxiuShangActivity_;
import net.zalnemex.zhinengwei.self.ui.SelfServiceActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** I5 queued repair uploads: a failed one is retried or deleted. */
public class BaoxiuShangTest extends AppTest {

    /**
     * Holds the vehicle taken off the server until vehicleGone(false) adds it back, so the two
     * calls must come in that order.
     */
    static JsonElement vehicle2001;

    /** Takes vehicle 2001 off the server, so that a request for it fails; or puts it back. */
    static void vehicleGone(boolean gone) {
        server.withState(s -> {
            JsonArray vs = s.getAsJsonArray("vehicles");
            if (gone) {
                // Removes the first vehicle in the server list and keeps it; adding it back
                // appends it at the end of the list.
                vehicle2001 = vs.remove(0);
            } else {
                vs.add(vehicle2001);
            }
        });
    }

    /** Submits the form as it opens (fault, the served contact) and lets the upload fail once. */
    static void queueFailed(SelfServiceActivity_ form) {
        form.findViewById(R.id.self_service_bt_guzhangtijiao).performClick();
        SelfServiceTest.shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmed form is only queued, so the upload happens later in runUploads.
        waitForToast("已经加入上传队列");
        vehicleGone(true);
        SelfServiceTest.runUploads();
        // upstate is turned into a string before comparing, so the check holds whatever type the
        // table read returns.
        waitUntil(() -> "1".equals(String.valueOf(SelfServiceTest.rows("znw_upload").get(0).get("upstate"))));
        vehicleGone(false);
    }

    static ListView list(BaoxiuShangActivity_ a) {
        // The pull-to-refresh wrapper holds the real ListView, whose adapter the tests read.
        return ((ExPullToRefreshListView) a.findViewById(R.id.Baoxiushangchuan_listview)).getRefreshableView();
    }

    @Test
    public void failedUploadIsRetriedFromTheList() {
        queueFailed(SelfServiceTest.openForm());
        BaoxiuShangActivity_ a = start(BaoxiuShangActivity_.class);
        ListView l = list(a);
        waitUntil(() -> l.getAdapter().getCount() == 1);
        // A fresh row view is built from the adapter to read its text, without depending on what
        // the list has laid out.
        String row = screenText(l.getAdapter().getView(0, null, l));
        assertTrue(row, row.contains("ZX200-0001") && row.contains("上传失败"));

        l.getAdapter().getView(0, null, l).findViewById(R.id.baoxiu_list_chongshi).performClick();
        AlertDialog d = SelfServiceTest.shownDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the retry first shows the row as uploading, and the next upload pass then
        // creates one service on the server.
        waitUntil(() -> screenText(l.getAdapter().getView(0, null, l)).contains("正在上传"));
        int before = SelfServiceTest.serviceCount();
        SelfServiceTest.runUploads();
        waitUntil(() -> SelfServiceTest.serviceCount() == before + 1);
        // Once it is sent, the row leaves the list, and the new service belongs to the vehicle
        // that was put back.
        waitUntil(() -> l.getAdapter().getCount() == 0);
        assertEquals("2001", SelfServiceTest.lastService().get("vcl_id").getAsString());
    }

    @Test
    public void failedUploadIsDeletedAndOnlyRowsInErrorSwipe() {
        queueFailed(SelfServiceTest.openForm());
        // A row the server refused for good (upstate 2) sits after it.
        Map<String, Object> refused = new HashMap<String, Object>();
        refused.put("datastr", "{}");
        refused.put("type", "1");
        refused.put("upstate", "2");
        refused.put("uidata", "{\"vcl_no\":\"ZX360-0002\",\"nowtime\":\"2024.05.20 10:00\"}");
        new DataBaseDAO(RuntimeEnvironment.getApplication()).insert("znw_upload", refused);

        BaoxiuShangActivity_ a = start(BaoxiuShangActivity_.class);
        ListView l = list(a);
        waitUntil(() -> l.getAdapter().getCount() == 2);
        // The list wraps its adapter, so it is unwrapped to reach the per-position swipe flags.
        BaseSwipListAdapter rows = (BaseSwipListAdapter) ((WrapperListAdapter) l.getAdapter()).getWrappedAdapter();
        l.getAdapter().getView(1, null, l);
        // Only the refused row at position 1 can be swiped; the failed row at position 0 cannot.
        assertFalse(rows.getSwipEnableByPosition(0));
        assertTrue(rows.getSwipEnableByPosition(1));

        l.getAdapter().getView(0, null, l).findViewById(R.id.baoxiu_list_chongshi).performClick();
        // The negative button deletes the failed row from both the list and the table, leaving
        // only the refused ZX360-0002 row.
        SelfServiceTest.shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> l.getAdapter().getCount() == 1);
        assertTrue(screenText(l.getAdapter().getView(0, null, l)).contains("ZX360-0002"));
        assertEquals(1, SelfServiceTest.rows("znw_upload").size());
    }
}
