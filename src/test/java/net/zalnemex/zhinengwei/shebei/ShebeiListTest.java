/*
 * Exercises the equipment list on the main screen's second tab against the fake server, and
 * provides the helpers that the detail tests reuse. openList signs in, builds NewMainActivity from
 * the sign-in flow's next intent, keeps its controller in the static mainScreen so tests can pause
 * and resume it, clicks the tab and waits for rows. The list, row, drag, scrollToEnd and settle
 * helpers reach and move pull-to-refresh lists; seedVehicles and follows change or read server
 * state through server.withState. Every action that starts a delayed reload is followed by settle
 * and then by a waitUntil on the adapter, because the list refreshes asynchronously.
 */
package net.zalnemex.zhinengwei.shebei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.concurrent.TimeUnit;

import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.callback.ui.PanelDetailsActivity;
import net.zalnemex.zhinengwei.callback.ui.PaverCallbackActivity;
import net.zalnemex.zhinengwei.login.SignInTest;
import net.zalnemex.zhinengwei.main.NewMainActivity;
import net.zalnemex.zhinengwei.shebei.bean.VclListItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Equipment list (main screen, second tab): C1 paging, C2 filters and search, C3 lock details and call, C4 follow, C5 jumps. */
public class ShebeiListTest extends AppTest {

    /** Signs in, opens the main screen and its equipment tab, and waits for the first page of the list. */
    public static Activity openList(String name, String password) {
        // The main activity is built from the intent that the sign-in flow produces, so it starts
        // with the same extras as after a real sign-in.
        mainScreen = Robolectric.buildActivity(NewMainActivity.class, SignInTest.nextScreen(SignInTest.signIn(name, password)));
        // setup runs create, start and resume, so the screen is live before the tab is clicked.
        Activity main = mainScreen.setup().get();
        RadioGroup tabs = main.findViewById(R.id.main_tabs_rg);
        // The child at index 1 of the tab group is the equipment tab.
        tabs.getChildAt(1).performClick();
        settle();
        // Waits for at least one row; an account with no vehicles would never meet this condition.
        waitUntil(() -> list(main).getAdapter().getCount() > 0);
        return main;
    }

    /** The main screen that openList started, to pause and resume it as other screens come and go. */
    public static ActivityController<NewMainActivity> mainScreen;

    /** Lets delayed starts run (lists refresh 500 ms after they are asked to), as a user waits for them. */
    public static void settle() {
        // 600 ms is 100 ms more than the 500 ms refresh delay, so a refresh asked for just before
        // has run by the time this returns.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    public static ListView list(Activity a) {
        // The id must name a PullToRefreshListView; its inner ListView holds the adapter.
        return ((PullToRefreshListView) a.findViewById(R.id.myshebeiactivity_listview)).getRefreshableView();
    }

    /** The row view of position i, as the list shows it. */
    public static View row(ListView l, int i) {
        // A null convertView makes the adapter inflate a new row on each call, so the view is not
        // the one on screen, but clicks on it still reach the listeners the adapter sets for that
        // position.
        return l.getAdapter().getView(i, null, l);
    }

    /** Drags the list by dy pixels (negative: up, to load more) and lets go. */
    public static void drag(PullToRefreshBase<?> v, float dy) {
        long t = SystemClock.uptimeMillis();
        // The start point keeps the gesture on screen: an upward drag of -300 goes down at 600,
        // moves to 450 and 300, and lifts at 300; a downward drag of 300 goes from 100 to 400.
        float y = dy < 0 ? 600 : 100;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        // Two moves 20 ms apart give the widget a gradual pull, as a finger would.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, y + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, y + dy, 0));
    }

    /** Scrolls the list so that its last row shows. */
    public static void scrollToEnd(ListView l) {
        // Selecting the last index scrolls there; an empty adapter would pass -1.
        l.setSelection(l.getAdapter().getCount() - 1);
        // Idling lets the scroll and layout callbacks run before the next gesture.
        ShadowLooper.idleMainLooper();
    }

    static VclListItem item(ListView l, int i) {
        // The adapter items must be VclListItem beans.
        return (VclListItem) l.getAdapter().getItem(i);
    }

    static Dialog latestDialog() {
        return waitForDialog();
    }

    /** Adds n copies of vehicle 2001 for zhangsan, numbered ZX200-1xx. */
    static void seedVehicles(int n) {
        // Copy k gets vcl_id 3100 + k and number ZX200-1(10 + k); with n = 22 that gives ids 3100
        // to 3121 and numbers ZX200-110 to ZX200-131.
        server.withState(s -> {
            JsonArray vs = s.getAsJsonArray("vehicles");
            JsonObject first = vs.get(0).getAsJsonObject();
            for (int k = 0; k < n; k++) {
                JsonObject v = first.deepCopy();
                v.addProperty("vcl_id", String.valueOf(3100 + k));
                v.addProperty("vcl_no", "ZX200-1" + (10 + k));
                vs.add(v);
            }
        });
    }

