/*
 * Exercises the service-dispatch tab of the main screen, reusing CustomerRepairTest's list helpers
 * and RepairDetailTest's tap, answer and saveDraft. openDispatch waits for an exact row count,
 * which each test derives from what it seeded: the one server order, plus one for
 * seedFinishedOrder and one for a saveDraft row. The first test therefore expects 3. Screens
 * started by row actions are checked through the intents Robolectric records, and deletions
 * through the server's work_orders array.
 */
package net.zalnemex.zhinengwei.kehubaoxiu;

import static net.zalnemex.zhinengwei.kehubaoxiu.CustomerRepairTest.list;
import static net.zalnemex.zhinengwei.kehubaoxiu.CustomerRepairTest.read;
import static net.zalnemex.zhinengwei.kehubaoxiu.CustomerRepairTest.row;
import static net.zalnemex.zhinengwei.kehubaoxiu.CustomerRepairTest.swipeMenu;
import static net.zalnemex.zhinengwei.kehubaoxiu.CustomerRepairTest.text;
import static net.zalnemex.zhinengwei.kehubaoxiu.RepairDetailTest.answer;
import static net.zalnemex.zhinengwei.kehubaoxiu.RepairDetailTest.saveDraft;
import static net.zalnemex.zhinengwei.kehubaoxiu.RepairDetailTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.ui.AddanjianweixiuActivity_;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliPaiGongXiangQingActivity_;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.BaoxiuxiangqingActivity_;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.PreQuotationActivity;
import net.zalnemex.zhinengwei.login.SignInTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Service dispatch tab of the main screen (D7): list, search, new dispatch, row actions, swipe-delete. */
public class DispatchTest extends AppTest {

    /** Signs in, opens the main screen and its third tab (服务派工 with 502): the dispatch list, loaded. */
    public static Activity openDispatch(String name, String password, int rows) {
        // Same sign-in path as openRepairList, but the third tab is clicked instead of a grid
        // tile.
        Activity main = startIntent(SignInTest.nextScreen(SignInTest.signIn(name, password)));
        TextView tab = main.findViewById(R.id.main_tab_three);
        assertEquals("服务派工", tab.getText().toString());
        tab.performClick();
        // The list view is looked up again on each poll because it exists only once the tab's
        // content is shown; the null check must come first.
        settle(() -> main.findViewById(R.id.paigong_listview) != null
                && list(main, R.id.paigong_listview).getAdapter().getCount() == rows);
        return main;
    }

    /** A second order, finished and approved, of request 7003. */
    static void seedFinishedOrder() {
        // Clones the first work order so every field the screen reads exists, then overrides the
        // id, number, owning request 7003, type and time. w_status 5 with w_sudit_status 1 and
        // w_finish 1 is the state the swipe-delete test expects to delete at once.
        server.withState(s -> {
            JsonObject o = s.getAsJsonArray("work_orders").get(0).getAsJsonObject().deepCopy();
            o.addProperty("work_order_id", "9002");
            o.addProperty("work_order_num", "WO9002");
            o.addProperty("service_id", "7003");
            o.addProperty("s_type", "2");
            o.addProperty("current_time", "2024-04-02 10:00:00");
            o.addProperty("w_status", "5");
            o.addProperty("w_sudit_status", "1");
            o.addProperty("w_finish", "1");
            s.getAsJsonArray("work_orders").add(o);
        });
    }

    @Test
    public void listShowsDraftsAndOrdersAndSearchFiltersThem() {
        // Three rows result: the local draft, order 9001 and the seeded 9002.
        seedFinishedOrder();
        saveDraft();
        Activity main = openDispatch("zhangsan", "123456", 3);
        ListView l = list(main, R.id.paigong_listview);
        assertEquals(main.getString(R.string.caogao), text(row(l, 0), R.id.xingqing_tv_zhuangtai));
        // the draft's place was typed by hand
        assertEquals(R.drawable.img_shouxie, shadowOf(((ImageView) row(l, 0).findViewById(R.id.fuwuguanli_img_tubiao))
                .getDrawable()).getCreatedFromResId());
        assertEquals(main.getString(R.string.yipaigong), text(row(l, 1), R.id.xingqing_tv_zhuangtai));
        assertEquals("(1523.5h)", text(row(l, 1), R.id.fuwuguanli_tv_gongzuo));
        assertEquals(main.getString(R.string.yiwancheng), text(row(l, 2), R.id.xingqing_tv_zhuangtai));

        main.findViewById(R.id.linearllsuo).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        Spinner status = d.findViewById(R.id.sousuo_sp_paigongzhuangtai);
        // Unlike select(), this loop does not stop at a match and leaves the selection unchanged
        // if no entry matches.
        for (int i = 0; i < status.getCount(); i++) {
            if (main.getString(R.string.yiwancheng).equals(status.getItemAtPosition(i))) {
                status.setSelection(i);
            }
        }
        ((Spinner) d.findViewById(R.id.sousuo_sp_leixing)).setSelection(2); // 故障维修
        ((EditText) d.findViewById(R.id.sousuo_et_jihao)).setText("ZX200");
        d.findViewById(R.id.sousuo_tv_sousuo).performClick();
        // Two rows remain, the second of them finished; the summary text is then checked for the
        // machine number.
        settle(() -> l.getAdapter().getCount() == 2 && text(row(l, 1), R.id.xingqing_tv_zhuangtai)
                .equals(main.getString(R.string.yiwancheng)));
        assertTrue(((TextView) main.findViewById(R.id.sousuokuang)).getText().toString().contains("ZX200;"));
    }

