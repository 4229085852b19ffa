/*
 * Checks the pending-upload screens for items whose upload failed. One case is a log review queued
 * while the server had lost the log; the other is a new dispatch order queued while the server had
 * no vehicles. Each test queues the item, breaks server state, drives the upload service with
 * uploadServiceTicks, waits for the pending icon and opens the list behind it. The review row is
 * retried after the log is put back, and the order row is deleted. Shared steps come from
 * PaigongXiangqingTest, ShenheRizhiTest and PaigongXinzengTest.
 */
package net.zalnemex.zhinengwei.fuwuguanli;

import static net.zalnemex.zhinengwei.fuwuguanli.PaigongXiangqingTest.detail;
import static net.zalnemex.zhinengwei.fuwuguanli.PaigongXiangqingTest.dispatchList;
import static net.zalnemex.zhinengwei.fuwuguanli.PaigongXiangqingTest.log;
import static net.zalnemex.zhinengwei.fuwuguanli.PaigongXiangqingTest.logTab;
import static net.zalnemex.zhinengwei.fuwuguanli.PaigongXiangqingTest.rowsText;
import static net.zalnemex.zhinengwei.fuwuguanli.PaigongXiangqingTest.seedLog;
import static net.zalnemex.zhinengwei.fuwuguanli.ShenheRizhiTest.runStartedUploadService;
import static net.zalnemex.zhinengwei.fuwuguanli.ShenheRizhiTest.uploadServiceTicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lee.pullrefresh.ui.PullToRefreshBase;

import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliPaiGongXiangQingActivity;
import net.zalnemex.zhinengwei.fuwuguanli.ui.UpLoadoWdepaigongActivity_;
import net.zalnemex.zhinengwei.login.SignInTest;
import net.zalnemex.zhinengwei.fuwuguanli.ui.AddanjianweixiuActivity_;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.PaiGongFragment;

import org.junit.Test;

/** F6 pending uploads: failed review rows retried (UpLoadoWdepaigongActivity), failed dispatch rows deleted. */
public class PaigongDaishangchuanTest extends AppTest {

    private static ListView rows(Activity a, int id) {
        // Returns the inner ListView held by the pull-to-refresh wrapper with the given id.
        return ((PullToRefreshBase<ListView>) a.findViewById(id)).getRefreshableView();
    }

    private static void tapRowLabel(ListView l, int i, int id) {
        // Clicks a button on a freshly built row view, which runs the listener the adapter
        // attached even when the row is not laid out.
        l.getAdapter().getView(i, null, l).findViewById(id).performClick();
    }

    @Test
    public void failedReviewIsListedAndRetried() {
        // Seeds log 8102 as unfinished and not yet reviewed.
        seedLog("8102", "0", "0", "2024-05-19 10:00:00");
        FuWuguanliPaiGongXiangQingActivity a = detail(dispatchList("zhangsan", "123456"), 0);
        // A second detail screen started from the same intent stays on its first tab. Later, its
        // pending icon must stay hidden while a's shows.
        Activity other = startIntent(a.getIntent()); // a second detail screen, left on its first tab
        // logTab(a, 1) returns only once the review tab lists exactly the one seeded log.
        shadowOf(logTab(a, 1)).performItemClick(0);
        Activity review = startIntent(SignInTest.nextScreen(a));
        // Starts the upload service the app requested, so that the later uploadServiceTicks calls
        // have a service to drive.
        runStartedUploadService();
        settle(() -> screenText(review.getWindow().getDecorView()).contains("更换机油8102"));
        review.findViewById(R.id.fuwugl_rizhi_yiwancheng_shenhetongguo).performClick();
        waitForDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> review.getString(R.string.yijingjiarushangchuanduilie).equals(lastToast()));

        // A copy of log 8102 is kept before work_logs is emptied. The queued review then fails,
        // and the same log can be restored for the retry.
        JsonObject kept = log("8102");
        server.withState(root -> root.add("work_logs", new JsonArray()));
        uploadServiceTicks();
        View pending = a.findViewById(R.id.img_iv_right);
        settle(() -> pending.getVisibility() == View.VISIBLE);
        // The icon shows on a, which is on its log tab, but not on other, which never left its
        // first tab.
        assertEquals(View.GONE, other.findViewById(R.id.img_iv_right).getVisibility());
        pending.performClick();
        UpLoadoWdepaigongActivity_ u = (UpLoadoWdepaigongActivity_) startIntent(SignInTest.nextScreen(a));
        ListView l = rows(u, R.id.uoload_shangchuanrizhi_listview);
        // The up_fail text marks the row whose upload failed.
        settle(() -> rowsText(l).contains(u.getString(R.string.up_fail)));
        assertTrue(rowsText(l), rowsText(l).contains("ZX200-0001"));

        // The log is restored before the retry so that the second upload can succeed.
        server.withState(root -> root.getAsJsonArray("work_logs").add(kept));
        tapRowLabel(l, 0, R.id.wdpg_rizhi_list_chongshi);
        waitForDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming clears the failed mark at once. The upload itself happens on the next ticks,
        // after which the server shows audited "1" and the list empties.
        settle(() -> !rowsText(l).contains(u.getString(R.string.up_fail)));
        uploadServiceTicks();
        settle(() -> "1".equals(log("8102").get("audited").getAsString()));
        assertEquals("0", log("8102").get("audit_status").getAsString());
        settle(() -> l.getAdapter().getCount() == 0);
    }

    @Test
    public void failedDispatchOrderIsListedAndDeleted() {
        PaiGongFragment f = dispatchList("zhangsan", "123456");
        AddanjianweixiuActivity_ a = PaigongXinzengTest.newOrder(f);
        runStartedUploadService();
        PaigongXinzengTest.fillOrder(a);
        PaigongXinzengTest.submit(a, DialogInterface.BUTTON_POSITIVE);
        settle(() -> a.getString(R.string.yijingjiarushangchuanduilie).equals(lastToast()));
        // Emptying vehicles makes the queued new order fail on upload.
        server.withState(root -> root.add("vehicles", new JsonArray()));
        uploadServiceTicks();
        View pending = f.getView().findViewById(R.id.iv_daipaigong);
        // onResume is called on every poll, as returning to the fragment would, until the pending
        // icon shows.
        settle(() -> {
            f.onResume();
            return pending.getVisibility() == View.VISIBLE;
        });
        pending.performClick();
        Activity q = startIntent(SignInTest.nextScreen(f.getActivity()));
        ListView l = rows(q, R.id.Baoxiushangchuan_listview);
        settle(() -> rowsText(l).contains("上传失败"));
        assertTrue(rowsText(l), rowsText(l).contains("ZX200-0001") && rowsText(l).contains("陈客户"));
        tapRowLabel(l, 0, R.id.tv_chongshi);
        // On this dialog the negative button deletes the row without sending it, so the server
        // still holds only one order for vehicle 2001.
        waitForDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(() -> l.getAdapter().getCount() == 0);
        assertEquals(1, PaigongXinzengTest.ordersOf("2001").size());
    }
}
