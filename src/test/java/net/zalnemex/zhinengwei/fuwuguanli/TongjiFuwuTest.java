/*
 * Drives the service statistics screen under Robolectric. statistics signs in, clicks the home
 * tile tagged 504 and starts the screen that click requested. Each test then reads the URL loaded
 * into the WebView inside R.id.fuwutongji. nextChart polls until that URL differs from the last
 * one seen, so every filter change is checked only after its new chart has been requested. One
 * test returns agency and service-type picker results through receiveResult; the other tries
 * refused and accepted months in the start date dialog.
 */
package net.zalnemex.zhinengwei.fuwuguanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.GridView;
import android.widget.ListView;


import java.net.URLDecoder;
import java.util.Calendar;

import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuwutongjiActivity_;
import net.zalnemex.zhinengwei.login.SignInTest;
import net.zalnemex.zhinengwei.main.NewMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** F7 service statistics: chart page, month-range checks, agency and service-type pickers. */
public class TongjiFuwuTest extends AppTest {

    /** Signs in and taps the home grid's 服务统计 (504) tile. */
    public static FuwutongjiActivity_ statistics(String name, String password) {
        // The cast holds only when the sign-in flow's next screen is a NewMainActivity.
        NewMainActivity m = (NewMainActivity) startIntent(SignInTest.nextScreen(SignInTest.signIn(name, password)));
        GridView g = m.findViewById(R.id.fragment_main_grid);
        for (int i = 0; i < g.getCount(); i++) {
            View tile = g.getChildAt(i);
            // Tiles are matched by the module id stored as a tag on their title view, not by the
            // text they show.
            if ("504".equals(tile.findViewById(R.id.main_grid_title).getTag(R.id.main_men_index))) {
                g.performItemClick(tile, i, i);
            }
        }
        // The grid click only records an intent; startIntent runs it to create the statistics
        // screen.
        return (FuwutongjiActivity_) startIntent(SignInTest.nextScreen(m));
    }

    /**
     * Returns null while the container is empty or its first child is not yet a WebView, so
     * nextChart keeps polling instead of failing on the cast.
     */
    private static String chartUrl(Activity a) {
        ViewGroup box = a.findViewById(R.id.fuwutongji);
        if (box.getChildCount() == 0 || !(box.getChildAt(0) instanceof WebView)) {
            return null;
        }
        return shadowOf((WebView) box.getChildAt(0)).getLastLoadedUrl();
    }

    /** Waits for a chart URL different from the previous one and returns it decoded. */
    private static String nextChart(Activity a, String previous) {
        // A one-slot array lets the lambda hand back the URL it read, since a lambda can only
        // capture effectively final locals.
        String[] u = new String[1];
        // With previous null the first URL to appear is accepted; with the last URL given, only a
        // reload counts.
        settle(() -> (u[0] = chartUrl(a)) != null && !u[0].equals(previous));
        return u[0];
    }

    private static String decoded(String url) throws Exception {
        // The trailing &H=100% is removed first because a lone % is an incomplete escape, which
        // URLDecoder rejects. Example: a URL ending in saleid=%5B%5D&H=100% decodes to one ending
        // in saleid=[].
        return URLDecoder.decode(url.replace("&H=100%", ""), "UTF-8");
    }

    @Test
    public void agencyAndTypePickersNarrowTheChart() throws Exception {
        FuwutongjiActivity_ a = statistics("zhangsan", "123456");
        String first = nextChart(a, null);
        // The raw URL must carry the height suffix that decoded strips.
        assertTrue(first, first.endsWith("&H=100%"));
        // The first chart has empty agency and service-type lists and is_3day=0.
        assertTrue(decoded(first), decoded(first).contains("saleid=[]") && decoded(first).contains("service_type=[]")
                && decoded(first).contains("is_3day=0"));

        a.findViewById(R.id.fuwutongji_dailidian).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        Activity p = startIntent(r.intent);
        ListView agencies = p.findViewById(R.id.dld_gridview);
        // The agency list loads asynchronously, so wait for both rows before pressing Done.
        // Pressing Done with nothing chosen must only toast.
        settle(() -> agencies.getAdapter().getCount() == 2);
        p.findViewById(R.id.dailidain_bt_wancheng).performClick();
        assertEquals("请选择代理店", lastToast());
        // Row 1 is chosen by clicking its inner layout; the chart below expects this to be saleid
        // 12.
        agencies.getAdapter().getView(1, null, agencies).findViewById(R.id.dldxuanze_rl).performClick();
        p.findViewById(R.id.dailidain_bt_wancheng).performClick();
        assertTrue(p.isFinishing());
        // Robolectric does not deliver results by itself; receiveResult passes the picker's result
        // code and intent back to the statistics screen.
        shadowOf(a).receiveResult(r.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        String second = nextChart(a, first);
        assertTrue(decoded(second), decoded(second).contains("saleid=[\"12\"]"));

        a.findViewById(R.id.fuwutongji_fuwuleixing).performClick();
        r = shadowOf(a).getNextStartedActivityForResult();
        Activity t = startIntent(r.intent);
        // One service type is ticked. The new chart must carry service_type 2 and also keep the
        // agency chosen earlier.
        t.findViewById(R.id.fuwuleixingxuanze_weiixu).performClick();
        t.findViewById(R.id.dldfuwuleixing_bt_wancheng).performClick();
        shadowOf(a).receiveResult(r.intent, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        String third = nextChart(a, second);
        assertTrue(decoded(third), decoded(third).contains("service_type=[\"2\"]") && decoded(third).contains("saleid=[\"12\"]"));
    }

    @Test
    public void monthPickerRefusesAWrongOrderAndTooLongASpan() {
        FuwutongjiActivity_ a = statistics("zhangsan", "123456");
        String first = nextChart(a, null);
        TextView start = a.findViewById(R.id.dateBtn1);
        Calendar c = Calendar.getInstance();
        // This is the start button's label format: Calendar months start at 0, so 1 is added, and
        // there is no zero padding. For June it is the year, a dash and 6.
        String thisMonth = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1);

        start.performClick();
        DatePickerDialog d = (DatePickerDialog) waitForDialog();
        // A month one year ahead is refused with a toast, and the label stays on the current
        // month.
        d.updateDate(c.get(Calendar.YEAR) + 1, c.get(Calendar.MONTH), 5);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast(a.getString(R.string.shijianbunengxiaoyuyudangqianshijian));
        assertEquals(thisMonth, start.getText().toString());

        start.performClick();
        d = (DatePickerDialog) waitForDialog();
        // Going two years back is refused with the span toast, and the label is again left
        // unchanged.
        d.updateDate(c.get(Calendar.YEAR) - 2, c.get(Calendar.MONTH), 5);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast(a.getString(R.string.shijianjiange));
        assertEquals(thisMonth, start.getText().toString());

        start.performClick();
        d = (DatePickerDialog) waitForDialog();
        // The current month is accepted. Only year and month reach the label, so the day given
        // does not matter.
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 5);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String next = nextChart(a, first);
        // The raw URL is checked. The trailing & keeps a January label such as year-1 from
        // matching year-10.
        assertTrue(next.contains("date_a=" + thisMonth + "&"));
        assertFalse(next.equals(first));
    }
}
