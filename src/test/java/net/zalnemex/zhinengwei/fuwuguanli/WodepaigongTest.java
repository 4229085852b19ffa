/*
 * Covers the dispatched-order flow against the test server's JSON state. openMyOrders signs in,
 * clicks the tile with module id 503 and waits for the list's first page; openOrder then taps a
 * row to reach the order page. Tests edit server state with server.withState before opening
 * screens, and myPlace reads back one servicer's entry of an order to check what the app reported.
 * placeDevice feeds a GPS fix to the shadow LocationManager ahead of the departure test, and
 * confirmDialog presses the positive button of the latest dialog.
 */
package net.zalnemex.zhinengwei.fuwuguanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.database.DataBaseDAO;
import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliWodePaiGongActivity;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuwutongjiActivity_;
import net.zalnemex.zhinengwei.fuwuguanli.ui.MyDispatchingActivity;
import net.zalnemex.zhinengwei.fuwuguanli.ui.UpLoadoWdepaigongActivity_;
import net.zalnemex.zhinengwei.login.SignInTest;
import net.zalnemex.zhinengwei.main.MainActivity;
import net.zalnemex.zhinengwei.main.bean.MenuItemBean;
import net.zalnemex.zhinengwei.previewphoto.PreviewPhotoActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** My dispatched orders: the service home, the list, calls, departure and arrival, the order page. */
public class WodepaigongTest extends AppTest {

    /** Signs in, taps the home grid's 我的派工 tile and waits for the list's first answer. */
    public static MyDispatchingActivity openMyOrders(String name, String password) {
        Activity main = startIntent(SignInTest.nextScreen(SignInTest.signIn(name, password)));
        GridView grid = main.findViewById(R.id.fragment_main_grid);
        // The menu arrives asynchronously, so poll until the adapter lists the tile.
        waitUntil(() -> tile(grid, "503") >= 0);
        int i = tile(grid, "503");
        // The clicked view comes from getView, so the row exists even if the grid has not laid it
        // out.
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        MyDispatchingActivity a = (MyDispatchingActivity) startIntent(SignInTest.nextScreen(main));
        // Returns only once the first page has rows, so callers can read rows at once.
        settle(() -> list(a).getCount() > 0);
        return a;
    }

    /** Taps row i of my orders and starts the order page it opens. */
    public static FuWuguanliWodePaiGongActivity openOrder(MyDispatchingActivity a, int i) {
        ListView l = list(a);
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
        FuWuguanliWodePaiGongActivity p = (FuWuguanliWodePaiGongActivity) startIntent(SignInTest.nextScreen(a));
        settle(() -> true);
        return p;
    }


    /** The device's position, as the GPS would give it. */
    public static void placeDevice() {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(31.2304);
        l.setLongitude(121.4737);
        l.setTime(System.currentTimeMillis());
        // simulateLocation makes this fix the shadow manager's latest GPS location and passes it
        // to listeners registered with it.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(l);
    }

    public static void confirmDialog() {
        // Calls and status changes ask for confirmation first; the positive button accepts.
        waitForDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Returns the servicer_list entry for userId within the order with id orderId, or null when
     * either is missing. If several entries match, the last one wins. deepCopy detaches the result
     * from the state object the lambda was given.
     */
    public static JsonObject myPlace(String orderId, String userId) {
        JsonObject[] out = new JsonObject[1];
        server.withState(s -> {
            for (com.google.gson.JsonElement o : s.getAsJsonArray("work_orders")) {
                if (o.getAsJsonObject().get("work_order_id").getAsString().equals(orderId)) {
                    for (com.google.gson.JsonElement m : o.getAsJsonObject().getAsJsonArray("servicer_list")) {
                        if (m.getAsJsonObject().get("user_id").getAsString().equals(userId)) {
                            out[0] = m.getAsJsonObject().deepCopy();
                        }
                    }
                }
            }
        });
        return out[0];
    }

    /**
     * Returns the adapter position whose module_id equals id. Returns -1 while there is no adapter
     * or no such item. Items are cast to MenuItemBean list beans, so the grid adapter must hold
     * those.
     */
    static int tile(GridView grid, String id) {
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            if (id.equals(((MenuItemBean.DataBean.ListBean) grid.getAdapter().getItem(i)).getModule_id())) {
                return i;
            }
        }
        return -1;
    }

    static ListView list(Activity a) {
        // The pull-to-refresh wrapper holds the real ListView, which carries the adapter and the
        // scroll listener.
        return ((com.lee.pullrefresh.ui.PullToRefreshListView) a.findViewById(R.id.wodepaigong_list)).getRefreshableView();
    }

