/*
 * Exercises the forgotten-password and change-password flows. forgotPassword walks from the
 * sign-in link through the SMS code screen to the reset screen; changeScreen signs in and opens
 * the reset screen directly with the extras of one of its modes. Tests type into the new, repeat
 * and old password fields, press the title bar's right-hand button, and check the toast, the
 * confirmation dialogs and where the screen goes next. The reset and change flows end by signing
 * in again, so the server's accepted password is checked too.
 */
package net.zalnemex.zhinengwei.login;

import static net.zalnemex.zhinengwei.login.SignInTest.config;
import static net.zalnemex.zhinengwei.login.SignInTest.nextScreen;
import static net.zalnemex.zhinengwei.login.SignInTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import net.zalnemex.bulb.androidstandard.shared.login.ui.CheckTelActivity_;
import net.zalnemex.bulb.androidstandard.shared.login.ui.LoginActivity_;
import net.zalnemex.bulb.androidstandard.shared.login.ui.ResetpasswordActivity_;
import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A5 forgot password (SMS code), A6 reset or change the password in its three modes. */
public class PasswordTest extends AppTest {

    /**
     * Sets the text of the EditText with the given id on the activity.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** From the sign-in screen's link to the reset screen, with the code the stand-in "sent by SMS". */
    private Activity forgotPassword(String account, boolean rightCode) {
        LoginActivity_ login = start(LoginActivity_.class);
        login.findViewById(R.id.login_text_wjpassword).performClick();
        Activity check = startIntent(nextScreen(login));
        assertTrue(check instanceof CheckTelActivity_);
        // Asking for a code with the account field empty is refused first, so the blank case is
        // covered before the real request.
        check.findViewById(R.id.checktel_bt_yzm).performClick();
        waitForToast("请输入帐号或手机号");
        type(check, R.id.checktel_et_yonghu, account);
        check.findViewById(R.id.checktel_bt_yzm).performClick();
        waitForToast("获取验证码成功，验证码5分钟内有效");
        // The right code is read from the server's record of the last code it issued for this
        // account; otherwise a fixed wrong code is typed, and after its refusal toast the method
        // returns null.
        type(check, R.id.checktel_et_yanzheng, rightCode ? server.lastValidCode(account) : "000000x");
        // The title bar's right-hand button submits the code.
        check.findViewById(R.id.title_tv_right).performClick();
        if (!rightCode) {
            waitForToast("验证码错误，请重新输入");
            return null;
        }
        return startIntent(nextScreen(check));
    }

    @Test
    public void forgotPasswordNeedsTheSmsCode() {
        assertEquals(null, forgotPassword("13800000002", false));
        Activity reset = forgotPassword("13800000002", true);
        assertTrue(reset instanceof ResetpasswordActivity_);
        // Reached through the SMS route, the reset screen hides the old-password row; the two
        // change modes below show it.
        assertEquals(View.GONE, reset.findViewById(R.id.checkcs_ll_jiumima).getVisibility());
    }

    @Test
    public void resetPasswordWorksAtTheNextSignIn() {
        Activity reset = forgotPassword("lisi", true);
        type(reset, R.id.checkcs_et_xinmima, "abc12345");
        // A repeat that differs by one character is refused with the inconformity string.
        type(reset, R.id.checkcs_et_zaici, "abc1234");
        reset.findViewById(R.id.title_tv_right).performClick();
        assertEquals(reset.getString(R.string.inconformity), lastToast());
        type(reset, R.id.checkcs_et_zaici, "abc12345");
        reset.findViewById(R.id.title_tv_right).performClick();
        waitForDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity_.class.getName(), nextScreen(reset).getComponent().getClassName());

        // The account's previous password now fails, and the new one reaches the main screen.
        signIn("lisi", "654321");
        waitForToast("账户名或密码错误，请重新输入");
        assertEquals("net.zalnemex.zhinengwei.main.NewMainActivity",
                nextScreen(signIn("lisi", "abc12345")).getComponent().getClassName());
    }

    /**
     * Signs in first so a session and its stored result exist, then builds the reset intent by
     * hand. Mode initpassword passes that flag with the stored sign-in JSON; any other mode passes
     * fanhuizhi as 1. Both modes carry 123456 as the old password.
     */
    private Activity changeScreen(String mode) {
        nextScreen(signIn("zhangsan", "123456"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ResetpasswordActivity_.class);
        if (mode.equals("initpassword")) {
            i.putExtra("initpassword", "1").putExtra("initData", config().getjsonResult());
        } else {
            i.putExtra("fanhuizhi", 1);
        }
        i.putExtra("old_pwd", "123456");
        return startIntent(i);
    }

    @Test
    public void changePasswordChecksTheOldOneAndTheLastThree() {
        Activity a = changeScreen("initpassword");
        assertEquals(View.VISIBLE, a.findViewById(R.id.checkcs_ll_jiumima).getVisibility());
        type(a, R.id.checkcs_et_xinmima, "abcd1234");
        type(a, R.id.checkcs_et_zaici, "abcd1234");
        // A wrong old password, one character short, is rejected.
        type(a, R.id.checkcs_et_jiumima, "1234567");
        a.findViewById(R.id.title_tv_right).performClick();
        assertEquals("原密码错误，请重新输入", lastToast());
        // An all-digit new password breaks the rule that it must contain a letter.
        type(a, R.id.checkcs_et_xinmima, "12345678");
        type(a, R.id.checkcs_et_jiumima, "123456");
        a.findViewById(R.id.title_tv_right).performClick();
        assertEquals("帐号密码最少8位、必须含有字母且近3次密码不能重复！", lastToast());
        type(a, R.id.checkcs_et_xinmima, "abcd1234");
        type(a, R.id.checkcs_et_zaici, "abcd1234");
        a.findViewById(R.id.title_tv_right).performClick();
        // After the first confirmation the session is cleared (the user id becomes empty); a
        // second dialog must then be confirmed before the screen returns to sign-in.
        waitForDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> config().getUserId().isEmpty());
        waitForDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity_.class.getName(), nextScreen(a).getComponent().getClassName());
        assertEquals("net.zalnemex.zhinengwei.main.NewMainActivity",
                nextScreen(signIn("zhangsan", "abcd1234")).getComponent().getClassName());
    }

    @Test
    public void expiredPasswordModeRefusesAPasswordOfTheLastThree() {
        Activity a = changeScreen("fanhuizhi");
        assertEquals(View.VISIBLE, a.findViewById(R.id.checkcs_ll_jiumima).getVisibility());
        // Stores the MD5 digest of the intended new password in the account's history, so the
        // server counts it among the last three.
        server.withState(s -> s.getAsJsonArray("accounts").get(0).getAsJsonObject().add("pwd_history",
                new com.google.gson.Gson().toJsonTree(new String[] {net.zalnemex.bulb.ko.base.DigestMD5.md5("abcd1234")})));
        type(a, R.id.checkcs_et_jiumima, "123456");
        type(a, R.id.checkcs_et_xinmima, "abcd1234");
        type(a, R.id.checkcs_et_zaici, "abcd1234");
        a.findViewById(R.id.title_tv_right).performClick();
        // The refusal arrives only after confirming, and the session survives: the user id is
        // still set.
        waitForDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("新的密码和近三次的密码重复");
        assertFalse(config().getUserId().isEmpty());
    }
}
