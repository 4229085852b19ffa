/*
 * Drives the new dispatch order form from the dispatch list and checks what the server receives.
 * The helpers open the form, answer its pickers and submit it. A picker is answered by starting
 * the intent the form requested for a result, acting on the picker screen, and handing its result
 * code and data back with receiveResult. The tests fill the form step by step, confirm that each
 * missing field is refused with a row-1 toast, then queue the order, run uploadServiceTicks and
 * read the new order from server state with ordersOf. A saved draft is checked through the
 * dispatch list instead.
 */
package net.zalnemex.zhinengwei.fuwuguanli;

import static net.zalnemex.zhinengwei.fuwuguanli.PaigongXiangqingTest.dispatchList;
import static net.zalnemex.zhinengwei.fuwuguanli.PaigongXiangqingTest.rowsText;
import static net.zalnemex.zhinengwei.fuwuguanli.ShenheRizhiTest.runStartedUploadService;
import static net.zalnemex.zhinengwei.fuwuguanli.ShenheRizhiTest.uploadServiceTicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lee.pullrefresh.ui.PullToRefreshBase;

import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.ui.AddanjianweixiuActivity_;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.PaiGongFragment;
import net.zalnemex.zhinengwei.login.SignInTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** F4 create dispatch orders (vehicle search, cycle, servicers, form checks), F5 upload or save them. */
public class PaigongXinzengTest extends AppTest {

    /** Opens the new-order form from the dispatch list's 新增. */
    public static AddanjianweixiuActivity_ newOrder(PaiGongFragment f) {
        // The dispatch list's title-bar right button opens the new-order form.
        f.getView().findViewById(R.id.title_tv_right).performClick();
        return (AddanjianweixiuActivity_) startIntent(SignInTest.nextScreen(f.getActivity()));
    }

    /** Runs the picker that a started for a result and hands its answer back to a. */
    public static Activity picker(Activity a) {
        // getNextStartedActivityForResult removes the request it returns, so a later call sees the
        // following one.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        return startIntent(r.intent);
    }

    public static void answer(Activity a, Activity picker) {
        ShadowActivity p = shadowOf(picker);
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and data to a's onActivityResult, as returning from the
        // picker would.
        shadowOf(a).receiveResult(shadowOf(a).peekNextStartedActivityForResult() == null ? new Intent() : new Intent(),
                p.getResultCode(), p.getResultIntent());
    }

    private static ListView list(Activity a, int id) {
        return ((PullToRefreshBase<ListView>) a.findViewById(id)).getRefreshableView();
    }

    private static View orderRow(Activity a, int i) {
        // list_baoyang holds one row per order on the form, and each call builds a fresh row view
        // from the adapter.
        ListView l = a.findViewById(R.id.list_baoyang);
        return l.getAdapter().getView(i, null, l);
    }