    static View row(Activity a, int i) {
        ListView l = list(a);
        // Each call builds a new row view for position i from the adapter's current data, rather
        // than reading a child that has been laid out.
        return l.getAdapter().getView(i, null, l);
    }

    @Test
    public void serviceHomeShowsTabsByFunListAndOpensStatistics() {
        // The third account gets part_id 2 before it signs in. With that setting the service home
        // must show both tabs and check the first.
        server.withState(s -> s.getAsJsonArray("accounts").get(2).getAsJsonObject().addProperty("part_id", "2"));
        startIntent(SignInTest.nextScreen(SignInTest.signIn("wangwu", "111111")));
        // MainActivity is started directly, apart from the screen the sign-in flow leads to.
        MainActivity m = start(MainActivity.class);
        settle(() -> m.findViewById(R.id.fuwuguanli_fuwutj) != null);
        assertEquals(View.VISIBLE, m.findViewById(R.id.fuwuguanli_khyuyue).getVisibility());
        assertEquals(View.VISIBLE, m.findViewById(R.id.fuwuguanli_wodepg).getVisibility());
        assertTrue(((android.widget.RadioButton) m.findViewById(R.id.fuwuguanli_khyuyue)).isChecked());
        m.findViewById(R.id.fuwuguanli_fuwutj).performClick();
        // The statistics button only requests FuwutongjiActivity_; the intent is inspected but not
        // started.
        assertEquals(FuwutongjiActivity_.class.getName(), SignInTest.nextScreen(m).getComponent().getClassName());
    }

    /**
     * The w360dp-h2400dp qualifier gives this test a very tall screen for its scrolling.
     */
    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void myOrdersArePagedAndPendingUploadsShowTheIcon() {
        // 22 copies of the first order are added, with ids 9101 to 9122 and times on days 1 to 22.
        // With the original order this makes 23, more than one page.
        server.withState(s -> {
            JsonArray orders = s.getAsJsonArray("work_orders");
            JsonObject first = orders.get(0).getAsJsonObject();
            for (int i = 1; i <= 22; i++) {
                JsonObject o = first.deepCopy();
                o.addProperty("work_order_id", String.valueOf(9100 + i));
                o.addProperty("work_order_num", "WO" + (9100 + i));
                o.addProperty("current_time", String.format("2024-06-%02d 08:00:00", i));
                orders.add(o);
            }
        });
        MyDispatchingActivity a = openMyOrders("zhangsan", "123456");
        // The first page holds 20 rows with WO9122 on top. With no queued uploads, the title icon
        // stays hidden.
        assertEquals(20, list(a).getCount());
        assertTrue(screenText(row(a, 0)).contains("WO9122"));
        assertEquals(View.GONE, a.findViewById(R.id.title_iv_right).getVisibility());

        com.lee.pullrefresh.ui.PullToRefreshListView p = a.findViewById(R.id.wodepaigong_list);
        // The list is moved to its end, and an idle scroll state is delivered by calling the
        // registered listener directly; this asks for page two.
        list(a).setSelection(19);
        settle(() -> true);
        list(a).scrollListBy(10000);
        settle(() -> true);
        shadowOf(list(a)).getOnScrollListener().onScrollStateChanged(list(a), android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Page two adds the remaining 3 rows for 23 in all, with the original WO9001 last.
        settle(() -> list(a).getCount() == 23);
        assertTrue(screenText(row(a, 22)).contains("WO9001"));

        // A type 4 row with upstate 2 is written into the local znw_upload table.
        Map<String, Object> queued = new HashMap<>();
        queued.put("datastr", "{}");
        queued.put("imgdata", "{\"img\":[]}");
        queued.put("type", "4");
        queued.put("upstate", "2");
        new DataBaseDAO(a).insert("znw_upload", queued);
        // A pull refresh reloads the screen. After it, the title icon must show and lead to the
        // upload screen.
        p.doPullRefreshing(true, 0);
        settle(() -> a.findViewById(R.id.title_iv_right).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.title_iv_right).performClick();
        assertEquals(UpLoadoWdepaigongActivity_.class.getName(), SignInTest.nextScreen(a).getComponent().getClassName());
    }

    @Test
    public void callingTheCustomerAsksFirstThenDials() {
        MyDispatchingActivity a = openMyOrders("zhangsan", "123456");
        // The customer phone icon on the first row shows a confirmation first. Only after it is
        // accepted does an ACTION_CALL intent for the customer number follow.
        row(a, 0).findViewById(R.id.wodepg_userphone_img).performClick();
        confirmDialog();
        Intent call = SignInTest.nextScreen(a);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000001", call.getDataString());
        // The on-site phone icon of the same row dials a different number.
        row(a, 0).findViewById(R.id.fuwuguanli_img_xianchangdianhua).performClick();
        confirmDialog();
        assertEquals("tel:13700000011", SignInTest.nextScreen(a).getDataString());
    }

    @Test
    public void departFromTheListThenArriveOnTheOrderPage() {
        placeDevice();
        MyDispatchingActivity a = openMyOrders("zhangsan", "123456");
        // Before departure the first row shows the departure icon.
        assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.xingqing_img_chufa).getVisibility());
        row(a, 0).findViewById(R.id.xingqing_img_chufa).performClick();
        confirmDialog();
        // Success is detected by the R.string.biangeng toast. Order 9001 must then hold status 2
        // for servicer 1001 on the server.
        settle(() -> a.getString(R.string.biangeng).equals(lastToast()));
        assertEquals("2", myPlace("9001", "1001").get("servicer_work_order_status").getAsString());
        // After departure, the row's arrival icon becomes visible.
        settle(() -> row(a, 0).findViewById(R.id.xingqing_img_daoda).getVisibility() == View.VISIBLE);

