package net.zalnemex.zhinengwei.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.callback.ui.CallBackDetailsActivity;
import net.zalnemex.zhinengwei.callback.ui.PaverCallbackActivity;
import net.zalnemex.zhinengwei.expandablelistview.bean.ParentBean;
import net.zalnemex.zhinengwei.shebei.ShebeiListTest;
import net.zalnemex.zhinengwei.shebei.bean.VclListItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** I1 call-back request (parameter and basic mode), I2 call-back history and reply details. */
public class PaverCallbackTest extends AppTest {

    /** Gives the paver 2003 a 3.3 terminal and readings, so the list offers its panel and call-back. */
    public static void seedPaver() {
        server.withState(s -> {
            JsonObject v = s.getAsJsonArray("vehicles").get(2).getAsJsonObject();
            v.addProperty("tmnl_ver", "3.3");
            // These keys feed the panel test: 101 shows as 1500rpm, 103 as 25.1V and 201 as the
            // signal strength 22.
            JsonObject values = new JsonObject();
            values.addProperty("101", "1500");
            values.addProperty("102", "75");
            values.addProperty("103", "25.1");
            values.addProperty("201", "22");
            values.addProperty("202", "48");
            // add replaces any monitor_values already on the vehicle, so each call starts the
            // readings over from these five.
            v.add("monitor_values", values);
        });
    }

