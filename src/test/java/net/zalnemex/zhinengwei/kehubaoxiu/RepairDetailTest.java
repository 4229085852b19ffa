/*
 * Walks through the repair-request detail screen and the screens it opens: header fields, one list
 * that mixes local drafts with server work orders, each row's actions, the close-case report and
 * the evaluation view. openDetail goes through the repair list and waits for the orders list, so
 * each test picks the row index and order count to match what it seeded. Local drafts go straight
 * into the app database through DataBaseDAO, and server changes go through server.withState before
 * the screen opens. Results are checked on screen and afterwards in the server state or the
 * database.
 */
package net.zalnemex.zhinengwei.kehubaoxiu;

import static net.zalnemex.zhinengwei.kehubaoxiu.CustomerRepairTest.list;
import static net.zalnemex.zhinengwei.kehubaoxiu.CustomerRepairTest.read;
import static net.zalnemex.zhinengwei.kehubaoxiu.CustomerRepairTest.row;
import static net.zalnemex.zhinengwei.kehubaoxiu.CustomerRepairTest.service;
import static net.zalnemex.zhinengwei.kehubaoxiu.CustomerRepairTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.database.DataBaseDAO;
import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.ui.AddanjianweixiuActivity_;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliPaiGongXiangQingActivity_;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.BaoxiuxiangqingActivity_;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.PingjiaActivity_;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.PreQuotationActivity;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.YonghuBaogaoaActivity_;
import net.zalnemex.zhinengwei.login.SignInTest;
import net.zalnemex.zhinengwei.previewphoto.PreviewPhotoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Repair request detail: D4 header, drafts, work orders; D5 work-order rows; D6 close case and report. */
public class RepairDetailTest extends AppTest {

    /** The repair list as zhangsan sees it (oldest first: 7003, 7002, 7001); taps row i, opens the detail. */
    public static BaoxiuxiangqingActivity_ openDetail(int i, int rows) {
        Activity a = CustomerRepairTest.openRepairList("zhangsan", "123456");
        ListView l = list(a, R.id.kehubaoxiu_listview);
        // Waiting for exactly 3 rows fixes the indexes: 0 is 7003, 1 is 7002 and 2 is 7001.
        settle(() -> l.getCount() == 3);
        // The click through the shadow records the detail intent, which nextScreen then supplies
        // to startIntent.
        shadowOf(l).performItemClick(i);
        BaoxiuxiangqingActivity_ d = (BaoxiuxiangqingActivity_) startIntent(SignInTest.nextScreen(a));
        settle(() -> orders(d).getCount() == rows);
        return d;
    }

    static ListView orders(Activity d) {
        // The orders list sits inside a pull-to-refresh wrapper; the inner ListView holds the
        // adapter.
        return ((com.lee.pullrefresh.ui.PullToRefreshBase<ListView>) d.findViewById(R.id.baoxiuxiangqing_listview))
                .getRefreshableView();
    }

    static void tap(ListView l, int i, int id) {
        // Builds a fresh row through the adapter and clicks a child view. It reaches rows that are
        // off-screen, but only listeners the adapter sets in getView fire.
        row(l, i).findViewById(id).performClick();
    }

