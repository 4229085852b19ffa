/*
 * Covers making a quote from the dispatch list, with a signature drawn on AutographActivity, and
 * viewing quotes through the quote list and a single-quote screen opened with a request row as
 * extra. The signature flow is driven by hand: the test starts the signing screen from the
 * recorded intent-for-result, then passes its result code and intent back to the quote screen.
 * Signing must therefore finish before the fields are filled and saved. Saved data is checked in
 * the server's quotes and work_orders arrays.
 */
package net.zalnemex.zhinengwei.kehubaoxiu;

import static net.zalnemex.zhinengwei.kehubaoxiu.CustomerRepairTest.read;
import static net.zalnemex.zhinengwei.kehubaoxiu.CustomerRepairTest.row;
import static net.zalnemex.zhinengwei.kehubaoxiu.CustomerRepairTest.service;
import static net.zalnemex.zhinengwei.kehubaoxiu.CustomerRepairTest.text;
import static net.zalnemex.zhinengwei.kehubaoxiu.RepairDetailTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.io.File;

import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.AutographActivity;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.PreQuotationActivity;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.RriceListActivity;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.ViewquoteActivity;
import net.zalnemex.zhinengwei.login.SignInTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Quotes: D5 make one from a work order, D9 with the customer's signature, D8 quote list and one quote. */
public class QuoteTest extends AppTest {

