/*
 * Exercises the dispatch detail page and provides helpers that the other dispatch tests share.
 * dispatchList signs in, switches to the dispatch tab and returns its fragment once the list has
 * rows. detail opens a row's detail page, and logTab switches that page to its log review tab.
 * seedLog and log write and read the server's work_logs array through server.withState; log
 * returns a deep copy. rowsText joins the text of every adapter row so assertions also see rows
 * the list has not laid out.
 */
package net.zalnemex.zhinengwei.fuwuguanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import android.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliPaiGongXiangQingActivity;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.PaiGongFragment;
import net.zalnemex.zhinengwei.login.SignInTest;
import net.zalnemex.zhinengwei.main.NewMainActivity;

import org.junit.Test;

/** F1 dispatch detail page (details, timeline, log review). */
public class PaigongXiangqingTest extends AppTest {


    /** Signs in and opens the main screen's dispatch tab (服务派工); its list holds the server's work orders. */
    public static PaiGongFragment dispatchList(String name, String password) {
        // signIn returns the sign-in screen, and nextScreen gives the intent it started, which
        // leads to the main screen.
        NewMainActivity m = (NewMainActivity) startIntent(SignInTest.nextScreen(SignInTest.signIn(name, password)));
        ((RadioButton) m.findViewById(R.id.main_tab_three)).performClick();
        // A one-element array carries the found fragment out of the lambda, since a lambda can
        // only capture effectively final locals.
        PaiGongFragment[] f = new PaiGongFragment[1];
        settle(() -> {
            // Every fragment is scanned on each poll, and the last PaiGongFragment with a view
            // wins.
            for (Fragment x : m.getFragmentManager().getFragments()) {
                if (x instanceof PaiGongFragment && x.getView() != null) {
                    f[0] = (PaiGongFragment) x;
                }
            }
            // The condition also requires a non-empty list, so callers get a loaded list. With no
            // work orders on the server it never holds.
            return f[0] != null && list(f[0]).getCount() > 0;
        });
        return f[0];
    }

    public static ListView list(PaiGongFragment f) {
        return ((com.lee.pullrefresh.ui.PullToRefreshBase<ListView>) f.getView().findViewById(R.id.paigong_listview))
                .getRefreshableView();
    }

    /** Taps a button of row i of the dispatch list (the adapter's row view, as the list shows it). */
    public static void tapRow(PaiGongFragment f, int i, int buttonId) {
        ListView l = list(f);
        // Passing null as convertView makes the adapter build a new row view, so a click reaches
        // only the listeners the adapter attached to it.
        View row = l.getAdapter().getView(i, null, l);
        row.findViewById(buttonId).performClick();
    }

