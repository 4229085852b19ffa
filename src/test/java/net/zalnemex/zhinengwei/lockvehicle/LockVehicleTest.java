/*
 * Tests the remote vehicle-lock module reached from home tile 530 against the fake server. It
 * covers the vehicle list with its state counts, filters, search and paging, and the per-vehicle
 * settings screen with lock and unlock tabs. It also covers submission confirmed by an SMS code,
 * opening a vehicle from a push message, and the records and reports tabs. vehicleList signs in
 * and waits for data, openVehicle taps a row and starts the screen it requested, and typeRows
 * switches tab and returns the shown fragment's rows. setDetail ticks a row and hands the detail
 * screen's result back by hand, because Robolectric does not deliver results between screens.
 * Tests seed server state before opening a screen and read it back afterwards.
 */
package net.zalnemex.zhinengwei.lockvehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import com.amap.api.maps.MapView;

import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.gongkuang.StatisticsTest;
import net.zalnemex.zhinengwei.lockvehicle.ui.LockVehicleSettingActivity;
import net.zalnemex.zhinengwei.lockvehicle.ui.SearchActivity;
import net.zalnemex.zhinengwei.lockvehicle.ui.VehilceListActivity;
import net.zalnemex.zhinengwei.push.MipushTestActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Remote vehicle lock (home tile 530): vehicle list, lock state, lock / unlock settings, records, reports. */
public class LockVehicleTest extends AppTest {

