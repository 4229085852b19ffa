/*
 * Tests of the sub-account screens: the list, deleting from it, adding one, and choosing a
 * sub-account's devices. openList reaches the list through the Mine tab and waits for its rows,
 * and subusers reads them back from the server's account 0. Deleting goes through a row's swipe
 * menu. Adding goes from the add screen to the devices screen, and both screens finish once the
 * devices are saved.
 */
package net.zalnemex.zhinengwei.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.main.NewMainActivity;
import net.zalnemex.zhinengwei.setting.ui.SetAdditemFushuActivity_;
import net.zalnemex.zhinengwei.setting.ui.SetFushuActivity_;
import net.zalnemex.zhinengwei.setting.ui.SetFushuShebeiActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** H3 sub-accounts: list, delete, add (with validPhone's answers), a sub-account's devices. */
public class SubAccountTest extends AppTest {

    static SetFushuActivity_ openList() {
        NewMainActivity a = SettingsTest.openMine("zhangsan", "123456");
        SetFushuActivity_ f = (SetFushuActivity_) SettingsTest.mineRow(a, R.id.rl_subsidiary_account);
        // The adapter is set and filled asynchronously, so both are waited for.
        waitUntil(() -> list(f).getAdapter() != null && list(f).getCount() > 0);
        return f;
    }

    static ListView list(SetFushuActivity_ f) {
        return f.findViewById(R.id.sait_list);
    }

    static JsonArray subusers() {
        return SettingsTest.account(0).getAsJsonArray("subusers");
    }

    /** Taps the swipe menu's delete button of a row. */
    static void swipeDelete(ListView list, int position) {
        // The row is built fresh by the adapter. Its second child holds the swipe menu, and that
        // menu's first child is the delete button, so this depends on the row layout.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
    }

    /** Toggles the device switch of a row of the devices screen. */
    static void toggle(SetFushuShebeiActivity_ s, int position) {
        ListView l = s.findViewById(R.id.fushu_shebei_list);
        l.getAdapter().getView(position, null, l).findViewById(R.id.checkbox).performClick();
    }

    /** Waits for a shown dialog whose text holds text (the waiting spinner comes and goes first). */
    static Dialog waitForDialog(String text) {
        // Checking the dialog's text as well as isShowing makes sure the wait ends on the wanted
        // message and not on an earlier dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void onlyRowsNotYetActivatedCanBeDeleted() {
        SetFushuActivity_ f = openList();
        // The list holds two sub-accounts, and row 0 shows its user's name and phone.
        assertEquals(2, list(f).getCount());
        String first = screenText(list(f).getAdapter().getView(0, null, list(f)));
        assertTrue(first, first.contains("赵六") && first.contains("13900000006"));

        // Row 1 is an activated account, so deleting it only shows the jihuozhanghao toast, and
        // the server still has two sub-accounts.
        swipeDelete(list(f), 1);
        assertEquals(f.getString(R.string.jihuozhanghao), lastToast());
        assertEquals(2, subusers().size());

        swipeDelete(list(f), 0);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button confirms the delete. The list and the server both drop row 0,
        // leaving sub-user 3002.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> list(f).getCount() == 1);
        assertEquals(1, subusers().size());
        assertEquals("3002", subusers().get(0).getAsJsonObject().get("subuserid").getAsString());
    }

    @Test
    public void aSubAccountsDevicesAreChosenAndSaved() {
        SetFushuActivity_ f = openList();
        shadowOf(list(f)).performItemClick(0);
        ShadowActivity.IntentForResult req = shadowOf(f).getNextStartedActivityForResult();
        // Tapping a row opens the devices screen for a result, with subuser_type 1.
        assertEquals("1", req.intent.getStringExtra("subuser_type"));
        SetFushuShebeiActivity_ s = (SetFushuShebeiActivity_) startIntent(req.intent);
        ListView l = s.findViewById(R.id.fushu_shebei_list);
        assertEquals(3, l.getCount());
        toggle(s, 1);
        s.findViewById(R.id.title_tv_right).performClick();
        waitUntil(s::isFinishing);
        JsonArray ids = subusers().get(0).getAsJsonObject().getAsJsonArray("vcl_ids");
        assertEquals(1, ids.size());
        // Toggling row 1 and saving leaves exactly that row's vcl_id in the sub-account's vcl_ids.
        assertEquals(((java.util.Map<?, ?>) l.getAdapter().getItem(1)).get("vcl_id"), ids.get(0).getAsString());
    }

    @Test
    public void phonesTheServerRefusesOpenTheirDialogsAndANewOneIsAdded() {
        SetFushuActivity_ f = openList();
        f.findViewById(R.id.title_tv_right).performClick();
        SetAdditemFushuActivity_ add = (SetAdditemFushuActivity_) startIntent(shadowOf(f).getNextStartedActivity());
        EditText phone = add.findViewById(R.id.sait_phone);

        // The account's own number is refused with the younot_add_phone dialog, and an existing
        // sub-user's number is refused with a dialog that names that user.
        phone.setText("13800000001");
        waitForDialog(add.getString(R.string.younot_add_phone)).dismiss();
        phone.setText("13900000006");
        waitForDialog("用户赵六已存在").dismiss();

        // The add button appears only after a number has been accepted.
        assertEquals(View.GONE, add.findViewById(R.id.sait_newphone).getVisibility());
        assertFalse(add.findViewById(R.id.agin_sait_phone).isShown()); // the confirm field waits for an accepted number
        phone.setText("13911112222");
        waitUntil(() -> add.findViewById(R.id.sait_newphone).getVisibility() == View.VISIBLE);
        phone.setText("13800000001"); // a refused number after an accepted one takes the add button away
        waitForDialog(add.getString(R.string.younot_add_phone)).dismiss();
        assertEquals(View.GONE, add.findViewById(R.id.sait_newphone).getVisibility());
        phone.setText("13911112222");
        waitUntil(() -> add.findViewById(R.id.sait_newphone).getVisibility() == View.VISIBLE);
        ((EditText) add.findViewById(R.id.agin_sait_phone)).setText("13911112223");
        add.findViewById(R.id.sait_newphone).performClick();
        assertEquals(add.getString(R.string.not_right), lastToast());
        ((EditText) add.findViewById(R.id.agin_sait_phone)).setText("13911112222");
        // A matching confirmation shows the sait_right mark.
        assertEquals(View.VISIBLE, add.findViewById(R.id.sait_right).getVisibility());
        add.findViewById(R.id.sait_newphone).performClick();

        // Adding leads to the devices screen, where the new sub-account gets one device. Saving
        // finishes both screens, and the server then holds three sub-accounts.
        Intent next = shadowOf(add).getNextStartedActivity();
        SetFushuShebeiActivity_ s = (SetFushuShebeiActivity_) startIntent(next);
        assertEquals(3, ((ListView) s.findViewById(R.id.fushu_shebei_list)).getCount());
        toggle(s, 0);
        s.findViewById(R.id.title_tv_right).performClick();
        waitUntil(s::isFinishing);
        waitUntil(add::isFinishing);
        assertEquals(3, subusers().size());
        JsonObject added = subusers().get(2).getAsJsonObject();
        assertEquals("13911112222", added.get("subuser_phone").getAsString());
        assertEquals(1, added.getAsJsonArray("vcl_ids").size());
    }
}