    /** The text of every row of a list, as its adapter draws them (the list itself lays out only what fits). */
    public static String rowsText(ListView l) {
        StringBuilder b = new StringBuilder();
        // Row texts are joined with no separator, so a contains check can match text that spans
        // two rows.
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            b.append(screenText(l.getAdapter().getView(i, null, l)));
        }
        return b.toString();
    }

    /** Opens the detail page of row i. */
    public static FuWuguanliPaiGongXiangQingActivity detail(PaiGongFragment f, int i) {
        tapRow(f, i, R.id.fuwuguanli_tv_paigongxiangqing);
        // The fragment starts activities through its host activity, so the next intent is read
        // from f.getActivity().
        return (FuWuguanliPaiGongXiangQingActivity) startIntent(SignInTest.nextScreen(f.getActivity()));
    }

    /** Adds a log of work order 9001 written by wangwu (1003); audited "1" for a reviewed one. */
    public static void seedLog(String id, String finished, String audited, String time) {
        // Every seeded log belongs to order 9001 by user 1003 on vehicle 2001. Only the id,
        // finished, audited and time vary, and the title and content end with the id.
        server.withState(root -> {
            JsonObject l = new JsonObject();
            l.addProperty("work_log_id", id);
            l.addProperty("work_order_id", "9001");
            l.addProperty("userid", "1003");
            l.addProperty("uname", "王五");
            l.addProperty("vcl_id", "2001");
            l.addProperty("vcl_no", "ZX200-0001");
            l.addProperty("vcl_worktime", "1530");
            l.addProperty("service_title", "保养" + id);
            l.addProperty("service_content", "更换机油" + id);
            l.addProperty("man_hour", "2");
            l.addProperty("part_due", "300");
            l.addProperty("mileage", "12");
            l.addProperty("uncomplete", "");
            l.addProperty("customer_changed", "0");
            l.addProperty("customer_name", "");
            l.addProperty("customer_phone", "");
            l.addProperty("work_type", "");
            l.addProperty("finished", finished);
            l.addProperty("audited", audited);
            // audit_status is "0" only for a reviewed log. For example, seedLog("8101", "1", "1",
            // …) gives audited "1" and audit_status "0", while audited "0" leaves it empty.
            l.addProperty("audit_status", audited.equals("1") ? "0" : "");
            l.addProperty("reject_reason", "");
            l.addProperty("work_log_time", time);
            l.addProperty("img_url_driver", "");
            l.addProperty("img_url_clnt", "");
            l.add("img_list", new JsonArray());
            l.add("part_list", new JsonArray());
            l.add("fault_list", new JsonArray());
            root.getAsJsonArray("work_logs").add(l);
        });
    }

    public static JsonObject log(String id) {
        JsonObject[] out = new JsonObject[1];
        server.withState(root -> {
            for (JsonElement e : root.getAsJsonArray("work_logs")) {
                if (e.getAsJsonObject().get("work_log_id").getAsString().equals(id)) {
                    // deepCopy detaches the result from server state, so later server changes do
                    // not show in it. When ids repeat, the last match wins; with no match, null is
                    // returned.
                    out[0] = e.getAsJsonObject().deepCopy();
                }
            }
        });
        return out[0];
    }

    /** The log review tab of the detail page of the first dispatch order, once its list has loaded. */
    public static ListView logTab(FuWuguanliPaiGongXiangQingActivity a, int rows) {
        ((RadioButton) a.findViewById(R.id.fuwuguanli_rizhishenhe)).performClick();
        ListView[] l = new ListView[1];
        settle(() -> {
            View v = a.findViewById(R.id.fwgl_rizhishenhe_listview);
            // The tab's list view may not exist until the tab is built, so null is allowed on each
            // poll. The row count must equal rows exactly.
            l[0] = v == null ? null : ((PullToRefreshBase<ListView>) v).getRefreshableView();
            return l[0] != null && l[0].getCount() == rows;
        });
        return l[0];
    }

    @Test
    public void detailAndTimelineShowTheOrderAndTheToggleReversesIt() {
        // Adds a progress stage at 2024-05-17 08:00 to the first work order, which is later than
        // the 2024-05-16 11:00 entry the timeline also shows.
        server.withState(root -> {
            JsonObject o = root.getAsJsonArray("work_orders").get(0).getAsJsonObject();
            JsonObject p = new JsonObject();
            p.addProperty("pro_stage", 3);
            p.addProperty("pro_stage_time", "2024-05-17 08:00:00");
            p.add("pro_stage_details", new JsonArray());
            o.getAsJsonArray("progress").add(p);
        });
        FuWuguanliPaiGongXiangQingActivity a = detail(dispatchList("zhangsan", "123456"), 0);
        View root = a.getWindow().getDecorView();
        String detail = screenText(root);
        assertTrue(detail, detail.contains("ZX200-0001") && detail.contains("陈客户") && detail.contains("陈现场")
                && detail.contains("王五、张三") && detail.contains("500小时保养") && detail.contains("(1523.5h)"));

        TextView order = a.findViewById(R.id.title_tv_right1);
        // On the details tab, both the order toggle and the pending icon are hidden.
        assertEquals(View.GONE, order.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.img_iv_right).getVisibility());

        a.findViewById(R.id.fuwuguanli_shijianzhou).performClick();
        ListView[] l = new ListView[1];
        // The timeline view is fetched again on each poll because it only appears once its tab is
        // built.
        settle(() -> (l[0] = timeline(a)) != null && rowsText(l[0]).contains("2024-05-16 11:00:00"));
        String t = rowsText(l[0]);
        // The default order is newest first (05-17 before 05-16), with the daoxu label. After a
        // click the label becomes zhengxu and the order reverses.
        assertTrue(t, t.indexOf("2024-05-17 08:00:00") < t.indexOf("2024-05-16 11:00:00"));
        assertEquals(View.VISIBLE, order.getVisibility());
        assertEquals(a.getString(R.string.daoxu), order.getText().toString());
        order.performClick();
        assertEquals(a.getString(R.string.zhengxu), order.getText().toString());
        // The label changes immediately but the rows reorder later, so the new order is waited
        // for.
        settle(() -> {
            String x = rowsText(l[0]);
            return x.indexOf("2024-05-16 11:00:00") < x.indexOf("2024-05-17 08:00:00");
        });
    }

    private static ListView timeline(Activity a) {
        View v = a.findViewById(R.id.shijianzhou_listView);
        // Returns null while the timeline view is absent.
        return v == null ? null : ((PullToRefreshBase<ListView>) v).getRefreshableView();
    }

    @Test
    public void logTabListsTheLogsAndQuickApprovesOne() {
        seedLog("8101", "1", "1", "2024-05-18 10:00:00");
        seedLog("8102", "0", "0", "2024-05-19 10:00:00");
        FuWuguanliPaiGongXiangQingActivity a = detail(dispatchList("zhangsan", "123456"), 0);
        ListView l = logTab(a, 2);
        String rows = rowsText(l);
        assertTrue(rows, rows.contains("2024-05-19 10:00:00") && rows.contains("2024-05-18 10:00:00")
                && rows.contains(a.getString(R.string.weiwancheng)));

        // Row 0 is the log the test then reads back as 8102, the later of the two seeded logs.
        View row = l.getAdapter().getView(0, null, l);
        // The tetx view opens a confirmation dialog containing the querenshenwu text.
        row.findViewById(R.id.tetx).performClick();
        AlertDialog d = waitForDialog();
        assertTrue(screenText(d.getWindow().getDecorView()).contains(a.getString(R.string.querenshenwu)));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> "1".equals(log("8102").get("audited").getAsString()));
        assertEquals("0", log("8102").get("audit_status").getAsString());
        assertFalse(a.isFinishing());
        // split with limit -1 keeps trailing empty strings, so length 3 means exactly two
        // occurrences. For example, "a已审核b已审核" splits into ["a", "b", ""]: both logs now show as
        // reviewed.
        settle(() -> rowsText(l).split(a.getString(R.string.yishenhe), -1).length == 3);
    }
}
