/*
 * Helpers and tests for the screens that read and review an order's work logs. openLog reaches a
 * log by going from the dispatch list to the order detail, clicking a row in its log tab and
 * starting the screen that row asked for. runStartedUploadService builds UpDataService from the
 * intent a screen used to start it, and uploadServiceTicks moves the main looper past the
 * service's delayed start so queued rows are sent. An audited log opens in a read-only screen,
 * while a pending one opens in a screen where a reject needs a reason and is queued, then sent.
 */
package net.zalnemex.zhinengwei.fuwuguanli;

import static net.zalnemex.zhinengwei.fuwuguanli.PaigongXiangqingTest.detail;
import static net.zalnemex.zhinengwei.fuwuguanli.PaigongXiangqingTest.dispatchList;
import static net.zalnemex.zhinengwei.fuwuguanli.PaigongXiangqingTest.log;
import static net.zalnemex.zhinengwei.fuwuguanli.PaigongXiangqingTest.logTab;
import static net.zalnemex.zhinengwei.fuwuguanli.PaigongXiangqingTest.seedLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliPaiGongXiangQingActivity;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliRizhishenheActivity_;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliRizhishenheyiwanchengActivity_;
import net.zalnemex.zhinengwei.login.SignInTest;
import net.zalnemex.zhinengwei.service.UpDataService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** F3 reading an audited log and reviewing a pending one (queued AuditLog, sent by the upload service). */
public class ShenheRizhiTest extends AppTest {

    /** Creates the upload service that a screen asked Android to start, as Android would. */
    public static void runStartedUploadService() {
        Intent[] i = new Intent[1];
        // getNextStartedService consumes intents one at a time, so any other started services are
        // skipped until one names UpDataService.
        waitUntil(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && i[0].getComponent().getClassName().equals(UpDataService.class.getName()));
        // create() then startCommand(flags 0, startId 1) runs the service through onCreate and
        // onStartCommand.
        Robolectric.buildService(UpDataService.class, i[0]).create().startCommand(0, 1);
    }

    /** Lets the upload service's delayed start pass (10 s) so it sends the queued rows. */
    public static void uploadServiceTicks() {
        // Advances the main looper by 11 seconds, one more than the 10-second delay, so the
        // delayed send has already run.
        ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS);
    }

    private static Activity openLog(int row, int rows) {
        FuWuguanliPaiGongXiangQingActivity a = detail(dispatchList("zhangsan", "123456"), 0);
        ListView l = logTab(a, rows);
        // Which screen class opens depends on the seeded log's state:
        // FuWuguanliRizhishenheActivity_ for an audited log,
        // FuWuguanliRizhishenheyiwanchengActivity_ for a pending one.
        shadowOf(l).performItemClick(row);
        return startIntent(SignInTest.nextScreen(a));
    }

    @Test
    public void auditedLogOpensReadOnlyWithItsContent() {
        seedLog("8101", "1", "1", "2024-05-18 10:00:00");
        Activity a = openLog(0, 1);
        assertTrue(a instanceof FuWuguanliRizhishenheActivity_);
        // The screen has loaded once the log's title text shows anywhere in the window.
        settle(() -> screenText(a.getWindow().getDecorView()).contains("更换机油8101"));
        String t = screenText(a.getWindow().getDecorView());
        assertTrue(t, t.contains("保养8101") && t.contains("ZX200-0001"));
    }

    @Test
    public void rejectNeedsAReasonThenIsQueuedAndSent() {
        seedLog("8102", "0", "0", "2024-05-19 10:00:00");
        Activity a = openLog(0, 1);
        assertTrue(a instanceof FuWuguanliRizhishenheyiwanchengActivity_);
        // Run right after the review screen opens, so the service is created before the reject is
        // queued.
        runStartedUploadService();
        settle(() -> screenText(a.getWindow().getDecorView()).contains("更换机油8102"));

        a.findViewById(R.id.fuwugl_rizhi_yiwancheng_shenhejujue).performClick();
        AlertDialog d = waitForDialog();
        // Confirming with no reason entered is refused with the jujueyuanyin1 toast, and nothing
        // is queued.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast(a.getString(R.string.jujueyuanyin1));

        a.findViewById(R.id.fuwugl_rizhi_yiwancheng_shenhejujue).performClick();
        AlertDialog d2 = waitForDialog();
        // The reject dialog's only custom view is the reason field.
        EditText reason = (EditText) shadowOf(d2).getView();
        reason.setText("机油型号不对");
        d2.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> a.getString(R.string.yijingjiarushangchuanduilie).equals(lastToast()));
        assertTrue(a.isFinishing());
        // audited stays "0" right after the reject, because the reject is only queued until the
        // service sends it.
        assertEquals("0", log("8102").get("audited").getAsString());
        uploadServiceTicks();
        // After the delayed send, audited and audit_status both become "1" and the reason typed in
        // the dialog is stored.
        settle(() -> "1".equals(log("8102").get("audited").getAsString()));
        assertEquals("1", log("8102").get("audit_status").getAsString());
        assertEquals("机油型号不对", log("8102").get("reject_reason").getAsString());
    }
}
