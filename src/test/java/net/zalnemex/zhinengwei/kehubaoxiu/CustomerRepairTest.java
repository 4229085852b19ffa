/*
 * Drives the customer repair-request list end to end under Robolectric, against the JSON state in
 * AppTest's server field. openRepairList signs in, finds the home-grid tile tagged "502", starts
 * the intent that click records, and waits for rows. The static helpers list, row, text, read,
 * service and swipeMenu are imported by the other test files in this package, so changing them
 * changes those tests too. Rows are read through the adapter rather than on-screen children, and
 * server-side effects are checked by reading the JSON state after each action.
 */
package net.zalnemex.zhinengwei.kehubaoxiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lee.pullrefresh.ui.paigong.ExPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.CustomerRepairActivity;
import net.zalnemex.zhinengwei.login.SignInTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Customer repair requests: D1 list and sort, D2 search, D3 reject and delete. */
public class CustomerRepairTest extends AppTest {

    /** Signs in, opens the main screen and taps its home tile 502: the repair list, loaded. */
    public static Activity openRepairList(String name, String password) {
        // The signed-in activity's next-screen intent is started here to get the main activity;
        // the same helper at the tile click turns the intent the grid click recorded into the
        // repair screen.
        Activity main = startIntent(SignInTest.nextScreen(SignInTest.signIn(name, password)));
        GridView grid = main.findViewById(R.id.fragment_main_grid);
        // The grid fills asynchronously, so the scan below would find no tile if it ran before the
        // adapter has items.
        waitUntil(() -> grid.getCount() > 0);
        View tile = null;
        // The loop stops at the first match because tile becomes non-null. getView builds a fresh
        // row each time, so tiles that are off-screen are found too. Only a tag equal to the
        // String "502" matches.
        for (int i = 0; i < grid.getCount() && tile == null; i++) {
            View v = grid.getAdapter().getView(i, null, grid);
            if ("502".equals(v.findViewById(R.id.main_grid_title).getTag(R.id.main_men_index))) {
                tile = v;
                // The freshly built row is clicked with its index as both position and id.
                grid.performItemClick(v, i, i);
            }
        }
        assertTrue("no tile 502", tile != null);
        // The class check catches a wrong tile having been clicked, since any tile would record
        // some intent.
        Activity a = startIntent(SignInTest.nextScreen(main));
        assertEquals(CustomerRepairActivity.class, a.getClass());
        ListView list = list(a, R.id.kehubaoxiu_listview);
        // Returns only once at least one row has loaded, so callers can read row 0 at once.
        settle(() -> list.getCount() > 0);
        return a;
    }