    /** Taps a button of the dialog that the last tap shows, once it shows. */
    static void answer(int button) {
        // Idling the main looper after the click lets the button's handler run before the caller
        // checks results.
        waitForDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A draft as the new-dispatch screen stores it: one work order for service 7002. */
    static long saveDraft() {
        // datastr holds JSON whose dataArray field is itself a JSON string, so its quotes are
        // escaped twice. The method returns whatever insert returns.
        Map<String, Object> row = new HashMap<>();
        row.put("userid", "1001");
        row.put("vcl_id", "2001");
        row.put("datastr", "{\"service_id\":\"7002\",\"work_order_id\":\"\",\"work_order_type\":3,\"vcl_no\":\"ZX200-0001\","
                + "\"uname\":\"陈客户\",\"vcl_kind\":\"1\",\"vcl_worktime\":\"1600\",\"locale_contacts\":\"陈现场\","
                + "\"locale_phone\":\"13700000011\",\"vcl_position\":{\"vcl_lo\":\"121.4\",\"vcl_la\":\"31.2\","
                + "\"vcl_des\":\"手写地址\",\"pos_type\":\"2\"},\"w_status\":\"0\",\"status\":\"5\",\"dataArray\":"
                + "\"{\\\"data\\\":{\\\"work_order_list\\\":[{\\\"s_type\\\":\\\"2\\\",\\\"service_content\\\":\\\"更换滤芯\\\","
                + "\\\"w_status\\\":\\\"0\\\",\\\"servicer_list\\\":[{\\\"servicer_id\\\":\\\"6001\\\",\\\"servicer\\\":\\\"王五\\\"}]}]}}\"}");
        row.put("imgdata", "");
        // Inserted into znw_paigong before any screen opens, so the lists pick it up on their
        // first load.
        return new DataBaseDAO(RuntimeEnvironment.getApplication()).insert("znw_paigong", row);
    }

    @Test
    public void detailShowsHeaderDraftsAndOrdersAndOffersCopyCallAndPhotos() {
        // Attaches one image with file_type 0 to 7002, giving the photo preview exactly one entry.
        server.withState(s -> {
            JsonObject img = new JsonObject();
            img.addProperty("img_url", server.address() + "/files/fault1.jpg");
            img.addProperty("file_type", "0");
            service(s, "7002").getAsJsonArray("fault_imgs").add(img);
        });
        saveDraft();
        // Row 1 is 7002; its two rows are the local draft and order 9001.
        BaoxiuxiangqingActivity_ d = openDetail(1, 2);
        assertEquals("ZX200-0001", ((TextView) d.findViewById(R.id.xiangqing_item_jihao)).getText().toString());
        assertEquals(d.getString(R.string.yipaigong), ((TextView) d.findViewById(R.id.xiangqing_item_paigong)).getText().toString());
        assertEquals("1", ((TextView) d.findViewById(R.id.xiangqing_item_shuliang)).getText().toString());
        ListView l = orders(d);
        assertEquals(d.getString(R.string.caogao), text(row(l, 0), R.id.xingqing_tv_zhuangtai));
        assertEquals(d.getString(R.string.yipaigong), text(row(l, 1), R.id.xingqing_tv_zhuangtai));
        // the draft has no main servicer: its first servicer shows
        assertEquals("王五", text(row(l, 0), R.id.xingqing_tv_zhuxiulianxi));

        // A long press on the location copies its text to the clipboard.
        d.findViewById(R.id.xiangqing_item_shebeiweizhi).performLongClick();
        ClipboardManager cm = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("上海市黄浦区人民大道", cm.getPrimaryClip().getItemAt(0).getText().toString());

        d.findViewById(R.id.xiangqing_item_shoujihao).performClick();
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000001", call.getDataString());

        d.findViewById(R.id.xiangqing_item_tupian).performClick();
        Intent preview = shadowOf(d).getNextStartedActivity();
        assertEquals(PreviewPhotoActivity.class.getName(), preview.getComponent().getClassName());
        List<?> photos = (List<?>) preview.getSerializableExtra("preview_photo_entity_list");
        assertEquals(1, photos.size());
        // Starting the preview checks that it opens with that list.
        startIntent(preview);
    }

    @Test
    public void workOrderRowsOpenDetailTransferQuoteAndCancel() {
        saveDraft();
        BaoxiuxiangqingActivity_ d = openDetail(1, 2);
        ListView l = orders(d);

        tap(l, 1, R.id.xingqing_tv_paigongxiangqing);
        Intent detail = shadowOf(d).getNextStartedActivity();
        assertEquals(FuWuguanliPaiGongXiangQingActivity_.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("data").contains("WO9001"));

        tap(l, 1, R.id.xingqing_tv_zhuanpai);
        // Transfer on a server order asks first; the positive button goes on.
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent transfer = shadowOf(d).getNextStartedActivity();
        assertEquals(AddanjianweixiuActivity_.class.getName(), transfer.getComponent().getClassName());
        assertEquals(4, transfer.getIntExtra("datafrom", 0));
        assertTrue(transfer.getStringExtra("intentdata").contains("9001"));

        tap(l, 0, R.id.xingqing_img_caogao); // re-edit the local draft
        Intent edit = shadowOf(d).getNextStartedActivity();
        assertEquals(3, edit.getIntExtra("datafrom", 0));
        assertTrue(edit.getStringExtra("intentdata").contains("更换滤芯"));

        tap(l, 1, R.id.xingqing_rl_offer); // quote (fun_list has 545)
        Activity quote = startIntent(shadowOf(d).getNextStartedActivity());
        assertEquals(PreQuotationActivity.class, quote.getClass());
        assertEquals("ZX200-0001", ((TextView) quote.findViewById(R.id.pre_txt_machineno)).getText().toString());

        tap(l, 1, R.id.xingqing_tv_quxiaopaigong); // server order: turn it back into a draft
        answer(DialogInterface.BUTTON_POSITIVE);
        waitForToast(d.getString(R.string.baocuncaogao));
        // The order stays on the server with w_status 0 and now shows as a draft, so the count
        // stays 2.
        assertEquals("0", read(s -> s.getAsJsonArray("work_orders").get(0).getAsJsonObject().get("w_status").getAsString()));
        settle(() -> l.getAdapter().getCount() == 2 && text(row(l, 1), R.id.xingqing_tv_zhuangtai).equals(d.getString(R.string.caogao)));

        // Row 1 is now that server draft; cancelling it removes it from the server array.
        tap(l, 1, R.id.xingqing_tv_quxiaopaigong); // server draft: remove it
        answer(DialogInterface.BUTTON_POSITIVE);
        settle(() -> l.getAdapter().getCount() == 1);
        assertEquals(0, (int) read(s -> s.getAsJsonArray("work_orders").size()));

        // Cancelling the local draft deletes it from the database, leaving both the list and the
        // table empty.
        tap(l, 0, R.id.xingqing_tv_quxiaopaigong); // local draft: delete it
        answer(DialogInterface.BUTTON_POSITIVE);
        settle(() -> l.getAdapter().getCount() == 0);
        assertEquals(0, new DataBaseDAO(d).select("select * from znw_paigong", null).size());
    }

    @Test
    public void arrivedOrderWithAFinishedLogMustBeReviewedFirst() {
        // Order 9001 gets w_status 3 and w_finish 1. Its transfer button is then hidden, and
        // cancelling is refused with a toast.
        server.withState(s -> {
            JsonObject o = s.getAsJsonArray("work_orders").get(0).getAsJsonObject();
            o.addProperty("w_status", "3");
            o.addProperty("w_finish", "1");
        });
        BaoxiuxiangqingActivity_ d = openDetail(1, 1);
        ListView l = orders(d);
        assertEquals(android.view.View.GONE, row(l, 0).findViewById(R.id.xingqing_tv_zhuanpai).getVisibility());
        tap(l, 0, R.id.xingqing_tv_quxiaopaigong);
        assertEquals("请先审核服务日志", lastToast());
        assertEquals(1, (int) read(s -> s.getAsJsonArray("work_orders").size()));
    }

    @Test
    public void closeCaseChecksItsFieldsAndRefusesWhileOrdersAreOpen() {
        // With s_status 3, tapping the status field opens the close-case report, started for a
        // result.
        server.withState(s -> service(s, "7002").addProperty("s_status", "3"));
        BaoxiuxiangqingActivity_ d = openDetail(1, 1);
        d.findViewById(R.id.xiangqing_item_paigong).performClick();
        Intent next = shadowOf(d).getNextStartedActivityForResult().intent;
        YonghuBaogaoaActivity_ r = (YonghuBaogaoaActivity_) startIntent(next);
        // The report's answer fills the fields: wait for it (its progress dialog closes) before typing.
        settle(() -> !ShadowDialog.getLatestDialog().isShowing());

        // The fields are checked in order, content then cost; each tap stops at the first empty
        // one.
        r.findViewById(R.id.baogao_bt_jiean).performClick();
        assertEquals("请填写服务内容", lastToast());
        ((EditText) r.findViewById(R.id.baogao_edit_neirong)).setText("更换液压泵密封");
        r.findViewById(R.id.baogao_bt_jiean).performClick();
        assertEquals("请填写服务费用", lastToast());
        ((EditText) r.findViewById(R.id.baogao_edit_feiyong)).setText("450");
        r.findViewById(R.id.baogao_bt_jiean).performClick();
        // The confirmation is accepted, but the close is refused while order 9001 is still open,
        // and the status stays 3.
        answer(DialogInterface.BUTTON_POSITIVE);
        waitForToast("有未完成的派工，暂时无法结案。");
        assertEquals("3", read(s -> service(s, "7002").get("s_status").getAsString()));

        // With the order at w_status 5, the second attempt closes the case: status becomes 4 and
        // the cost of 450 is stored.
        server.withState(s -> s.getAsJsonArray("work_orders").get(0).getAsJsonObject().addProperty("w_status", "5"));
        r.findViewById(R.id.baogao_bt_jiean).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitForToast(r.getString(R.string.jieanchenggong));
        assertTrue(r.isFinishing());
        assertEquals("4", read(s -> service(s, "7002").get("s_status").getAsString()));
        assertEquals("450", read(s -> service(s, "7002").get("expenses").getAsString()));
        // The report's result is passed back by hand so the detail screen updates its status
        // label.
        shadowOf(d).receiveResult(next, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        assertEquals(d.getString(R.string.daipingjia), ((TextView) d.findViewById(R.id.xiangqing_item_paigong)).getText().toString());
    }

    @Test
    public void finishedRequestShowsItsReportAndEvaluation() {
        // Request 7003 gets status 5, a score and an evaluation with four ratings and an opinion.
        server.withState(s -> {
            JsonObject svc = service(s, "7003");
            svc.addProperty("s_status", "5");
            svc.addProperty("score", "4");
            JsonObject ev = new JsonObject();
            ev.addProperty("skill", "4.5");
            ev.addProperty("timely", "3");
            ev.addProperty("manner", "5");
            ev.addProperty("satisfied", "4");
            ev.addProperty("opinion", "师傅很专业");
            svc.add("evaluate", ev);
        });
        // Row 0 is 7003, which has no work orders.
        BaoxiuxiangqingActivity_ d = openDetail(0, 0);
        d.findViewById(R.id.xiangqing_item_paigong).performClick();
        PingjiaActivity_ p = (PingjiaActivity_) startIntent(shadowOf(d).getNextStartedActivity());
        TextView opinion = p.findViewById(R.id.dashline_item_pingjia_yijian_edit);
        settle(() -> opinion.getText().toString().equals("师傅很专业"));
        assertEquals(p.getString(R.string.yonghupingjia), ((TextView) p.findViewById(R.id.title_topbar)).getText().toString());
        // The skill bar shows 4 although the evaluation holds 4.5.
        assertEquals(4f, ((android.widget.RatingBar) p.findViewById(R.id.dashline_item_pingjia_jineng_rb)).getRating(), 0.01);
        assertEquals(3f, ((android.widget.RatingBar) p.findViewById(R.id.dashline_item_pingjia_jishixing_rb)).getRating(), 0.01);
        EditText content = p.findViewById(R.id.baogao_edit_neirong);
        // The report part fills separately, so it is waited for too.
        settle(() -> content.getText().toString().equals("更换节温器，清洗散热器"));
        assertEquals("680", ((EditText) p.findViewById(R.id.baogao_edit_feiyong)).getText().toString());
    }
}