    @Test
    public void quoteFromTheDispatchListIsSignedAndSaved() throws Exception {
        // With no draft and no extra order, the tab shows one row, order WO9001.
        Activity main = DispatchTest.openDispatch("zhangsan", "123456", 1);
        ListView l = CustomerRepairTest.list(main, R.id.paigong_listview);
        tap(l, 0, R.id.paigong_rl_offer);
        PreQuotationActivity q = (PreQuotationActivity) startIntent(shadowOf(main).getNextStartedActivity());
        assertEquals("WO9001", ((TextView) q.findViewById(R.id.pre_txt_oddnumbers)).getText().toString());

        // Saving with nothing filled in only shows a toast.
        q.findViewById(R.id.title_tv_right).performClick();
        assertEquals(q.getString(R.string.not_null), lastToast());

        q.findViewById(R.id.rlSign).performClick();
        // The signing screen is started for a result, with graph set to 1 on this path.
        ShadowActivity.IntentForResult sign = shadowOf(q).getNextStartedActivityForResult();
        assertEquals(1, sign.intent.getIntExtra("graph", 0));
        AutographActivity s = (AutographActivity) startIntent(sign.intent);
        assertEquals("客户签字", ((TextView) s.findViewById(R.id.title_topbar)).getText().toString());
        View pad = s.findViewById(R.id.draw);
        long t = android.os.SystemClock.uptimeMillis();
        // Each entry holds action, x and y; the stroke runs from (5,5) to (60,40) so the pad has
        // something drawn.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 5, 5}, {MotionEvent.ACTION_MOVE, 60, 40},
                {MotionEvent.ACTION_UP, 60, 40}}) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], e[1], e[2], 0));
        }
        File folder = new File(Environment.getExternalStorageDirectory(), "ZhinengWei");
        // createNewFile returns true only if nothing existed at that path, so this also checks
        // that the folder was absent before.
        assertTrue(folder.createNewFile()); // a file where the folder should be: the signature can't be saved
        s.findViewById(R.id.btnOk).performClick();
        assertEquals(s.getString(R.string.qianming_baocunshibai), lastToast());
        // After the failed save the signing screen stays open.
        assertFalse(s.isFinishing());
        assertTrue(folder.delete());
        s.findViewById(R.id.btnOk).performClick();
        // Result code 2 carries the image path under "bitmap"; a non-empty file there shows the
        // second save wrote data.
        assertEquals(2, shadowOf(s).getResultCode());
        String path = shadowOf(s).getResultIntent().getStringExtra("bitmap");
        assertTrue("signature saved: " + path, new File(path).length() > 0);
        // Robolectric does not route the result on its own; receiveResult delivers it to the quote
        // screen under the original request intent.
        shadowOf(q).receiveResult(sign.intent, 2, shadowOf(s).getResultIntent());

        ((EditText) q.findViewById(R.id.pre_edt_measures)).setText("更换液压泵");
        ((EditText) q.findViewById(R.id.pre_edt_offer)).setText("800");
        ((EditText) q.findViewById(R.id.pre_edt_parts)).setText("液压泵");
        ((EditText) q.findViewById(R.id.pre_edt_cost)).setText("2600");
        q.findViewById(R.id.title_tv_right).performClick();
        waitForToast(q.getString(R.string.baocunchenggong));
        // The new quote is at index 1, after the seeded one. It is tied to request 7002 and holds
        // the uploaded image path under /files/.
        JsonObject saved = read(st -> st.getAsJsonArray("quotes").get(1).getAsJsonObject());
        assertEquals("7002", saved.get("svcc_id").getAsString());
        assertEquals("800", saved.get("repaircost").getAsString());
        assertTrue(saved.get("img_url").getAsString().contains("/files/"));
        // Saving also sets isquote to "1" on the first work order.
        assertEquals("1", read(st -> st.getAsJsonArray("work_orders").get(0).getAsJsonObject().get("isquote").getAsString()));
    }

    /** The intent the equipment module's service list starts for request 7001 (its row as extra data). */
    private static Intent quoteIntent(Class<? extends Activity> screen) {
        // The extra is the server's JSON for 7001, serialized to a string.
        String row = read(st -> service(st, "7001").toString());
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("data", row);
    }

    @Test
    public void quoteListOpensOneQuoteAndSingleQuoteLoadsItself() {
        // Adds quote 8002, cloned from the first, so the list shows two rows and the clicked one
        // has its own method and cost.
        server.withState(st -> {
            JsonObject q = st.getAsJsonArray("quotes").get(0).getAsJsonObject().deepCopy();
            q.addProperty("quoteid", "8002");
            q.addProperty("quotetime", "2024-05-19 10:00:00");
            q.addProperty("repaircost", "350");
            q.addProperty("repairmethod", "更换散热器并清洗管路");
            st.getAsJsonArray("quotes").add(q);
        });
        // Only the sign-in is wanted here; the next-screen intent it yields is not started.
        SignInTest.nextScreen(SignInTest.signIn("zhangsan", "123456"));
        RriceListActivity list = (RriceListActivity) startIntent(quoteIntent(RriceListActivity.class));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.rrice_listview)).getRefreshableView();
        settle(() -> rows.getAdapter().getCount() == 2);
        assertEquals("服务报价:300", text(row(rows, 0), R.id.officeid));
        assertEquals("配件费用:1200", text(row(rows, 0), R.id.officecost));
        // Row 1 is the added 8002, so its method and cost of 350 must appear on the opened screen.
        shadowOf(rows).performItemClick(1);
        Intent next = shadowOf(list).getNextStartedActivity();
        ViewquoteActivity one = (ViewquoteActivity) startIntent(next);
        assertEquals("更换散热器并清洗管路", ((EditText) one.findViewById(R.id.pre_edt_measures)).getText().toString());
        assertEquals("350", ((EditText) one.findViewById(R.id.pre_edt_offer)).getText().toString());

        // Opened directly with 7001's row, this screen fetches its quote itself, so its fields
        // fill only after the wait.
        ViewquoteActivity loaded = (ViewquoteActivity) startIntent(quoteIntent(ViewquoteActivity.class));
        EditText measures = loaded.findViewById(R.id.pre_edt_measures);
        settle(() -> measures.getText().toString().equals("更换液压油散热器"));
        assertEquals("液压油散热器", ((EditText) loaded.findViewById(R.id.pre_edt_parts)).getText().toString());
    }
}
