/*
 * Simulates a tapped push notification by starting MipushTestActivity with a body extra whose
 * custom field is a JSON string of {type, content}. It then reads the activity that this starts
 * and waits for the push activity to finish. One test signs in, clears the activity starts left by
 * the main screen, and checks for each message type the screen and extras it opens: work order,
 * repair detail, vehicle lock, web analysis page, password reset and message center.
 * ConstUtil.XIAOXITAG is static state that the message-center tap sets to "1" and the @After hook
 * resets.
 */
package net.zalnemex.zhinengwei.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.shared.login.ui.ResetpasswordActivity_;
import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliWodePaiGongActivity_;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.BaoxiuxiangqingActivity_;
import net.zalnemex.zhinengwei.lockvehicle.ui.LockVehicleSettingActivity;
import net.zalnemex.zhinengwei.push.MipushTestActivity;
import net.zalnemex.zhinengwei.utils.ConstUtil;
import net.zalnemex.zhinengwei.xiaoxi.ui.MessageCenterActivity;
import net.zalnemex.zhinengwei.xiaoxi.ui.WebMessageActivity_;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** B7 a tapped push notification opens the screen of its message type. */
public class PushMessageTest extends AppTest {

    /** The process ends between tests: the flag a push click leaves starts empty again. */
    @After
    public void endProcess() {
        // Drains pending main-thread work before the static flag is reset.
        ShadowLooper.idleMainLooper();
        ConstUtil.XIAOXITAG = "";
    }

    /** Taps a notification whose custom text is {type, content}; returns the screen it opens. */
    private static Intent tap(int type, Object content) {
        Map<String, Object> custom = new HashMap<>();
        custom.put("type", type);
        custom.put("content", content);
        Map<String, Object> body = new HashMap<>();
        // The custom field is itself JSON text placed inside the body, so the message is JSON
        // nested twice.
        body.put("custom", JsonUtils.toJson(custom));
        Map<String, Object> msg = new HashMap<>();
        msg.put("body", body);
        Application app = RuntimeEnvironment.getApplication();
        MipushTestActivity push = start(MipushTestActivity.class,
                new Intent(app, MipushTestActivity.class).putExtra("body", JsonUtils.toJson(msg)));
        // A one-element array holds the result, because a lambda may only capture effectively
        // final locals but can still write into an array.
        Intent[] next = new Intent[1];
        // Polls, storing each recorded start, until the push activity has launched a screen.
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        waitUntil(push::isFinishing);
        return next[0];
    }

    @Test
    public void eachMessageTypeOpensItsScreen() {
        MainScreenTest.openMain("zhangsan", "123456");
        // Removes the activity starts recorded while opening the main screen, so tap only sees the
        // screens that the push activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // Type 19 opens the dispatched work order, with the order id in intdata and lishi set to
        // 1.
        Intent order = tap(19, "{\"work_order_id\":\"9001\"}");
        assertEquals(FuWuguanliWodePaiGongActivity_.class.getName(), order.getComponent().getClassName());
        assertEquals("9001", order.getStringExtra("intdata"));
        assertEquals(1, order.getIntExtra("lishi", 0));

        // Type 18 opens the repair detail with the service id in intdata.
        Intent repair = tap(18, "{\"service_id\":\"7002\"}");
        assertEquals(BaoxiuxiangqingActivity_.class.getName(), repair.getComponent().getClassName());
        assertEquals("7002", repair.getStringExtra("intdata"));

        // Type 6 opens the vehicle lock settings with the vehicle number and status 3.
        Intent lock = tap(6, "{\"vcl_no\":\"ZX360-0001\"}");
        assertEquals(LockVehicleSettingActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("ZX360-0001", lock.getStringExtra("vcl_no"));
        assertEquals(3, lock.getIntExtra("status", 0));

        Map<String, Object> page = new HashMap<>();
        page.put("title", "5月工况分析");
        // The url arrives percent-encoded and must reach the web screen decoded as web_url,
        // alongside the title as analyse_title.
        page.put("url", "http%3A%2F%2F127.0.0.1%3A18431%2Fweb%2Fanalyse.html");
        Intent web = tap(5, page);
        assertEquals(WebMessageActivity_.class.getName(), web.getComponent().getClassName());
        Map<String, Object> data = JsonUtils.fromJsonToCaseInsensitiveMap(web.getStringExtra("intentData"));
        assertEquals("http://127.0.0.1:18431/web/analyse.html", data.get("web_url"));
        assertEquals("5月工况分析", data.get("analyse_title"));

        // Type 20 opens the password reset with fanhuizhi 1 and the signed-in password as old_pwd.
        Intent pwd = tap(20, "");
        assertEquals(ResetpasswordActivity_.class.getName(), pwd.getComponent().getClassName());
        assertEquals(1, pwd.getIntExtra("fanhuizhi", 0));
        assertEquals("123456", pwd.getStringExtra("old_pwd"));

        assertEquals(MessageCenterActivity.class.getName(), tap(7, "").getComponent().getClassName());
        // Besides opening the message center, type 7 sets the static flag to "1".
        assertTrue("1".equals(ConstUtil.XIAOXITAG));
    }
}
