/*
 * Tests of the account's bound phone: changing it from the Mine tab, and both changing and
 * unbinding it from the legacy settings page. Results are checked against the fake server's stored
 * account and against the locally saved config, not only against what the screens show.
 */
package net.zalnemex.zhinengwei.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;

import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.login.SignInTest;
import net.zalnemex.zhinengwei.main.MainActivity;
import net.zalnemex.zhinengwei.main.NewMainActivity;
import net.zalnemex.zhinengwei.setting.ui.SetPhoneChangActivity_;
import net.zalnemex.zhinengwei.setting.ui.SetPhonenumberActivity_;

import org.junit.Test;

/** H4 the bound phone: change it (Mine tab, settings page) and unbind it (settings page). */
public class PhoneTest extends AppTest {

    static String phone() {
        // account returns a copy of server account 0, so this reads the number the server stored.
        return SettingsTest.account(0).get("user_phone").getAsString();
    }

    @Test
    public void phoneIsChangedFromTheMineTab() {
        NewMainActivity a = SettingsTest.openMine("zhangsan", "123456");
        SetPhoneChangActivity_ c = (SetPhoneChangActivity_) SettingsTest.mineRow(a, R.id.rl_phone_number);
        EditText field = c.findViewById(R.id.phone_chang_et_phone);
        assertEquals("13800000001", field.getText().toString());

        // A ten-digit number starting with 2 is rejected locally with the format toast, before any
        // request is made.
        field.setText("2380000000");
        c.findViewById(R.id.phone_chang_bt_ok).performClick();
        assertEquals(c.getString(R.string.shoujihaomageshicuowu), lastToast());

        // The fake server refuses this number, and the screen shows the 901 failure string and
        // stays open.
        field.setText("13800000002");
        c.findViewById(R.id.phone_chang_bt_ok).performClick();
        waitForToast(c.getString(R.string.NET_FAIL_WORK_901));
        assertFalse(c.isFinishing());

        // A number the server accepts finishes the screen and is stored both on the server and in
        // the local config.
        field.setText("13811112222");
        c.findViewById(R.id.phone_chang_bt_ok).performClick();
        waitUntil(c::isFinishing);
        assertEquals("13811112222", phone());
        assertEquals("13811112222", SignInTest.config().getPhoneNumber());
    }

    @Test
    public void settingsPagePhoneScreenChangesAndUnbinds() {
        MainActivity a = SettingsTest.openSettingsPage("zhangsan", "123456");
        SettingsTest.pageRow(a, R.id.setting_phonenumber);
        // pageRow only clicks, so the screen it opened is taken from the activity's next started
        // intent.
        SetPhonenumberActivity_ p = (SetPhonenumberActivity_) startIntent(shadowOf(a).getNextStartedActivity());

        p.findViewById(R.id.phonenumber).performClick();
        // The phone row only starts the change screen, so checking its intent's class is enough.
        assertEquals(SetPhoneChangActivity_.class.getName(),
                shadowOf(p).getNextStartedActivity().getComponent().getClassName());

        p.findViewById(R.id.release_bound).performClick();
        // The positive button of the unbind dialog leaves the number bound; the negative button
        // unbinds it, which the server records as an empty string.
        waitForDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("13800000001", phone());
        p.findViewById(R.id.release_bound).performClick();
        waitForDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> phone().isEmpty());
    }
}
