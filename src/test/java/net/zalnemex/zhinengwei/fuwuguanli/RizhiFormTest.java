/*
 * Drives the service log form of one dispatch order under Robolectric. openLogForm edits the
 * server state, places the device, signs in, opens the first order and returns once the vehicle
 * number is shown. submit taps the form's submit button and then one button of the dialog it
 * raises: the positive button uploads and the negative button saves locally. The test checks that
 * an empty title is refused, saves a draft, and opens the form a second time to see the title read
 * back.
 */
package net.zalnemex.zhinengwei.fuwuguanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliWodePaiGongActivity;
import net.zalnemex.zhinengwei.fuwuguanli.ui.MyDispatchingActivity;

import org.junit.Test;

/** The service log form of an order: its checks and the local draft. */
public class RizhiFormTest extends AppTest {

    /** Signs in as zhangsan, who has arrived at order 9001, and opens the order's 日志 tab once the form is loaded. */
    public static FuWuguanliWodePaiGongActivity openLogForm() {
        // Runs before any screen opens, so the order loads with its second servicer entry already
        // at status "3".
        server.withState(s -> s.getAsJsonArray("work_orders").get(0).getAsJsonObject().getAsJsonArray("servicer_list")
                .get(1).getAsJsonObject().addProperty("servicer_work_order_status", "3"));
        WodepaigongTest.placeDevice();
        MyDispatchingActivity a = WodepaigongTest.openMyOrders("zhangsan", "123456");
        FuWuguanliWodePaiGongActivity p = WodepaigongTest.openOrder(a, 0);
        // The form is ready once the vehicle number ZX200-0001 shows, so callers should only read
        // or change fields after this returns.
        settle(() -> "ZX200-0001".equals(((TextView) p.findViewById(R.id.fuwugl_wodepg_rizhi_jihao)).getText().toString()));
        return p;
    }

    static void submit(FuWuguanliWodePaiGongActivity p, int button) {
        p.findViewById(R.id.fuwugl_rizhi_tijiao).performClick();
        // button is one of the AlertDialog.BUTTON_ constants, pressed on whatever dialog the
        // submit click raises.
        waitForDialog().getButton(button).performClick();
    }

    @Test
    public void uploadChecksTheTitleAndTheDraftIsSavedAndOpenedAgain() {
        FuWuguanliWodePaiGongActivity p = openLogForm();
        assertTrue(((android.widget.RadioButton) p.findViewById(R.id.fuwuguanli_wodepg)).isChecked());
        // The title is still empty here, so the upload stops at the biaotibukong message.
        submit(p, AlertDialog.BUTTON_POSITIVE);
        settle(() -> p.getString(R.string.biaotibukong).equals(lastToast()));

        ((EditText) p.findViewById(R.id.et_biaoti)).setText("更换液压油");
        // The negative button saves a local draft without uploading, and the second openLogForm
        // call reads that draft back.
        submit(p, AlertDialog.BUTTON_NEGATIVE);
        settle(() -> "保存成功".equals(lastToast()));

        FuWuguanliWodePaiGongActivity again = openLogForm();
        settle(() -> "更换液压油".equals(((EditText) again.findViewById(R.id.et_biaoti)).getText().toString()));
        assertEquals("ZX200-0001", ((TextView) again.findViewById(R.id.fuwugl_wodepg_rizhi_jihao)).getText().toString());
    }
}