    /** Picks vehicle ZX200-0001 through the search screen. */
    public static void pickVehicle(AddanjianweixiuActivity_ a) {
        a.findViewById(R.id.relative_jihao).performClick();
        // The request intent is kept so it can be handed back with the result below, letting a
        // match the answer to its request.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        Activity s = startIntent(r.intent);
        ((EditText) s.findViewById(R.id.et_searchname)).setText("ZX200");
        s.findViewById(R.id.tv_search).performClick();
        ListView l = list(s, R.id.listview);
        settle(() -> l.getAdapter().getCount() > 0);
        shadowOf(l).performItemClick(0);
        shadowOf(a).receiveResult(r.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    /** Runs the picker that row 0's view starts for a result, lets pick act on it, and hands its answer back. */
    /** Fills a valid one-order form: vehicle ZX200-0001, cycle 250小时保养, servicer 王五. */
    public static void fillOrder(AddanjianweixiuActivity_ a) {
        pickVehicle(a);
        // The address fills in after the vehicle is picked, so the test waits for it before the
        // row pickers run.
        settle(() -> ((TextView) a.findViewById(R.id.et_dizhi)).getText().length() > 0);
        // Cycle row 1 of the three is 250小时保养, which the server later records as maintain_cycle
        // "2".
        rowPicker(a, R.id.relative_baoyangzhouqi, p -> {
            ListView l = list(p, R.id.baoyangxuanze_listview);
            settle(() -> l.getAdapter().getCount() == 3);
            shadowOf(l).performItemClick(1);
        });
        rowPicker(a, R.id.relative_fuwurenyuan, p -> {
            android.widget.ExpandableListView l = p.findViewById(R.id.fuwureyuan_listview);
            settle(() -> l.getAdapter().getCount() == 4);
            // Servicer position 2 is 王五, as newOrderIsCheckedThenQueuedAndSentAndListed checks.
            shadowOf(l).performItemClick(2);
            p.findViewById(R.id.title_tv_right).performClick();
        });
    }

    private static Activity rowPicker(Activity a, int viewId, java.util.function.Consumer<Activity> pick) {
        // Clicks a view in row 0 of the order list, which starts its picker for a result.
        orderRow(a, 0).findViewById(viewId).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        Activity p = startIntent(r.intent);
        pick.accept(p);
        // The result is handed back only if the picker finished itself. A picker that stays open
        // gives no answer, and it is returned so the caller can inspect it.
        if (p.isFinishing()) {
            shadowOf(a).receiveResult(r.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        }
        return p;
    }

    static void submit(Activity a, int button) {
        a.findViewById(R.id.title_tv_right).performClick();
        // In these tests the positive button queues the order for upload and the negative button
        // saves a draft.
        waitForDialog().getButton(button).performClick();
    }

    private static void submitExpecting(Activity a, String toast) {
        submit(a, DialogInterface.BUTTON_POSITIVE);
        // The last toast must match exactly, including the row number.
        settle(() -> toast.equals(lastToast()));
    }

    static java.util.List<JsonObject> ordersOf(String vclId) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        server.withState(root -> {
            // Matches on vcl_id as a string and returns copies in server order, so index 1 is the
            // order added after the existing one.
            for (JsonElement e : root.getAsJsonArray("work_orders")) {
                if (e.getAsJsonObject().get("vcl_id").getAsString().equals(vclId)) {
                    out.add(e.getAsJsonObject().deepCopy());
                }
            }
        });
        return out;
    }

    @Test
    public void newOrderIsCheckedThenQueuedAndSentAndListed() {
        PaiGongFragment f = dispatchList("zhangsan", "123456");
        AddanjianweixiuActivity_ a = newOrder(f);
        // The upload service is started right after the form opens, before anything is queued.
        runStartedUploadService();
        pickVehicle(a);
        settle(() -> "上海市黄浦区人民大道".equals(((TextView) a.findViewById(R.id.et_dizhi)).getText().toString()));
        assertEquals("13700000001", ((TextView) a.findViewById(R.id.tv_tel)).getText().toString());
        // With only a vehicle picked, the form refuses, naming row 1 between the di and
        // baoyangneirongbunengweikong strings.
        submitExpecting(a, a.getString(R.string.di) + 1 + a.getString(R.string.baoyangneirongbunengweikong));

        rowPicker(a, R.id.relative_baoyangzhouqi, p -> {
            ListView l = list(p, R.id.baoyangxuanze_listview);
            settle(() -> l.getAdapter().getCount() == 3);
            shadowOf(l).performItemClick(1);
        });
        assertTrue(screenText(orderRow(a, 0)).contains("250小时保养"));
        // Once the cycle is set, the next field refused is the servicer.
        submitExpecting(a, a.getString(R.string.di) + 1 + a.getString(R.string.weixiurenyuanbunengweikong));

        rowPicker(a, R.id.relative_fuwurenyuan, p -> {
            android.widget.ExpandableListView l = p.findViewById(R.id.fuwureyuan_listview);
            settle(() -> l.getAdapter().getCount() == 4);
            // Confirming with no servicer selected shows a toast and keeps the picker open.
            // Choosing position 2 and confirming again then finishes it.
            p.findViewById(R.id.title_tv_right).performClick();
            settle(() -> "请至少选择一个维修人员".equals(lastToast()));
            shadowOf(l).performItemClick(2);
            p.findViewById(R.id.title_tv_right).performClick();
        });
        assertTrue(screenText(orderRow(a, 0)).contains("王五"));

        submit(a, DialogInterface.BUTTON_POSITIVE);
        settle(() -> a.getString(R.string.yijingjiarushangchuanduilie).equals(lastToast()));
        // Queuing finishes the form, but the server still holds one order for vehicle 2001 until
        // the upload ticks run.
        assertTrue(a.isFinishing());
        assertEquals(1, ordersOf("2001").size());
        uploadServiceTicks();
        // The new order is appended as the second match. Cycle row 1 becomes maintain_cycle "2",
        // and the address is taken from the vehicle's position.
        settle(() -> ordersOf("2001").size() == 2);
        JsonObject o = ordersOf("2001").get(1);
        assertEquals("2", o.get("maintain_cycle").getAsString());
        assertEquals("王五", o.get("main_servicer").getAsString());
        assertEquals("上海市黄浦区人民大道", o.getAsJsonObject("vcl_position").get("vcl_des").getAsString());
        // The list is reloaded on onResume and now shows both orders.
        f.onResume();
        settle(() -> PaigongXiangqingTest.list(f).getCount() == 2);
    }

    @Test
    public void savedDraftShowsInTheDispatchList() {
        PaiGongFragment f = dispatchList("zhangsan", "123456");
        AddanjianweixiuActivity_ a = newOrder(f);
        // A draft without a vehicle is refused with the kehubangdingshoujihaomabunengweikong
        // toast.
        submit(a, DialogInterface.BUTTON_NEGATIVE);
        waitForToast(a.getString(R.string.kehubangdingshoujihaomabunengweikong));
        pickVehicle(a);
        settle(() -> ((TextView) a.findViewById(R.id.et_dizhi)).getText().length() > 0);
        // Once a vehicle is picked, the draft saves even though no cycle or servicer was chosen.
        submit(a, DialogInterface.BUTTON_NEGATIVE);
        settle(() -> a.getString(R.string.baocunchenggong).equals(lastToast()));
        f.onResume();
        // The saved draft appears as a second row in the dispatch list.
        settle(() -> PaigongXiangqingTest.list(f).getCount() == 2);
        assertTrue(rowsText(PaigongXiangqingTest.list(f)), rowsText(PaigongXiangqingTest.list(f)).contains("ZX200-0001"));
    }

    @Test
    public void mapPickedAddressIsSentWhenTheVehicleHasNoPosition() {
        // Removing the first vehicle's vcl_position makes picking it show the huoquweizhishibai
        // dialog.
        server.withState(root -> root.getAsJsonArray("vehicles").get(0).getAsJsonObject().remove("vcl_position"));
        AddanjianweixiuActivity_ a = newOrder(dispatchList("zhangsan", "123456"));
        runStartedUploadService();
        pickVehicle(a);
        settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(a.getString(R.string.huoquweizhishibai)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The address row's map request is answered directly with result code 1 and intentData
        // JSON carrying lat, lon and mapAddr.
        a.findViewById(R.id.relative_dizhi).performClick();
        Intent map = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(map, 1, new Intent().putExtra("intentData",
                "{\"lat\":31.2,\"lon\":121.6,\"mapAddr\":\"上海市浦东新区张江路1号\"}"));
        rowPicker(a, R.id.relative_baoyangzhouqi, p -> {
            ListView l = list(p, R.id.baoyangxuanze_listview);
            settle(() -> l.getAdapter().getCount() == 3);
            shadowOf(l).performItemClick(0);
        });
        rowPicker(a, R.id.relative_fuwurenyuan, p -> {
            android.widget.ExpandableListView l = p.findViewById(R.id.fuwureyuan_listview);
            settle(() -> l.getAdapter().getCount() == 4);
            shadowOf(l).performItemClick(3);
            p.findViewById(R.id.title_tv_right).performClick();
        });
        submit(a, DialogInterface.BUTTON_POSITIVE);
        settle(() -> a.getString(R.string.yijingjiarushangchuanduilie).equals(lastToast()));
        uploadServiceTicks();
        settle(() -> ordersOf("2001").size() == 2);
        JsonObject pos = ordersOf("2001").get(1).getAsJsonObject("vcl_position");
        assertEquals("上海市浦东新区张江路1号", pos.get("vcl_des").getAsString());
        // The sent position takes the map's address and longitude and carries pos_type "1".
        assertEquals("1", pos.get("pos_type").getAsString());
        assertEquals("121.6", pos.get("vcl_lo").getAsString());
        // Servicer position 3 is sent as 张三.
        assertEquals("张三", ordersOf("2001").get(1).get("main_servicer").getAsString());
    }

    @Test
    public void circuitOrderTakesItsItemAndContactFromThePickers() {
        AddanjianweixiuActivity_ a = newOrder(dispatchList("zhangsan", "123456"));
        runStartedUploadService();
        pickVehicle(a);
        settle(() -> ((TextView) a.findViewById(R.id.et_dizhi)).getText().length() > 0);
        // rb_wuchangsongjian switches row 0 to the circuit type, which the server later records as
        // s_type "3".
        orderRow(a, 0).findViewById(R.id.rb_wuchangsongjian).performClick();
        rowPicker(a, R.id.relative_xunhuihang, p -> {
            ListView l = list(p, R.id.wuchangxunhuixuanze_listview);
            settle(() -> l.getAdapter().getCount() == 2);
            shadowOf(l).performItemClick(1);
        });
        assertTrue(screenText(orderRow(a, 0)).contains("夏季巡回检查"));
        // With a circuit item picked but no description entered, the form refuses with the
        // wuchangxunhuibunengweikong toast.
        submitExpecting(a, a.getString(R.string.di) + 1 + a.getString(R.string.wuchangxunhuibunengweikong));
        ((EditText) orderRow(a, 0).findViewById(R.id.et_xunhuimiaoshu)).setText("检查液压管路");
        rowPicker(a, R.id.relative_fuwurenyuan, p -> {
            android.widget.ExpandableListView l = p.findViewById(R.id.fuwureyuan_listview);
            settle(() -> l.getAdapter().getCount() == 4);
            shadowOf(l).performItemClick(2);
            p.findViewById(R.id.title_tv_right).performClick();
        });
        // The site-contact picker is driven by hand; its row 1 gives 陈现场 and phone 13700000011.
        a.findViewById(R.id.relative_xianchanglianxiren).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        Activity c = startIntent(r.intent);
        ListView l = list(c, R.id.lianxiren_listview);
        settle(() -> l.getAdapter().getCount() == 2);
        shadowOf(l).performItemClick(1);
        shadowOf(a).receiveResult(r.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertEquals("13700000011", ((TextView) a.findViewById(R.id.et_xianchanglianxidianhua)).getText().toString());

        submit(a, DialogInterface.BUTTON_POSITIVE);
        settle(() -> a.getString(R.string.yijingjiarushangchuanduilie).equals(lastToast()));
        uploadServiceTicks();
        settle(() -> ordersOf("2001").size() == 2);
        JsonObject o = ordersOf("2001").get(1);
        // Circuit picker row 1 is sent as circuit_id "2", together with the typed description and
        // the picked contact.
        assertEquals("3", o.get("s_type").getAsString());
        assertEquals("2", o.get("circuit_id").getAsString());
        assertEquals("检查液压管路", o.get("circuit_txt").getAsString());
        assertEquals("陈现场", o.get("locale_contacts").getAsString());
    }
}