    /**
     * The screen holds a pull-to-refresh wrapper; the plain ListView inside it owns the adapter
     * and the row count.
     */
    static ListView list(Activity a, int id) {
        return ((ExPullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** The row view the list's adapter makes for position i (rows beyond the small screen included). */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * A wrong id fails loudly: a NullPointerException if the row lacks the view, a
     * ClassCastException if it is not a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A value read from the stand-in's state. */
    static <T> T read(Function<JsonObject, T> f) {
        // withState hands the state to a callback, so the value is carried out through a
        // one-element list; get(0) throws if the callback has not run by the time withState
        // returns.
        List<T> out = new ArrayList<>();
        server.withState(s -> out.add(f.apply(s)));
        return out.get(0);
    }

    /** Waits until the list shows n rows and the row at index i has the given date. */
    static void waitForRows(ListView list, int n, String... dates) {
        // Only the first dates.length rows are compared. For example n=3 with one date checks the
        // count and row 0 only, and no dates checks just the count.
        settle(() -> {
            if (list.getCount() != n) {
                return false;
            }
            for (int i = 0; i < dates.length; i++) {
                if (!text(row(list, i), R.id.baoxiu_item_yuyueshijian).equals(dates[i])) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Drags the list up at its end, as a user asks for the next page. */
    static void pullUp(View refreshView) {
        // The drag starts 5 px above the view's bottom and ends 400 px higher: for a height of 800
        // the y values are 795, 755, 395 and 395.
        float y = refreshView.getHeight() - 5;
        long t = android.os.SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y - 40},
                {MotionEvent.ACTION_MOVE, y - 400}, {MotionEvent.ACTION_UP, y - 400}}) {
            // Each pair holds the action code and y as floats; the action is cast back to int, x
            // stays 10, all events share one timestamp, and each is recycled after dispatch.
            MotionEvent ev = MotionEvent.obtain(t, t, (int) e[0], 10, e[1], 0);
            refreshView.dispatchTouchEvent(ev);
            ev.recycle();
        }
    }

    /** Taps the single button of the swipe menu of row i. */
    static void swipeMenu(ListView list, int i) {
        // Row i is cast to a ViewGroup whose second child holds the menu; that child's first child
        // is the tapped button, so a change to the row layout breaks this helper.
        ViewGroup r = (ViewGroup) row(list, i);
        ((ViewGroup) r.getChildAt(1)).getChildAt(0).performClick();
    }

    /**
     * Linear scan of the services array, comparing service_id as a string. It returns null when no
     * entry matches, which the delete test asserts.
     */
    static JsonObject service(JsonObject root, String id) {
        for (int i = 0; i < root.getAsJsonArray("services").size(); i++) {
            JsonObject s = root.getAsJsonArray("services").get(i).getAsJsonObject();
            if (s.get("service_id").getAsString().equals(id)) {
                return s;
            }
        }
        return null;
    }

    @Test
    public void listShowsTheRequestsAndSortsByTypeAndDate() {
        Activity a = openRepairList("zhangsan", "123456");
        ListView list = list(a, R.id.kehubaoxiu_listview);
        // first load: by date, oldest first ("1", arrow up)
        waitForRows(list, 3, "2024-04-02 08:30:00");
        View first = row(list, 0);
        assertEquals("ZX200-0001", text(first, R.id.baoxiu_item_jihao));
        assertEquals(a.getString(R.string.daipingjia), text(first, R.id.baoxiu_item_paigong));
        assertEquals("上海市黄浦区人民大道", text(first, R.id.baoxiu_item_shebeiweizhi));
        assertEquals(View.VISIBLE, first.findViewById(R.id.baoxiu_item_kehuque).getVisibility());
        assertEquals(a.getString(R.string.daipaigong), text(row(list, 2), R.id.baoxiu_item_paigong));

        // The type sort gives 7001, 7003, 7002, so the dates within it are out of order.
        a.findViewById(R.id.kehubaoxiu_relative_leixing).performClick(); // type, descending
        waitForRows(list, 3, "2024-05-18 09:30:00", "2024-04-02 08:30:00", "2024-05-16 10:00:00");
        assertEquals(a.getString(R.string.dingqijiancha1), text(row(list, 2), R.id.baoxiu_item_baoyang));

        // The expected order is the reverse of the first load.
        a.findViewById(R.id.kehubaoxiu_relative_baoxiuriqi).performClick(); // date, newest first
        waitForRows(list, 3, "2024-05-18 09:30:00", "2024-05-16 10:00:00", "2024-04-02 08:30:00");
    }

    @Test
    public void listLoadsTheNextPageWhenScrolledToItsEnd() {
        // Adds 22 copies of 7002 with ids 7100 to 7121, dated 2023-01-01 to 2023-01-22, making 25
        // requests. All are older than the three seeded ones, so the oldest-first page of 20 holds
        // only copies. Page two then has copies 21 and 22, then 7003, 7002 and 7001, so row 24 is
        // 2024-05-18.
        server.withState(root -> {
            for (int i = 0; i < 22; i++) {
                // deepCopy keeps each copy separate from 7002 and from the others. %02d pads the
                // day, so i=0 gives 2023-01-01.
                JsonObject s = service(root, "7002").deepCopy();
                s.addProperty("service_id", String.valueOf(7100 + i));
                s.addProperty("s_date", String.format("2023-01-%02d 10:00:00", i + 1));
                root.getAsJsonArray("services").add(s);
            }
        });
        Activity a = openRepairList("zhangsan", "123456");
        ListView list = list(a, R.id.kehubaoxiu_listview);
        waitForRows(list, 20, "2023-01-01 10:00:00");
        // Row 19, the end of the first page, is made the last visible row before the drag.
        list.setSelection(19);
        settle(() -> list.getLastVisiblePosition() == 19);
        // The touch events go to the pull-to-refresh wrapper, not the inner ListView that list()
        // returns.
        pullUp(a.findViewById(R.id.kehubaoxiu_listview));
        settle(() -> list.getCount() == 25);
        assertEquals("2024-05-18 09:30:00", text(row(list, 24), R.id.baoxiu_item_yuyueshijian));
    }

    /**
     * Returns whichever dialog Robolectric saw last, so it must be called right after the click
     * that shows the search dialog.
     */
    private static Dialog openSearch(Activity a) {
        a.findViewById(R.id.linearll).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Opens the picker under the given layout id, sets the date and confirms. month is 1-based
     * here and converted to the picker's 0-based month, so 5 means May. Idling the looper lets the
     * confirm callback update the search dialog before the next step.
     */
    private static void pickDate(Dialog search, int layout, int year, int month, int day) {
        search.findViewById(layout).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month - 1, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void searchByAgencyMachineTypeStatusAndDates() {
        Activity a = openRepairList("zhangsan", "123456");
        ListView list = list(a, R.id.kehubaoxiu_listview);
        waitForRows(list, 3, "2024-04-02 08:30:00");

        // an end before the start is refused and the dialog stays
        Dialog d = openSearch(a);
        // Start 2024-05-10 and end 2024-05-01: the end comes before the start.
        pickDate(d, R.id.comparechange_search_rl_begin, 2024, 5, 10);
        pickDate(d, R.id.comparechange_search_rl_end, 2024, 5, 1);
        d.findViewById(R.id.sousuo_tv_sousuo).performClick();
        assertEquals(a.getString(R.string.kaishibuxiaoyu), lastToast());
        assertTrue(d.isShowing());
        // sale_sum 1: the agency list comes from the server, "不限" first
        Spinner agency = d.findViewById(R.id.sousuo_sp_yonghu);
        // The agency spinner fills from the server, hence the wait. With three entries and the
        // text field gone, the spinner path is the one used.
        settle(() -> agency.getCount() == 3);
        assertEquals(View.GONE, d.findViewById(R.id.sousuo_et_yonghu).getVisibility());
        agency.setSelection(2); // 杭州代理点
        // Only the end changes; the start of 2024-05-10 picked earlier stays, giving 05-10 to
        // 05-31.
        pickDate(d, R.id.comparechange_search_rl_end, 2024, 5, 31);
        d.findViewById(R.id.sousuo_tv_sousuo).performClick();
        assertTrue(!d.isShowing());
        // Both 7002 (05-16) and 7001 (05-18) fall in that range, so it is the agency choice that
        // leaves only 7001.
        waitForRows(list, 1, "2024-05-18 09:30:00");
        assertEquals("搜索条件:2024.05.10-2024.05.31;",
                ((TextView) a.findViewById(R.id.sousuokuang)).getText().toString());

        // machine number, type 定期检查 and status 已派工, any agency; no dates picked again, so no date filter
        d = openSearch(a);
        ((Spinner) d.findViewById(R.id.sousuo_sp_yonghu)).setSelection(0);
        ((EditText) d.findViewById(R.id.sousuo_kehu_et_jihao)).setText("ZX200");
        select(d.findViewById(R.id.sousuo_sp_leixing), a.getString(R.string.dingqijianchaa));
        select(d.findViewById(R.id.sousuo_sp_zhuangtai), a.getString(R.string.yipaigong));
        d.findViewById(R.id.sousuo_tv_sousuo).performClick();
        // The remaining match is 7002, dated 2024-05-16.
        waitForRows(list, 1, "2024-05-16 10:00:00");
        assertEquals("ZX200-0001", text(row(list, 0), R.id.baoxiu_item_jihao));
    }

    /**
     * Selects the first entry equal to text; entries that are not Strings never match. A missing
     * entry fails the test instead of leaving the selection unchanged.
     */
    private static void select(Spinner s, String text) {
        for (int i = 0; i < s.getCount(); i++) {
            if (text.equals(s.getItemAtPosition(i))) {
                s.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    @Test
    public void rejectNeedsAReasonAndDeleteRemovesAFinishedRequest() {
        Activity a = openRepairList("zhangsan", "123456");
        ListView list = list(a, R.id.kehubaoxiu_listview);
        waitForRows(list, 3, "2024-04-02 08:30:00");

        swipeMenu(list, 2); // 7001, 待派工: "不修理"
        Dialog d = ShadowDialog.getLatestDialog();
        // Confirming with an empty reason only toasts, and 7001's status stays "1".
        d.findViewById(R.id.jujue_tv_shanchu).performClick();
        assertEquals(a.getString(R.string.jujueyuanyin), lastToast());
        assertEquals("1", read(s -> service(s, "7001").get("s_status").getAsString()));

        swipeMenu(list, 2);
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.jujue_edit)).setText("配件缺货");
        d.findViewById(R.id.jujue_tv_shanchu).performClick();
        // The rejected request leaves the list, which now holds 7003 and 7002.
        waitForRows(list, 2, "2024-04-02 08:30:00");
        assertEquals("6", read(s -> service(s, "7001").get("s_status").getAsString()));
        assertEquals("配件缺货", read(s -> service(s, "7001").get("reject_reason").getAsString()));

        swipeMenu(list, 0); // 7003, 待评价: "删除"
        d = ShadowDialog.getLatestDialog();
        // For a finished request the same menu asks to confirm a deletion instead of asking for a
        // reason.
        assertEquals("确认删除", ((TextView) d.findViewById(R.id.wenzi)).getText().toString());
        d.findViewById(R.id.jujue_tv_shanchu).performClick();
        // Only 7002 remains.
        waitForRows(list, 1, "2024-05-16 10:00:00");
        // service() returns null once 7003 is gone from the array.
        assertNull(read(s -> service(s, "7003")));
        // a fresh load agrees
        a.findViewById(R.id.kehubaoxiu_relative_baoxiuriqi).performClick();
        settle(() -> list.getCount() == 1);
    }
}