    /** Lets the list's delayed pull-down start (500 ms) and waits for its rows. */
    static void settle() {
        // Runs every main-looper task due within the next 600 ms of virtual time, which covers the
        // 500 ms delay.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    /** Signs in, taps the home tile 530 and waits for the vehicle list's first page and counts. */
    public static Activity vehicleList(String name, String password) {
        // Once tapped, the tile must start the vehicle list screen.
        Activity a = StatisticsTest.tapTile(StatisticsTest.mainScreen(name, password), "530");
        assertTrue(a instanceof VehilceListActivity);
        settle();
        // Rows and counts arrive separately, so both are awaited; the count checkbox's label stays
        // empty until the counts are shown.
        waitUntil(() -> rows(a).getAdapter().getCount() > 0 && !"".equals(count(a, R.id.fragment_vehilce_chb_unsetting)));
        return a;
    }

    static ListView rows(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.fragment_vehilce_list_listview)).getRefreshableView();
    }

    static String count(Activity a, int id) {
        // Each state filter is a checkbox whose label is its vehicle count.
        return ((CheckBox) a.findViewById(id)).getText().toString();
    }

    static String rowText(ListView list, int i) {
        // Builds a fresh row view with no recycled view, so its text reflects the adapter's item
        // at i.
        return screenText(list.getAdapter().getView(i, null, list));
    }

    /** Taps the list row whose text holds vclNo and returns the lock screen it opens. */
    static LockVehicleSettingActivity openVehicle(Activity list, String vclNo) {
        ListView l = rows(list);
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            if (rowText(l, i).contains(vclNo)) {
                // Fires the list's item-click listener with the built row, its position and id, as
                // a real tap would.
                l.performItemClick(l.getAdapter().getView(i, null, l), i, l.getAdapter().getItemId(i));
                ShadowActivity.IntentForResult next = shadowOf(list).getNextStartedActivityForResult();
                LockVehicleSettingActivity a = (LockVehicleSettingActivity) startIntent(next.intent);
                // The status text is empty until the vehicle's lock state has loaded.
                waitUntil(() -> !text(a, R.id.activity_lock_vehicle_setting_tv_setting_status).isEmpty());
                return a;
            }
        }
        throw new AssertionError("no row " + vclNo);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The rows (lock or unlock types) of the tab now shown. */
    static ViewGroup typeRows(Activity a, int tab) {
        a.findViewById(tab).performClick();
        // The fragment count is checked first so the search runs only once the tab has added a
        // fragment.
        waitUntil(() -> a.getFragmentManager().getFragments().size() > 0 && visibleRows(a) != null);
        return visibleRows(a);
    }

    private static ViewGroup visibleRows(Activity a) {
        for (android.app.Fragment f : a.getFragmentManager().getFragments()) {
            // Only the lock and unlock fragments hold fragment_lock_setting_paraent; the first
            // visible one with it is returned.
            if (f.isVisible() && f.getView() != null && f.getView().findViewById(R.id.fragment_lock_setting_paraent) != null) {
                return f.getView().findViewById(R.id.fragment_lock_setting_paraent);
            }
        }
        return null;
    }

    static CheckBox box(ViewGroup rows, int i) {
        // Each child row carries the checkbox that selects its lock or unlock type.
        return rows.getChildAt(i).findViewById(R.id.item_lock_vehicle_chb_type);
    }

    /** Fetches the SMS code, types it (or a wrong one), submits and confirms the dialog. */
    static void submitWithCode(LockVehicleSettingActivity a, boolean rightCode) {
        // Remembers the previous valid code, so a freshly issued one can be told apart from it.
        String before = server.lastValidCode("zhangsan");
        a.findViewById(R.id.btn_get_verifycode).performClick();
        // The screen keeps the code of the answer: wait until that answer has closed the progress dialog.
        waitUntil(() -> server.lastValidCode("zhangsan") != null && !server.lastValidCode("zhangsan").equals(before)
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
        String code = server.lastValidCode("zhangsan");
        ((EditText) a.findViewById(R.id.ed_code)).setText(rightCode ? code : "000000".equals(code) ? "111111" : "000000");
        a.findViewById(R.id.btn_commit).performClick();
    }

    static JsonObject vehicle(String vclId) {
        JsonObject[] v = new JsonObject[1];
        // Scans every vehicle and keeps a deep copy of the last one with the id, or null when none
        // matches.
        server.withState(s -> {
            for (com.google.gson.JsonElement e : s.getAsJsonArray("vehicles")) {
                if (e.getAsJsonObject().get("vcl_id").getAsString().equals(vclId)) {
                    v[0] = e.getAsJsonObject().deepCopy();
                }
            }
        });
        return v[0];
    }

    @Test
    public void listShowsCountsFiltersByStateAndSearches() {
        Activity a = vehicleList("zhangsan", "123456");
        ListView l = rows(a);
        // The seeded state holds two vehicles.
        assertEquals(2, l.getAdapter().getCount());
        assertTrue(rowText(l, 0) + rowText(l, 1), (rowText(l, 0) + rowText(l, 1)).contains("杭州代理点-刘客户"));
        // One vehicle is unset, one locked, and none new or awaiting execution.
        assertEquals("1", count(a, R.id.fragment_vehilce_chb_unsetting));
        assertEquals("0", count(a, R.id.fragment_vehilce_chb_new_machine));
        assertEquals("1", count(a, R.id.fragment_vehilce_chb_locked));
        assertEquals("0", count(a, R.id.fragment_vehilce_chb_unexecute));

        // Ticking a state filter narrows the list to the locked vehicle, and ticking it again
        // clears the filter.
        a.findViewById(R.id.fragment_vehilce_chb_locked).performClick();
        settle();
        waitUntil(() -> l.getAdapter().getCount() == 1);
        assertTrue(rowText(l, 0).contains("ZX360-0002"));
        a.findViewById(R.id.fragment_vehilce_chb_locked).performClick();
        settle();
        waitUntil(() -> l.getAdapter().getCount() == 2);

        // The title's right button opens the search screen for a result.
        a.findViewById(R.id.title_tv_right).performClick();
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        SearchActivity search = (SearchActivity) startIntent(next.intent);
        ((TextView) search.findViewById(R.id.activity_search_ed_username)).setText("陈");
        ((TextView) search.findViewById(R.id.activity_search_ed_workhour_beg)).setText("1000");
        search.findViewById(R.id.activity_search_btn_search).performClick();
        // The search screen's result is handed back by hand, after which the list reloads with the
        // filter.
        shadowOf(a).receiveResult(next.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        waitUntil(() -> l.getAdapter().getCount() == 1);
        assertTrue(rowText(l, 0).contains("ZX200-0001"));
    }

    @Test
    public void nextPageIsAppendedAndTheStateFiltersWorkAgain() {
        server.withState(s -> {
            JsonArray vs = s.getAsJsonArray("vehicles");
            JsonObject base = vs.get(0).getAsJsonObject();
            // Adds 21 copies of the first vehicle with ids 9100 to 9120 and numbers PG-100 to
            // PG-120. That makes 23 vehicles, 22 of them unset: the first vehicle plus its copies.
            for (int i = 0; i < 21; i++) {
                JsonObject v = base.deepCopy();
                v.addProperty("vcl_id", "9" + (100 + i));
                v.addProperty("vcl_no", "PG-" + (100 + i));
                vs.add(v);
            }
        });
        Activity a = vehicleList("zhangsan", "123456");
        ListView l = rows(a);
        // The first page shows 20 rows.
        assertEquals(20, l.getAdapter().getCount());
        assertEquals("22", count(a, R.id.fragment_vehilce_chb_unsetting));
        // Selecting the last row and reporting an idle scroll lets the list's scroll listener see
        // the end and load the next page: 20 + 3 = 23.
        l.setSelection(19);
        ShadowLooper.idleMainLooper();
        shadowOf(l).getOnScrollListener().onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil(() -> l.getAdapter().getCount() == 23);
        // While a page loads the filters may be disabled; after the load each of the four is
        // usable again.
        for (int id : new int[] {R.id.fragment_vehilce_chb_unsetting, R.id.fragment_vehilce_chb_new_machine,
                R.id.fragment_vehilce_chb_locked, R.id.fragment_vehilce_chb_unexecute}) {
            assertTrue(a.findViewById(id).isEnabled());
        }
    }

    @Test
    public void vehicleShowsItsLockStateAlsoWhenOpenedFromAPushMessage() {
        LockVehicleSettingActivity a = openVehicle(vehicleList("zhangsan", "123456"), "ZX360-0002");
        assertEquals("ZX360-0002", text(a, R.id.activity_lock_vehicle_setting_tv_title));
        assertEquals("杭州市西湖区文三路", text(a, R.id.activity_lock_vehicle_setting_tv_location));
        assertTrue(((CheckBox) a.findViewById(R.id.chb_lock_status)).isChecked());
        assertTrue(text(a, R.id.activity_lock_vehicle_setting_tv_setting_status).contains("立即锁车"));

        Intent push = new Intent(RuntimeEnvironment.getApplication(), MipushTestActivity.class);
        // Three levels of string-encoded JSON: the message body holds a custom string, whose
        // content is itself a string naming the vehicle number.
        push.putExtra("body", "{\"body\":{\"custom\":\"{\\\"type\\\":6,\\\"content\\\":\\\"{\\\\\\\"vcl_no\\\\\\\":\\\\\\\"ZX360-0002\\\\\\\"}\\\"}\"}}");
        start(MipushTestActivity.class, push);
        Intent[] next = new Intent[1];
        // The push screen starts the next screen from the application, so the shadow application
        // is polled for its intent.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LockVehicleSettingActivity.class.getName(), next[0].getComponent().getClassName());
        Activity fromPush = startIntent(next[0]);
        waitUntil(() -> !text(fromPush, R.id.activity_lock_vehicle_setting_tv_setting_status).isEmpty());
        assertEquals("ZX360-0002", text(fromPush, R.id.activity_lock_vehicle_setting_tv_title));
        assertTrue(text(fromPush, R.id.activity_lock_vehicle_setting_tv_setting_status).contains("立即锁车"));
    }
    /** Ticks row i of a settings tab; the settings screen it opens is filled by fill and its answer handed back. */
    static void setDetail(Activity a, ViewGroup rows, int i, Consumer<Activity> fill) {
        // Ticking a row opens its detail screen for a result.
        box(rows, i).performClick();
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        Activity d = startIntent(next.intent);
        fill.accept(d);
        // The detail screen must finish itself once its values are accepted.
        assertTrue(d.isFinishing());
        // Hands the detail screen's result code and intent to the settings screen as Android
        // would.
        shadowOf(a).receiveResult(next.intent, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
    }

    static void set(Activity d, int id, String value) {
        // Waits because the detail screen's fields may appear only after its content is added.
        waitUntil(() -> d.findViewById(id) != null);
        ((TextView) d.findViewById(id)).setText(value);
    }

    static void confirm() {
        waitForDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Today shifted by offset days in the default time zone, formatted as yyyy-MM-dd.
     */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static void longPress(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // DOWN, then 800 ms of virtual time, beyond the platform's long-press timeout, then UP at
        // the same point; the UP's event time is the advanced uptime.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void lockConditionsAreSetWithTheSmsCodeAndThenShow() {
        LockVehicleSettingActivity a = openVehicle(vehicleList("zhangsan", "123456"), "ZX200-0001");
        // A vehicle without locks shows the not-set status.
        assertEquals("未设置", text(a, R.id.activity_lock_vehicle_setting_tv_setting_status));
        ViewGroup rows = typeRows(a, R.id.lock_tab_lock);
        // The lock tab offers five lock types.
        assertEquals(5, rows.getChildCount());

        setDetail(a, rows, 0, d -> {
            set(d, R.id.fragment_date_lock_detail_ed_date, "2031-05-01");
            d.findViewById(R.id.fragment_date_lock_detail_btn_ok).performClick();
        });
        assertEquals("锁车日期:2031-05-01", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_detail)).getText().toString());
        setDetail(a, rows, 1, d -> {
            set(d, R.id.fragment_work_hours_detail_ed_workhours, "2000");
            d.findViewById(R.id.fragment_work_hours_detail_btn_ok).performClick();
        });
        // The map must be laid out before the centre point can be pressed; the long press fills
        // the radius field.
        setDetail(a, rows, 2, d -> {
            waitUntil(() -> d.findViewById(R.id.mapview) != null && d.findViewById(R.id.mapview).getHeight() > 0);
            MapView map = d.findViewById(R.id.mapview);
            longPress(map, map.getWidth() / 2f, map.getHeight() / 2f);
            waitUntil(() -> !((TextView) d.findViewById(R.id.ed_radius)).getText().toString().isEmpty());
            d.findViewById(R.id.btn_commit).performClick();
        });
        setDetail(a, rows, 3, d -> {
            set(d, R.id.fragment_date_loop_lock_detail_ed_date, day(30));
            d.findViewById(R.id.fragment_date_loop_lock_detail_tv_times).performClick();
            // Tapping the times field opens a popup list of period counts; index 11 is the twelfth
            // entry, which later shows as 12 periods.
            ListView periods = (ListView) findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
            periods.performItemClick(periods.getAdapter().getView(11, null, periods), 11, 11);
            d.findViewById(R.id.fragment_date_loop_lock_detail_btn_ok).performClick();
        });
        // The last row needs no detail screen; it asks for confirmation in a dialog instead.
        box(rows, 4).performClick();
        confirm();

        // A wrong code is refused with a toast and nothing is saved.
        submitWithCode(a, false);
        assertEquals("验证码错误", lastToast());
        submitWithCode(a, true);
        confirm();
        waitUntil(() -> text(a, R.id.activity_lock_vehicle_setting_tv_setting_status).contains("立即锁车"));
        String shown = text(a, R.id.activity_lock_vehicle_setting_tv_setting_status);
        // Each lock that was set shows as its own line of the status.
        for (String line : new String[] {"日期锁车 2031-05-01\n", "工作小时锁车 2000\n", "区域锁车 半径3.000公里\n",
                "分期锁车 " + day(30) + " 共12期\n"}) {
            assertTrue(shown, shown.contains(line));
        }
        JsonObject v = vehicle("2001");
        // The server now holds lock state 3 and one lock per ticked type, five in all.
        assertEquals(3, v.get("lockstate").getAsInt());
        assertEquals(5, v.getAsJsonArray("locks").size());
        for (com.google.gson.JsonElement e : v.getAsJsonArray("locks")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("locktypedetail").getAsInt() == 3) {
                // the centre goes back in GPS terms, near the vehicle (31.2304, 121.4737)
                assertEquals(31.2304, l.get("lockla").getAsDouble(), 0.01);
                assertEquals(121.4737, l.get("locklo").getAsDouble(), 0.01);
            }
        }
        // After a successful submission the type checkboxes are cleared.
        assertFalse(box(rows, 0).isChecked());
    }

    private static View findList(View v) {
        // Finds a ListView that is the view itself or one of its direct children, nothing deeper;
        // a view that is neither a ListView nor a ViewGroup fails the cast.
        if (v instanceof ListView) {
            return v;
        }
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof ListView) {
                return g.getChildAt(i);
            }
        }
        throw new AssertionError("no list in the popup");
    }

    @Test
    public void submitNeedsATypeAndACodeAndWorkHoursNeedAValue() {
        LockVehicleSettingActivity a = openVehicle(vehicleList("zhangsan", "123456"), "ZX200-0001");
        ViewGroup rows = typeRows(a, R.id.lock_tab_lock);
        // Submitting without a ticked type is refused before anything else is checked.
        a.findViewById(R.id.btn_commit).performClick();
        assertEquals("请先选择锁车类型", lastToast());
        box(rows, 1).performClick();
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        Activity d = startIntent(next.intent);
        waitUntil(() -> d.findViewById(R.id.fragment_work_hours_detail_btn_ok) != null);
        // An empty work-hours value keeps the detail screen open with a toast.
        d.findViewById(R.id.fragment_work_hours_detail_btn_ok).performClick();
        assertEquals("请填写工作小时数", lastToast());
        ((TextView) d.findViewById(R.id.fragment_work_hours_detail_ed_workhours)).setText("800");
        d.findViewById(R.id.fragment_work_hours_detail_btn_ok).performClick();
        shadowOf(a).receiveResult(next.intent, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        // A submission made without first fetching an SMS code is refused.
        a.findViewById(R.id.btn_commit).performClick();
        assertEquals("请获取验证码!", lastToast());
        // Nothing reached the server.
        assertEquals(0, vehicle("2001").getAsJsonArray("locks").size());
    }

    @Test
    public void unlockRemovesTheChosenLocksWithTheLoopUnlockDate() {
        server.withState(s -> {
            JsonObject v = s.getAsJsonArray("vehicles").get(0).getAsJsonObject();
            JsonArray locks = v.getAsJsonArray("locks");
            // Seeds four locks with detail types 1 to 4: type 2 holds 900 work hours, type 3 a
            // radius of 2.000, and the others a date; type 4 also gets locklo 6.0.
            for (int d = 1; d <= 4; d++) {
                JsonObject l = new JsonObject();
                l.addProperty("locktype", 1);
                l.addProperty("locktypedetail", d);
                l.addProperty("lockpara", d == 2 ? "900" : d == 3 ? "2.000" : "2031-01-01");
                l.addProperty("locklo", d == 4 ? 6.0 : 0.0);
                l.addProperty("lockla", 0.0);
                locks.add(l);
            }
            v.addProperty("lockstate", 4);
        });
        LockVehicleSettingActivity a = openVehicle(vehicleList("zhangsan", "123456"), "ZX200-0001");
        assertTrue(text(a, R.id.activity_lock_vehicle_setting_tv_setting_status).contains("工作小时锁车 900"));
        ViewGroup rows = typeRows(a, R.id.lock_tab_unlock);
        // The unlock tab offers six rows.
        assertEquals(6, rows.getChildCount());
        box(rows, 1).performClick();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Picks year entry 2 and month entry 6; the check below shows these as next year and July.
        Consumer<Activity> july = d -> {
            d.findViewById(R.id.tv_year).performClick();
            ListView years = (ListView) findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
            years.performItemClick(years.getAdapter().getView(2, null, years), 2, 2);
            d.findViewById(R.id.tv_month).performClick();
            ListView months = (ListView) findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
            months.performItemClick(months.getAdapter().getView(6, null, months), 6, 6);
            d.findViewById(R.id.btn_ok).performClick();
        };
        // Row 3 asks for an unlock date through its detail screen.
        setDetail(a, rows, 3, july);
        assertEquals("日期:" + (year + 1) + "/7/01", ((TextView) rows.getChildAt(3).findViewById(R.id.tv_detail)).getText().toString());
        // unticked, the row drops its date; ticked again, it is asked anew
        box(rows, 3).performClick();
        assertEquals("", ((TextView) rows.getChildAt(3).findViewById(R.id.tv_detail)).getText().toString());
        setDetail(a, rows, 3, july);
        submitWithCode(a, true);
        confirm();
        // The work-hours lock was removed by row 1.
        waitUntil(() -> !text(a, R.id.activity_lock_vehicle_setting_tv_setting_status).contains("900"));
        String shown = text(a, R.id.activity_lock_vehicle_setting_tv_setting_status);
        // Only the work-hours and period locks were removed; the date and area locks remain.
        assertTrue(shown, shown.contains("日期锁车 2031-01-01") && shown.contains("区域锁车") && !shown.contains("分期锁车"));

        server.withState(s -> {
            JsonArray recs = s.getAsJsonArray("lock_records");
            // The newest lock record is the unlock just made and carries the chosen date.
            JsonObject unlock = recs.get(recs.size() - 1).getAsJsonObject();
            assertTrue(unlock.toString(), unlock.toString().contains((year + 1) + "/7/01"));
        });
    }

    @Test
    public void recordsAndDailyReportsFollowTheDateRange() {
        server.withState(s -> {
            // Seeds two records for vehicle 2002: one set 20 days ago by another account, and a
            // copy set yesterday by the signed-in account with a reply time.
            JsonObject old = new JsonObject();
            old.addProperty("vcl_id", "2002");
            old.addProperty("settime", day(-20) + " 09:00:00");
            old.addProperty("setaccount", "lisi");
            old.addProperty("setperson", "李四");
            old.addProperty("replaytime", "");
            old.addProperty("setmode", "1");
            JsonArray lines = new JsonArray();
            JsonObject line = new JsonObject();
            line.addProperty("locktype", "锁车");
            line.addProperty("lockcontent", "日期锁车 2030-01-01");
            lines.add(line);
            old.add("locklist", lines);
            s.getAsJsonArray("lock_records").add(old);
            JsonObject now = old.deepCopy();
            now.addProperty("settime", day(-1) + " 10:00:00");
            now.addProperty("setaccount", "zhangsan");
            now.addProperty("replaytime", day(-1) + " 10:01:00");
            now.getAsJsonArray("locklist").get(0).getAsJsonObject().addProperty("lockcontent", "立即锁车");
            s.getAsJsonArray("lock_records").add(now);
        });
        LockVehicleSettingActivity a = openVehicle(vehicleList("zhangsan", "123456"), "ZX360-0002");
        a.findViewById(R.id.lock_tab_record).performClick();
        settle();
        // The records tab hides the commit bar.
        assertEquals(View.GONE, a.findViewById(R.id.layout_commit).getVisibility());
        // Only yesterday's record is listed, so the older one falls outside the tab's date range.
        waitUntil(() -> shownList(a) != null && shownList(a).getAdapter().getCount() == 1);
        String row = rowText(shownList(a), 0);
        assertTrue(row, row.contains("zhangsan") && row.contains("锁车(立即锁车)") && row.contains("成功"));

        a.findViewById(R.id.lock_tab_report).performClick();
        settle();
        waitUntil(() -> shownList(a) != null && shownList(a).getAdapter().getCount() == 1);
        // The reports tab lists one row for yesterday.
        assertTrue(rowText(shownList(a), 0).contains(day(-1)));
    }

    /** The list of the records or reports tab now shown. */
    private static ListView shownList(Activity a) {
        for (android.app.Fragment f : a.getFragmentManager().getFragments()) {
            // Returns the list of the first visible fragment that holds carport_listview, or null
            // while none is visible.
            if (f.isVisible() && f.getView() != null && f.getView().findViewById(R.id.carport_listview) != null) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.carport_listview)).getRefreshableView();
            }
        }
        return null;
    }
}