    @Test
    public void listPagesUpAndReloadsOnPullDown() {
        // With the three seeded machines this makes 25, which is a page of 20 and then 5 more.
        seedVehicles(22);
        Activity main = openList("zhangsan", "123456");
        PullToRefreshListView pull = main.findViewById(R.id.myshebeiactivity_listview);
        ListView l = list(main);
        assertEquals(20, l.getAdapter().getCount());
        assertTrue(screenText(row(l, 0)).contains("ZX200-0001"));
        // Working hours show with two decimals and an "h" suffix, so 1523.5 shows as 1523.50h and
        // 1600 as 1600.00h.
        assertTrue(screenText(row(l, 0)).contains("1523.50h"));
        assertTrue(screenText(row(l, 1)).contains("刘客户-杭州代理点"));

        scrollToEnd(l);
        drag(pull, -300);
        waitUntil(() -> l.getAdapter().getCount() == 25);
        // Position 24 is the last copy, ZX200-131.
        assertEquals("ZX200-131", item(l, 24).getVcl_no());

        // The server value changes first, so the pull-down must fetch anew; the list goes back to
        // a single page of 20.
        server.withState(s -> s.getAsJsonArray("vehicles").get(0).getAsJsonObject().addProperty("vcl_worktime", "1600"));
        // A pull-down refresh starts only from the top of the list.
        l.setSelection(0);
        ShadowLooper.idleMainLooper();
        drag(pull, 300);
        waitUntil(() -> l.getAdapter().getCount() == 20 && screenText(row(l, 0)).contains("1600.00h"));
    }