    /** Position of the vehicle with this id in the equipment list. */
    public static int rowOf(ListView l, String vclId) {
        // The loop walks the adapter's items, not its views, so rows scrolled out of sight still
        // count.
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            if (vclId.equals(((VclListItem) l.getAdapter().getItem(i)).getVcl_id())) {
                return i;
            }
        }
        // A missing vehicle fails the test at once instead of tapping a wrong row.
        throw new AssertionError("no row for " + vclId);
    }

    /** Signs in, opens the equipment list and taps the call-back icon of the paver 2003. */
    public static PaverCallbackActivity openCallback() {
        seedPaver();
        Activity main = ShebeiListTest.openList("zhangsan", "123456");
        ListView l = ShebeiListTest.list(main);
        // The click only records the started intent; startIntent builds the call-back screen from
        // it.
        ShebeiListTest.row(l, rowOf(l, "2003")).findViewById(R.id.iv_callback).performClick();
        PaverCallbackActivity a = (PaverCallbackActivity) startIntent(shadowOf(main).getNextStartedActivity());
        waitUntil(() -> a.findViewById(R.id.item_basic_info_type) != null);
        return a;
    }

    /** Taps a view and lets the main looper run (ButterKnife ignores a second tap until it has). */
    static void tap(Activity a, int id) {
        // Idling before the click runs any pending post, so a tap right after another one is not
        // ignored.
        ShadowLooper.idleMainLooper();
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void commit(Activity a) {
        tap(a, R.id.btn_commit);
    }

    static DatePickerDialog datePicker() {
        DatePickerDialog found = null;
        // The loop keeps the last DatePickerDialog among those shown, so after a second tap it
        // finds the newer picker; it returns null when none was shown.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof DatePickerDialog) {
                found = (DatePickerDialog) d;
            }
        }
        return found;
    }

    /** Asks for the SMS code and waits until the screen holds it (a wrong code is then refused as wrong). */
    static void getCode(Activity a) {
        tap(a, R.id.btn_get_verifycode);
        EditText code = a.findViewById(R.id.ed_code);
        // This code never matches a real one, so once a code has been issued each commit fails
        // with the wrong-code toast; before that, commit reports that no code was fetched.
        code.setText("x");
        // Commits again and again until the wrong-code toast shows, which marks that the screen
        // now holds the fetched code.
        waitUntil(() -> {
            commit(a);
            return "验证码错误".equals(lastToast());
        });
    }

    static JsonArray callMonitors() {
        JsonArray[] out = new JsonArray[1];
        // deepCopy gives the test its own array, so later changes to the server state do not alter
        // what it reads.
        server.withState(s -> out[0] = s.getAsJsonArray("call_monitors").deepCopy());
        return out[0];
    }

    @Test
    public void parameterCallBackSendsTheChosenParametersAfterTheSmsCode() {
        PaverCallbackActivity a = openCallback();
        assertEquals("LT900-0003", ((android.widget.TextView) a.findViewById(R.id.tv_equipment_name)).getText().toString());
        a.findViewById(R.id.item_param_info_type).performClick();
        ExpandableListView groups = a.findViewById(R.id.expandablelist);
        waitUntil(() -> groups.getExpandableListAdapter() != null);
        ExpandableListAdapter ad = groups.getExpandableListAdapter();
        // The seeded readings give one group with two parameters.
        assertEquals(1, ad.getGroupCount());
        assertEquals("通讯", ((ParentBean) ad.getGroup(0)).getTitle());
        assertEquals(2, ad.getChildrenCount(0));

        // With nothing chosen yet, the commit is refused before any code check.
        commit(a);
        assertEquals("请选择至少一个或一组参数", lastToast());
        // Child 1 of group 0 is the second parameter; its button1 click selects only this one, so
        // the sent call holds a single class.
        View oil = ad.getChildView(0, 1, true, null, groups);
        assertTrue(screenText(oil).contains("液压油温"));
        oil.findViewById(R.id.button1).performClick();
        commit(a);
        assertEquals("请获取验证码!", lastToast());

        getCode(a);
        // The refused wrong code sends nothing to the server.
        assertEquals(0, callMonitors().size());
        ((EditText) a.findViewById(R.id.ed_code)).setText(server.lastValidCode("zhangsan"));
        commit(a);
        waitForToast("回叫成功");
        JsonObject c = callMonitors().get(0).getAsJsonObject();
        assertEquals("2003", c.get("vcl_id").getAsString());
        // Mode "2" is the parameter call-back here, against "1" for the basic one in the next
        // test.
        assertEquals("2", c.get("mode").getAsString());
        JsonArray cls = c.getAsJsonArray("detail").get(0).getAsJsonObject().getAsJsonArray("mbi_class");
        assertEquals(1, cls.size());
        // The chosen parameter's Comment carries its reading with the unit: 202 was seeded as 48
        // and arrives as 48℃.
        assertEquals("48℃", cls.get(0).getAsJsonObject().get("Comment").getAsString());
    }

    @Test
    public void basicCallBackChecksCountAndInterval() {
        PaverCallbackActivity a = openCallback();
        EditText interval = a.findViewById(R.id.rt_basic_interval);
        EditText count = a.findViewById(R.id.rt_basic_frequency);
        // The fields start at interval 0 and count 1.
        assertEquals("0", interval.getText().toString());
        assertEquals("1", count.getText().toString());
        // Three refusals follow: count 0 is not above 0; interval 5 with count 1 needs more than
        // one call; count 3 with interval 0 needs an interval above 1.
        count.setText("0");
        tap(a, R.id.btn_get_verifycode);
        assertEquals("请填写大于0的回叫次数", lastToast());
        interval.setText("5");
        count.setText("1");
        tap(a, R.id.btn_get_verifycode);
        assertEquals("请填写大于1的回叫次数", lastToast());
        interval.setText("0");
        count.setText("3");
        tap(a, R.id.btn_get_verifycode);
        assertEquals("请填写大于1的回叫间隔", lastToast());
        // None of the refused requests reached the server, so no code was issued.
        assertEquals(null, server.lastValidCode("zhangsan"));

        interval.setText("10");
        getCode(a);
        ((EditText) a.findViewById(R.id.ed_code)).setText(server.lastValidCode("zhangsan"));
        commit(a);
        waitForToast("回叫成功");
        JsonObject c = callMonitors().get(0).getAsJsonObject();
        assertEquals("1", c.get("mode").getAsString());
        assertEquals("3", c.get("callcount").getAsString());
        assertEquals("10", c.get("calltime").getAsString());
        // This basic call-back sends two detail groups, where the parameter test's call held one.
        assertEquals(2, c.getAsJsonArray("detail").size());

        // Switching tabs drops the code: a new one must be asked for.
        RadioGroup tabs = a.findViewById(R.id.rb_paver_callback);
        // Going to the history tab and back drops the fetched code.
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(0).performClick();
        commit(a);
        assertEquals("请获取验证码!", lastToast());
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        // The date is formatted as yyyy-MM-dd, the form the start and end fields are compared
        // against.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** n basic call-backs of the paver, set on the given day; the reply of each holds the battery voltage. */
    static void seedCalls(int n, String day, String mode) {
        server.withState(s -> {
            for (int k = 0; k < n; k++) {
                JsonObject c = new JsonObject();
                c.addProperty("vcl_id", "2003");
                c.addProperty("mode", mode);
                c.addProperty("aout", "0");
                // Minute k gives each call its own time: k = 5 gives "08:05:00" on that day, and
                // the times stay distinct for k below 60.
                String t = day + String.format(" 08:%02d:00", k);
                c.addProperty("settime", t);
                c.addProperty("msgtime", t);
                JsonArray groups = new JsonArray();
                JsonObject g = new JsonObject();
                g.addProperty("mpg_group", "电源");
                groups.add(g);
                c.add("call_group_list", groups);
                JsonObject m = new JsonObject();
                m.addProperty("mpg_id", 2);
                m.addProperty("mpg_group", "电源");
                m.addProperty("mpg_type", 1);
                JsonArray cls = new JsonArray();
                JsonObject v = new JsonObject();
                v.addProperty("mbi_id", 103);
                v.addProperty("mbi_des", "电瓶电压");
                // The voltage is "2" followed by k, so the first call seeded on a day replies 20V,
                // which the details screen checks.
                v.addProperty("Comment", "2" + k + "V");
                cls.add(v);
                m.add("mbi_class", cls);
                JsonArray detail = new JsonArray();
                detail.add(m);
                c.add("detail", detail);
                s.getAsJsonArray("call_monitors").add(c);
            }
        });
    }

    @Test
    public void basicHistoryPagesByDateRangeAndOpensTheReply() {
        // The server gets 21 basic calls today, one 20 days ago and two parameter calls today;
        // only the basic ones belong on this tab.
        seedCalls(21, day(0), "1");
        seedCalls(1, day(-20), "1");
        seedCalls(2, day(0), "2");
        PaverCallbackActivity a = openCallback();
        ((RadioGroup) a.findViewById(R.id.rb_paver_callback)).getChildAt(1).performClick();
        // The history tab hides the commit bar.
        assertEquals(View.GONE, a.findViewById(R.id.layout_commit).getVisibility());
        ShebeiListTest.settle();
        PullToRefreshListView pull = a.findViewById(R.id.plv_basic);
        ListView l = pull.getRefreshableView();
        // A page holds 20 rows, so the 21st of today's calls needs a second page.
        waitUntil(() -> l.getAdapter() != null && l.getAdapter().getCount() == 20);
        // The default range starts six days back, which leaves out the call of 20 days ago.
        assertEquals(day(-6), ((EditText) a.findViewById(R.id.et_basic_start)).getText().toString());
        ShebeiListTest.scrollToEnd(l);
        // An upward drag at the list's end loads the next page.
        ShebeiListTest.drag(pull, -300);
        waitUntil(() -> l.getAdapter().getCount() == 21);

        // An earlier start date takes in the call-back of 20 days ago, on the second page.
        tap(a, R.id.iv_basic_start);
        DatePickerDialog picker = datePicker();
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -30);
        picker.updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShebeiListTest.settle();
        waitUntil(() -> day(-30).equals(((EditText) a.findViewById(R.id.et_basic_start)).getText().toString())
                && l.getAdapter().getCount() == 20);
        ShebeiListTest.scrollToEnd(l);
        ShebeiListTest.drag(pull, -300);
        // The count is 22: 21 calls today plus 1 from 20 days ago, and the older call ends up as
        // the last row, index 21.
        waitUntil(() -> l.getAdapter().getCount() == 22);
        View last = l.getAdapter().getView(21, null, l);
        assertTrue(screenText(last).contains(day(-20)));

        last.findViewById(R.id.tv_details).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        // The row's details tap starts the details screen with an explicit component.
        assertEquals(CallBackDetailsActivity.class.getName(), details.getComponent().getClassName());
        CallBackDetailsActivity d = (CallBackDetailsActivity) startIntent(details);
        assertEquals("基本信息", ((android.widget.TextView) d.findViewById(R.id.title_topbar)).getText().toString());
        ExpandableListView reply = d.findViewById(R.id.plv_callback_details);
        ExpandableListAdapter ad = reply.getExpandableListAdapter();
        // The reply's one group is the 电源 group that seedCalls gives each call.
        assertEquals(1, ad.getGroupCount());
        assertTrue(screenText(ad.getGroupView(0, false, null, reply)).contains("电源"));
        String child = screenText(ad.getChildView(0, 0, true, null, reply));
        // 20V holds because the only call of 20 days ago was seeded with k = 0.
        assertTrue(child, child.contains("电瓶电压") && child.contains("20V"));

        // An end date after today is refused and the list keeps its rows.
        tap(a, R.id.iv_basic_end);
        DatePickerDialog end = datePicker();
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 1);
        end.updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH));
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The end field stays at today, so the later date is refused.
        assertEquals(day(0), ((EditText) a.findViewById(R.id.et_basic_end)).getText().toString());
    }

    @Test
    public void parameterHistoryShowsGroupsAndAReplyWithoutDetailsSaysSo() {
        // The server gets two parameter calls yesterday and three basic ones today; the first one
        // seeded, index 0, then loses its detail.
        seedCalls(2, day(-1), "2");
        seedCalls(3, day(0), "1");
        // An empty detail array stands for a reply with no content.
        server.withState(s -> s.getAsJsonArray("call_monitors").get(0).getAsJsonObject().add("detail", new JsonArray()));
        PaverCallbackActivity a = openCallback();
        ((RadioGroup) a.findViewById(R.id.rb_paver_callback)).getChildAt(2).performClick();
        ShebeiListTest.settle();
        ListView l = ((PullToRefreshListView) a.findViewById(R.id.plv_param)).getRefreshableView();
        // Only the two parameter calls show on this tab.
        waitUntil(() -> l.getAdapter() != null && l.getAdapter().getCount() == 2);
        // Row 1 is the call whose detail was emptied; it still lists its 電源 group, which comes
        // from call_group_list rather than detail.
        View row = l.getAdapter().getView(1, null, l);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_group).getVisibility());
        assertTrue(screenText(row).contains("电源"));
        row.findViewById(R.id.tv_details).performClick();
        assertEquals("本次回叫没有回复内容！", lastToast());
        // No details screen starts for an empty reply.
        assertFalse(shadowOf(a).getNextStartedActivity() != null);
    }
}
