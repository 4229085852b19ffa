/*
 * Follows one history log of work order 9001 from the log form, through the history list and its
 * read-only view, and back into the form as an import. The test seeds a log with one part and one
 * fault on the server and opens the form through RizhiFormTest.openLogForm. After each tap it
 * starts the intent the current screen asked for. It ends by saving the imported form as a draft
 * and reading that draft back.
 */
package net.zalnemex.zhinengwei.fuwuguanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonParser;

import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliWodePaiGongActivity;
import net.zalnemex.zhinengwei.fuwuguanli.ui.LishiRizhiContentActivity_;
import net.zalnemex.zhinengwei.login.SignInTest;

import org.junit.Test;

/** History logs of an order: the list, one log read-only, importing it into the form. */
public class LishiRizhiTest extends AppTest {

    @Test
    public void historyLogOpensReadOnlyAndIsImportedIntoTheForm() {
        // The log carries one part (P-200, count 2) and one fault (液压/漏油) so that the import can
        // be checked field by field. Its work_order_id 9001 is what the saved draft must keep.
        server.withState(s -> s.getAsJsonArray("work_logs").add(JsonParser.parseString("{\"work_log_id\":\"8201\","
                + "\"work_order_id\":\"9001\",\"userid\":\"1001\",\"uname\":\"张三\",\"vcl_id\":\"2001\",\"vcl_no\":\"ZX200-0001\","
                + "\"vcl_worktime\":\"1530\",\"service_title\":\"保养8201\",\"service_content\":\"更换机油\",\"man_hour\":\"2\","
                + "\"part_due\":\"300\",\"mileage\":\"12\",\"uncomplete\":\"\",\"customer_changed\":\"0\",\"customer_name\":\"\","
                + "\"customer_phone\":\"\",\"work_type\":\"\",\"finished\":\"1\",\"audited\":\"0\",\"audit_status\":\"\","
                + "\"reject_reason\":\"\",\"work_log_time\":\"2024-05-18 10:00:00\",\"img_url_driver\":\"\",\"img_url_clnt\":\"\","
                + "\"img_list\":[],\"part_list\":[{\"part_no\":\"P-200\",\"part_name\":\"机油滤芯\",\"part_isscan\":\"0\","
                + "\"part_usetimes\":\"0\",\"part_count\":\"2\",\"part_sn\":\"\"}],"
                + "\"fault_list\":[{\"fault_id\":\"8\",\"fault_part\":\"液压\",\"fault_content\":\"漏油\"}]}")));
        FuWuguanliWodePaiGongActivity p = RizhiFormTest.openLogForm();
        // The form's title-bar right button opens the history list for this order.
        p.findViewById(R.id.title_tv_right).performClick();
        Activity list = startIntent(SignInTest.nextScreen(p));
        ListView l = list.findViewById(R.id.lishirizhi_list);
        // The list is filled after a load, so the test waits until the seeded log is the only row.
        settle(() -> l.getAdapter().getCount() == 1);
        assertTrue(screenText(l.getAdapter().getView(0, null, l)).contains("张三"));

        shadowOf(l).performItemClick(0);
        Activity log = startIntent(SignInTest.nextScreen(list));
        assertTrue(log instanceof LishiRizhiContentActivity_);
        // The log's fields arrive after the screen starts, so the test waits for the title before
        // reading the rest.
        settle(() -> screenText(log.getWindow().getDecorView()).contains("保养8201"));
        String t = screenText(log.getWindow().getDecorView());
        assertTrue(t, t.contains("更换机油") && t.contains("机油滤芯"));
        ListView faults = log.findViewById(R.id.lishi_guzhang_list);
        // The fault row is built from the adapter, so it can be read even if the list has not laid
        // it out.
        String fault = screenText(faults.getAdapter().getView(0, null, faults));
        assertTrue(fault, fault.contains("液压") && fault.contains("漏油"));
        // A disabled field is what marks this view as read-only.
        assertFalse(log.findViewById(R.id.lishi_shizhenggongcheng).isEnabled());

        log.findViewById(R.id.title_tv_right).performClick();
        Intent imported = SignInTest.nextScreen(log);
        // getIntExtra returns the default 0 when the extra is missing, so getting 2 proves the
        // import flag was set.
        assertEquals(2, imported.getIntExtra("lishidaoru", 0));
        // Importing finishes both the old form and the list, so the form below is rebuilt from the
        // intent and not resumed.
        assertTrue(p.isFinishing() && list.isFinishing());
        FuWuguanliWodePaiGongActivity form = (FuWuguanliWodePaiGongActivity) startIntent(imported);
        settle(() -> "保养8201".equals(((EditText) form.findViewById(R.id.et_biaoti)).getText().toString()));
        assertEquals("更换机油", ((EditText) form.findViewById(R.id.fuwugl_wodepg_rizhi_edtext_fuwucontext)).getText().toString());
        // One used-part row matches the single entry in the seeded part_list.
        assertEquals(1, ((ListView) form.findViewById(R.id.fuwugl_wodepg_rizhi_shiyonglingjian)).getAdapter().getCount());
        assertTrue(screenText(RizhiPartsTest.faultRow(form, 0)).contains("液压"));

        // The negative button saves a local draft instead of uploading; the 保存成功 toast and the
        // draft count confirm it.
        RizhiFormTest.submit(form, android.app.AlertDialog.BUTTON_NEGATIVE);
        settle(() -> "保存成功".equals(lastToast()));
        // The draft keeps order id 9001 from the imported log.
        settle(() -> RizhiPartsTest.drafts(form).size() == 1);
        assertEquals("9001", RizhiPartsTest.drafts(form).get(0).get("work_order_id"));
    }
}
