/*
 * Tests the message centre screens through the app's own UI against the shared test server.
 * messageCenter reaches the centre from the main screen's message entry. The helpers read list
 * rows as text with newlines turned into "|", open a row by clicking it and starting the intent it
 * produced, and copy a server message by msg_id. The tests cover per-type unread counts and the
 * subscription list, showing and deleting a lock notice, opening a web message, and paging a long
 * list. Any change to server state has to happen before the screens that read it are opened.
 */
package net.zalnemex.zhinengwei.xiaoxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.lee.pullrefresh.ui.paigong.ExPullToRefreshListView;

import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.lingjianyanzheng.PartScanTest;
import net.zalnemex.zhinengwei.login.SignInTest;
import net.zalnemex.zhinengwei.xiaoxi.ui.DingyueliebiaoActivity_;
import net.zalnemex.zhinengwei.xiaoxi.ui.FuwutongzhiActivity_;
import net.zalnemex.zhinengwei.xiaoxi.ui.MessageCenterActivity;
import net.zalnemex.zhinengwei.xiaoxi.ui.WebMessageActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** X1 message types with counts (home page message entry), X2 subscriptions, X3 one type's messages, X4 a web message. */
public class MessageCenterTest extends AppTest {

    /** The home page's message entry: the message centre, once it lists the types. */
    static ActivityController<MessageCenterActivity> messageCenter() {
        Activity main = PartScanTest.mainScreen();
        main.findViewById(R.id.rl_message).performClick();
        Intent next = SignInTest.nextScreen(main);
        assertEquals(MessageCenterActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MessageCenterActivity> c = Robolectric.buildActivity(MessageCenterActivity.class, next).setup();
        // Returns only once the type list has three rows, so callers can read rows 0 to 2 without
        // waiting again.
        settle(() -> types(c.get()).getAdapter().getCount() == 3);
        return c;
    }

    static ListView types(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.XiaoxizhongxinActivity_listview)).getRefreshableView();
    }

    static ListView messages(Activity a) {
        return ((ExPullToRefreshListView) a.findViewById(R.id.TongzhixiangqingActivity_listview)).getRefreshableView();
    }

    static String row(ListView l, int i) {
        // Builds row i afresh from the adapter, with no recycled view. A type with unread messages
        // reads as title|count|, and one without reads as title| (see rows 0 and 2 of the first
        // test).
        return screenText(l.getAdapter().getView(i, null, l)).replace('\n', '|');
    }

    static Activity open(Activity a, ListView l, int i) {
        // The click makes the current screen start an activity; that intent is taken from the
        // screen and launched, and the new activity is returned.
        shadowOf(l).performItemClick(i);
        return startIntent(SignInTest.nextScreen(a));
    }

    static JsonObject message(String id) {
        // The one-slot array carries the match out of the lambda, which cannot assign a local. The
        // result is null when no id matches; with duplicate ids the last match wins. It is a deep
        // copy, so later server changes do not alter it.
        JsonObject[] m = new JsonObject[1];
        server.withState(s -> s.getAsJsonArray("messages").forEach(e -> {
            if (e.getAsJsonObject().get("msg_id").getAsString().equals(id)) {
                m[0] = e.getAsJsonObject().deepCopy();
            }
        }));
        return m[0];
    }

    @Test
    public void messageTypesShowTheirUnreadCountsAndTheSubscriptions() {
        Activity c = messageCenter().get();
        assertEquals("工况分析|1|", row(types(c), 0));
        assertEquals("锁车通知|1|", row(types(c), 1));
        assertEquals("系统消息|", row(types(c), 2));

        TextView subscribe = c.findViewById(R.id.title_tv_right);
        assertEquals("订阅", subscribe.getText().toString());
        subscribe.performClick();
        Activity subs = startIntent(SignInTest.nextScreen(c));
        assertTrue(subs instanceof DingyueliebiaoActivity_);
        ListView l = subs.findViewById(R.id.dingyue_listview);
        assertEquals("工况分析|锁车通知|系统消息|", row(l, 0) + row(l, 1) + row(l, 2));
    }

    @Test
    public void messagesOfATypeAreListedDeletedAndWebOnesOpen() {
        ActivityController<MessageCenterActivity> center = messageCenter();
        Activity c = center.get();
        Activity lock = open(c, types(c), 1);
        assertTrue(lock instanceof FuwutongzhiActivity_);
        settle(() -> messages(lock).getAdapter().getCount() == 1);
        assertEquals("锁车通知", ((TextView) lock.findViewById(R.id.title_topbar)).getText().toString());
        // Columns are device, time and text; a type's list rows have a different layout from the
        // centre's type rows.
        assertEquals("ZX360-0002|2024-05-18 09:31:00|设备ZX360-0002已设置锁车|", row(messages(lock), 0));
        shadowOf(messages(lock)).performItemClick(0); // a lock notice has no page
        assertNull(shadowOf(lock).getNextStartedActivity());

        // A fresh row view is used, so the delete button is clicked directly without any swipe
        // gesture.
        ViewGroup r = (ViewGroup) messages(lock).getAdapter().getView(0, null, messages(lock));
        ((ViewGroup) r.getChildAt(1)).getChildAt(0).performClick(); // swipe menu: 删除
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the delete; the list then empties and message 10001 is gone
        // from the server.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(() -> messages(lock).getAdapter().getCount() == 0);
        assertNull(message("10001"));

        // Back in the centre: what was read and deleted no longer counts.
        lock.finish();
        // The centre is paused and resumed so that its resume path runs again; after that, the
        // lock row must show no count.
        center.pause().resume();
        settle(() -> row(types(c), 1).equals("锁车通知|"));
        assertEquals("工况分析|1|", row(types(c), 0));

        Activity analyses = open(c, types(c), 0);
        settle(() -> messages(analyses).getAdapter().getCount() == 1);
        Activity web = open(analyses, messages(analyses), 0);
        assertTrue(web instanceof WebMessageActivity_);
        assertEquals("4月工况分析", ((TextView) web.findViewById(R.id.title_topbar)).getText().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // Only the end of the URL is checked; the part before /web/ is not pinned down.
        assertTrue(url, url.endsWith("/web/analyse.html?vcl_id=2001&chart=month&date=2024-4"));
    }

    @Test
    public void longListsComePagedAndOnlyTheUsersOwnMessagesShow() {
        // Adds 22 unread copies of the third server message, with ids "20" to "221" and dates
        // 2024-03-01 to 03-22. The copy with id "20" is the oldest.
        server.withState(s -> {
            for (int i = 0; i < 22; i++) {
                JsonObject m = s.getAsJsonArray("messages").get(2).getAsJsonObject().deepCopy();
                m.addProperty("msg_id", "2" + i);
                m.addProperty("msg_time", String.format("2024-03-%02d 10:00:00", i + 1));
                m.addProperty("read", "0");
                s.getAsJsonArray("messages").add(m);
            }
        });
        Activity c = messageCenter().get();
        // The count is 22, so only the added copies are unread for this user.
        assertEquals("系统消息|22|", row(types(c), 2));
        Activity sys = open(c, types(c), 2);
        ListView l = messages(sys);
        // The first page holds 20 rows, newest first. Row 0 is the April notice, which is newer
        // than every copy.
        settle(() -> l.getAdapter().getCount() == 20);
        assertTrue(row(l, 0).startsWith("2024-04-20 12:00:00|系统将于今晚升级|"));
        // These steps move to the last row, scroll past the end, and then send an idle scroll
        // state to the list's own listener, which is what asks for the next page.
        l.setSelection(19);
        settle(() -> l.getLastVisiblePosition() == 19);
        l.scrollListBy(10000);
        settle(() -> true);
        shadowOf(l).getOnScrollListener().onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 23 rows means the second page added 3: the original notice plus 22 copies, with 10004
        // left out.
        settle(() -> l.getAdapter().getCount() == 23);
        assertTrue(row(l, 22).startsWith("2024-03-01 10:00:00|"));
        // lisi's copy of the notice (10004) is neither listed nor marked read.
        assertEquals("0", message("10004").get("read").getAsString());
        // Copy "20" was first shown on the second page (row 22), and it is still marked read.
        assertEquals("1", message("20").get("read").getAsString());
    }
}