    @Test
    public void withdrawnOrderShowsNoStatusLeftInItsRecycledRow() {
        seedFinishedOrder();
        // Index 1 is the seeded 9002, now with w_status -1.
        server.withState(s -> s.getAsJsonArray("work_orders").get(1).getAsJsonObject().addProperty("w_status", "-1"));
        Activity main = openDispatch("zhangsan", "123456", 2);
        ListView l = list(main, R.id.paigong_listview);
        // Row 0 is built fresh and shows a status. Passing it back as convertView for row 1 checks
        // that the adapter clears that text rather than keeping it from the recycled view.
        View recycled = row(l, 0);
        assertEquals(main.getString(R.string.yipaigong), text(recycled, R.id.xingqing_tv_zhuangtai));
        assertEquals("", text(l.getAdapter().getView(1, recycled, l), R.id.xingqing_tv_zhuangtai));
    }

    @Test
    public void rowActionsOpenTheirScreensCancelAndSwipeDelete() {
        seedFinishedOrder();
        Activity main = openDispatch("zhangsan", "123456", 2);
        ListView l = list(main, R.id.paigong_listview);

        main.findViewById(R.id.title_tv_right).performClick(); // 新增
        // getNextStartedActivity removes the intent it returns, so each action below sees only the
        // intent it started.
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(AddanjianweixiuActivity_.class.getName(), add.getComponent().getClassName());
        // datafrom 3 is also what the draft re-edit sends in RepairDetailTest; a transfer sends 4.
        assertEquals(3, add.getIntExtra("datafrom", 0));

        tap(l, 0, R.id.fuwuguanli_tv_paigongxiangqing);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(FuWuguanliPaiGongXiangQingActivity_.class.getName(), detail.getComponent().getClassName());

        tap(l, 0, R.id.fuwuguanli_tv_zhuanpai);
        Intent transfer = shadowOf(main).getNextStartedActivity();
        assertEquals(4, transfer.getIntExtra("datafrom", 0));
        assertTrue(transfer.getStringExtra("intentdata").contains("WO9001"));

        tap(l, 0, R.id.fuwuguanli_img_yonghudianhua);
        assertEquals("tel:13700000001", shadowOf(main).getNextStartedActivity().getDataString());

        tap(l, 0, R.id.paigong_rl_offer);
        assertEquals(PreQuotationActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tap(l, 0, R.id.fuwuguanli_tv_suoshubaoxiu); // the request the order belongs to, loaded by its id
        // Started for real so the detail screen runs its own load by id; the wait ends when the
        // address arrives.
        Activity repair = startIntent(shadowOf(main).getNextStartedActivity());
        assertEquals(BaoxiuxiangqingActivity_.class, repair.getClass());
        settle(() -> "上海市黄浦区人民大道".equals(((TextView) repair.findViewById(R.id.xiangqing_item_shebeiweizhi)).getText().toString()));

        // Row 1 is 9002; its delete needs no confirmation.
        swipeMenu(l, 1); // finished and approved: delete at once
        settle(() -> l.getAdapter().getCount() == 1);
        assertEquals(1, (int) read(s -> s.getAsJsonArray("work_orders").size()));

        // Cancelling 9001 goes through a dialog. The server array ends empty, so the order is
        // deleted here rather than turned into a draft as on the detail screen.
        tap(l, 0, R.id.fuwuguanli_tv_quxiaopaigong);
        answer(DialogInterface.BUTTON_NEGATIVE); // 确认删除
        waitForToast(main.getString(R.string.quxiaochenggong));
        assertEquals(0, (int) read(s -> s.getAsJsonArray("work_orders").size()));
    }
}