    @Test
    public void filtersAndSearchNarrowTheList() {
        Activity main = openList("zhangsan", "123456");
        ListView l = list(main);
        // The seed gives this account three machines.
        assertEquals(3, l.getAdapter().getCount());

        // Checking a radio button in the lock popup applies the filter and closes the popup.
        main.findViewById(R.id.relative_shifousuoding).performClick();
        PopupWindow lock = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((RadioButton) lock.getContentView().findViewById(R.id.rb_suoding)).setChecked(true);
        settle();
        waitUntil(() -> l.getAdapter().getCount() == 1 && "ZX360-0002".equals(item(l, 0).getVcl_no()));
        assertFalse(lock.isShowing());
        ((RadioButton) lock.getContentView().findViewById(R.id.rb_weisuoding)).setChecked(true);
        settle();
        waitUntil(() -> l.getAdapter().getCount() == 2);
        ((RadioButton) lock.getContentView().findViewById(R.id.rb_buxian)).setChecked(true);
        settle();
        waitUntil(() -> l.getAdapter().getCount() == 3);

        // The terminal-break filter follows the same pattern; its no-limit button restores all
        // three machines.
        main.findViewById(R.id.relative_xinxizhongduan).performClick();
        PopupWindow brk = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((RadioButton) brk.getContentView().findViewById(R.id.rb_zhongduan)).setChecked(true);
        settle();
        waitUntil(() -> l.getAdapter().getCount() == 1 && "ZX360-0002".equals(item(l, 0).getVcl_no()));
        ((RadioButton) brk.getContentView().findViewById(R.id.rb_buxian)).setChecked(true);
        settle();
        waitUntil(() -> l.getAdapter().getCount() == 3);

        // The repair filter uses its own popup with the same no-limit button.
        main.findViewById(R.id.relative_xiufuzhuangtai).performClick();
        PopupWindow repair = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((RadioButton) repair.getContentView().findViewById(R.id.rb_weixiufu)).setChecked(true);
        settle();
        waitUntil(() -> l.getAdapter().getCount() == 1 && "ZX360-0002".equals(item(l, 0).getVcl_no()));
        ((RadioButton) repair.getContentView().findViewById(R.id.rb_buxian)).setChecked(true);
        settle();
        waitUntil(() -> l.getAdapter().getCount() == 3);

        // The hour range applies only through the confirm button, not while typing.
        main.findViewById(R.id.relative_gongzuoshiijian).performClick();
        PopupWindow hours = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) hours.getContentView().findViewById(R.id.et_starttime)).setText("100");
        ((EditText) hours.getContentView().findViewById(R.id.et_endtime)).setText("1000");
        hours.getContentView().findViewById(R.id.relative_time_queding).performClick();
        settle();
        waitUntil(() -> l.getAdapter().getCount() == 1 && "ZX360-0002".equals(item(l, 0).getVcl_no()));
        // The same popup instance is shown again, so its no-limit button is reached through the
        // earlier reference.
        main.findViewById(R.id.relative_gongzuoshiijian).performClick();
        hours.getContentView().findViewById(R.id.relative_time_buxian).performClick();
        settle();
        waitUntil(() -> l.getAdapter().getCount() == 3);

        // The search dialog combines a customer name with an hour range; the filters take effect
        // together.
        main.findViewById(R.id.relative_sousuo).performClick();
        Dialog search = latestDialog();
        ((EditText) search.findViewById(R.id.sousuo_et_yonghu)).setText("陈客户");
        ((EditText) search.findViewById(R.id.sousuo_et_kaishi)).setText("50");
        ((EditText) search.findViewById(R.id.sousuo_et_jieshu)).setText("100");
        search.findViewById(R.id.sousuo_tv_sousuo).performClick();
        settle();
        waitUntil(() -> l.getAdapter().getCount() == 1 && "LT900-0003".equals(item(l, 0).getVcl_no()));
        assertFalse(search.isShowing());
        main.findViewById(R.id.relative_sousuo).performClick();
        Dialog again = latestDialog();
        // Start hours not below the end: refused with a message, the dialog stays for a correction.
        ((EditText) again.findViewById(R.id.sousuo_et_kaishi)).setText("900");
        ((EditText) again.findViewById(R.id.sousuo_et_jieshu)).setText("100");
        // A start of 900 above an end of 100 is refused with a toast.
        again.findViewById(R.id.sousuo_tv_sousuo).performClick();
        waitForToast("起始工作时间不能大于截止工作时间");
        assertTrue(again.isShowing());
        ((EditText) again.findViewById(R.id.sousuo_et_kaishi)).setText("");
        ((EditText) again.findViewById(R.id.sousuo_et_jieshu)).setText("");
        ((EditText) again.findViewById(R.id.sousuo_et_jihao)).setText("0002");
        // A partial machine number, with the hour fields cleared, finds the single matching
        // machine.
        again.findViewById(R.id.sousuo_tv_sousuo).performClick();
        settle();
        waitUntil(() -> l.getAdapter().getCount() == 1 && "ZX360-0002".equals(item(l, 0).getVcl_no()));
    }

    @Test
    public void lockDetailsShowAndTheDriverIsCalledAfterConfirming() {
        Activity main = openList("zhangsan", "123456");
        ListView l = list(main);
        // Row 0 has no lock details to show, so its button opens no dialog and the latest dialog
        // stays the same.
        Dialog before = ShadowDialog.getLatestDialog();
        row(l, 0).findViewById(R.id.iv_suochexiangqing).performClick();
        assertEquals(before, ShadowDialog.getLatestDialog());
        row(l, 1).findViewById(R.id.iv_suochexiangqing).performClick();
        Dialog locks = latestDialog();
        assertTrue(screenText(locks.getWindow().getDecorView()).contains("立即锁车"));
        // The close button dismisses the lock details dialog.
        locks.findViewById(R.id.tv_guanbi).performClick();
        assertFalse(locks.isShowing());

        // The phone button first asks for confirmation; only the positive button starts the call
        // to the driver's number.
        row(l, 0).findViewById(R.id.linearlayout_tel).performClick();
        AlertDialog call = (AlertDialog) latestDialog();
        assertTrue(screenText(call.getWindow().getDecorView()).contains("13600000001"));
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent dial = SignInTest.nextScreen(main);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13600000001", dial.getDataString());
    }

    static boolean follows(String userid, String vclId) {
        // A one-element array lets the lambda set the result, since a captured local cannot be
        // reassigned.
        boolean[] has = new boolean[1];
        server.withState(s -> {
            for (JsonElement a : s.getAsJsonArray("accounts")) {
                // Only accounts with an interests array count; |= keeps true once a match is
                // found, so duplicates change nothing.
                if (a.getAsJsonObject().get("userid").getAsString().equals(userid) && a.getAsJsonObject().has("interests")) {
                    for (JsonElement e : a.getAsJsonObject().getAsJsonArray("interests")) {
                        has[0] |= e.getAsString().equals(vclId);
                    }
                }
            }
        });
        return has[0];
    }

    @Test
    public void followChangesShowInBothLists() {
        Activity main = openList("zhangsan", "123456");
        ListView l = list(main);
        // The unfollow control shows while the machine is followed.
        assertEquals(View.VISIBLE, row(l, 0).findViewById(R.id.linearlayout_dingyue).getVisibility());
        row(l, 0).findViewById(R.id.linearlayout_dingyue).performClick();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, the row's isbooked becomes "0", the server drops the interest and the
        // control is hidden.
        waitUntil(() -> "0".equals(item(l, 0).getIsbooked()));
        assertFalse(follows("1001", "2001"));
        assertEquals(View.INVISIBLE, row(l, 0).findViewById(R.id.linearlayout_dingyue).getVisibility());

        // The title button opens the follow list; pausing the main screen mimics its leaving the
        // foreground, and the later resume makes it reload.
        main.findViewById(R.id.title_tv_right).performClick();
        mainScreen.pause();
        Activity follow = follow(main);
        settle();
        // The follow screen has no search bar of its own.
        assertNull(follow.findViewById(R.id.linearlayout_sousuo));
        PullToRefreshListView pull = follow.findViewById(R.id.shebei_guanzhu_listview);
        ListView fl = pull.getRefreshableView();
        waitUntil(() -> fl.getAdapter().getCount() == 3);
        // Sorted by yesterday's hours, most first: 8.5 (2001), 3 (2002), then LT900.
        assertTrue(screenText(row(fl, 0)).contains("ZX200-0001"));
        assertTrue(screenText(row(fl, 1)).contains("ZX360-0002"));
        // Sorting by yesterday's fault count puts 2002 first.
        follow.findViewById(R.id.relative_zuoriguzhangcishu).performClick();
        settle();
        waitUntil(() -> fl.getAdapter().getCount() == 3 && screenText(row(fl, 0)).contains("ZX360-0002"));

        // Following 2002 from this list updates both the server and the row's label.
        row(fl, 0).findViewById(R.id.tv_dingyue).performClick();
        waitUntil(() -> follows("1001", "2002"));
        waitUntil(() -> screenText(row(fl, 0)).contains(follow.getString(R.string.yiguanzhu)));

        follow.findViewById(R.id.title_tv_right).performClick();
        Dialog search = latestDialog();
        Spinner agencies = search.findViewById(R.id.sp_dailidian);
        // The agency spinner fills asynchronously with three entries.
        waitUntil(() -> agencies.getAdapter().getCount() == 3);
        agencies.setSelection(2);
        // Calling the listener directly runs the selection handler now instead of waiting for the
        // spinner to report it.
        agencies.getOnItemSelectedListener().onItemSelected(agencies, null, 2, 2);
        search.findViewById(R.id.linearlayout_sousuo).performClick();
        settle();
        waitUntil(() -> fl.getAdapter().getCount() == 1 && screenText(row(fl, 0)).contains("ZX360-0002"));

        // Closing the follow screen and resuming the main one makes the main list reload and show
        // the new follow on row 1.
        follow.finish();
        mainScreen.resume();
        settle();
        waitUntil(() -> l.getAdapter().getCount() == 3 && "1".equals(item(l, 1).getIsbooked()));
        assertTrue(screenText(row(l, 1)).contains("已订阅"));
    }

    @Test
    public void rowsLeadToServiceManagementPanelAndCallBack() {
        // Giving the third machine a 3.3 terminal enables its panel and call-back entries.
        server.withState(s -> s.getAsJsonArray("vehicles").get(2).getAsJsonObject().addProperty("tmnl_ver", "3.3"));
        Activity main = openList("zhangsan", "123456");
        ListView l = list(main);
        row(l, 1).findViewById(R.id.linearlayout_fuwuguanli).performClick();
        Intent service = shadowOf(main).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), service.getComponent().getClassName());
        // Service management reopens the main screen with fragment index 2; -1 as the default
        // shows the extra is missing.
        assertEquals(2, service.getIntExtra("fragmentindex", -1));

        // Only the paver (kind 2) with a 3.3 terminal offers the panel and the call-back.
        assertEquals(View.GONE, row(l, 0).findViewById(R.id.linearlayout_panel).getVisibility());
        View paver = row(l, 2);
        assertEquals(View.VISIBLE, paver.findViewById(R.id.linearlayout_panel).getVisibility());
        paver.findViewById(R.id.linearlayout_panel).performClick();
        Intent panel = shadowOf(main).getNextStartedActivity();
        assertEquals(PanelDetailsActivity.class.getName(), panel.getComponent().getClassName());
        // The panel screen takes only the machine id.
        assertEquals("2003", panel.getStringExtra("vcl_id"));
        paver.findViewById(R.id.iv_callback).performClick();
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(PaverCallbackActivity.class.getName(), back.getComponent().getClassName());
        // The call-back screen takes the whole list item as a Serializable extra.
        assertEquals("LT900-0003", ((VclListItem) back.getSerializableExtra("vclitem")).getVcl_no());
    }
}