        FuWuguanliWodePaiGongActivity p = openOrder(a, 0);
        // This order page opens on the fuwuguanli_fwpg tab.
        assertTrue(((android.widget.RadioButton) p.findViewById(R.id.fuwuguanli_fwpg)).isChecked());
        View arrive = p.findViewById(R.id.daoda_bt);
        assertTrue(arrive.isEnabled());
        arrive.performClick();
        confirmDialog();
        // Arrival sets the server status to 3. The button then turns disabled, is relabelled, and
        // the page switches to the fuwuguanli_wodepg tab.
        settle(() -> "3".equals(myPlace("9001", "1001").get("servicer_work_order_status").getAsString()));
        settle(() -> !arrive.isEnabled());
        assertEquals(p.getString(R.string.yidaoda), ((android.widget.TextView) arrive).getText().toString());
        assertTrue(((android.widget.RadioButton) p.findViewById(R.id.fuwuguanli_wodepg)).isChecked());
    }

    @Test
    public void orderPageShowsFaultsPhotosVideoServicersAndCopiesTheAddress() {
        // The first order becomes type 2 with one fault entry and two media files served by the
        // test server: an image (file_type 0) and a video (file_type 1).
        server.withState(s -> {
            JsonObject o = s.getAsJsonArray("work_orders").get(0).getAsJsonObject();
            o.addProperty("s_type", "2");
            o.addProperty("s_type_info", "故障维修");
            o.add("fault_list", JsonParser.parseString("[{\"fault_part\":\"液压系统\",\"fault_content\":\"油管漏油\"}]"));
            o.add("fault_imgs", JsonParser.parseString("[{\"img_url\":\"" + server.address() + "/files/a.jpg\",\"img_no\":\"1\",\"file_type\":\"0\"},"
                    + "{\"img_url\":\"" + server.address() + "/files/b.mp4\",\"img_no\":\"2\",\"file_type\":\"1\"}]"));
        });
        MyDispatchingActivity a = openMyOrders("zhangsan", "123456");
        FuWuguanliWodePaiGongActivity p = openOrder(a, 0);
        // With these fields the order page opens on the fuwuguanli_khyuyue tab, and servicer names
        // are shown joined by a comma.
        assertTrue(((android.widget.RadioButton) p.findViewById(R.id.fuwuguanli_khyuyue)).isChecked());
        assertTrue(screenText(p.getWindow().getDecorView()).contains("王五,张三"));
        ListView faults = p.findViewById(R.id.paigong_chafa_guzhang_list);
        String fault = screenText(faults.getAdapter().getView(0, null, faults));
        assertTrue(fault, fault.contains("液压系统") && fault.contains("油管漏油"));

        // The first photo opens a preview list of one entry, so the video file is not among the
        // previewed photos.
        p.findViewById(R.id.paigong_chafa_guzhangphoto_img1).performClick();
        Intent preview = SignInTest.nextScreen(p);
        assertEquals(PreviewPhotoActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, ((java.util.List<?>) preview.getSerializableExtra("preview_photo_entity_list")).size());
        // The video slot passes the file URL unchanged as the path extra.
        p.findViewById(R.id.wopaigong_chufa_img5).performClick();
        assertEquals(server.address() + "/files/b.mp4", SignInTest.nextScreen(p).getStringExtra("path"));

        // A long press on the device address copies it to the clipboard and shows a toast.
        p.findViewById(R.id.paigong_chafa_shebeiadr).performLongClick();
        ClipboardManager clip = (ClipboardManager) p.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("上海市黄浦区人民大道", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制设备地址", lastToast());
    }
}
