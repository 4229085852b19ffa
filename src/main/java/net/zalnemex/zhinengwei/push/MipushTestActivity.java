/*
 * Handles the tap on a push notification. onMessage takes the raw JSON from the body extra and
 * starts a foreground check. In the check's callback it unwraps the payload and hands it to
 * MessageJumpHelper. The foreground result is only printed, and the routing runs either way. Every
 * path ends by finishing this activity, so it only passes the user on to the real screen.
 */
package net.zalnemex.zhinengwei.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.android.common.logging.Log;
import com.umeng.message.UmengNotifyClickActivity;

import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.control.AppCommonControl;
import net.zalnemex.zhinengwei.utils.ConstUtil;
import net.zalnemex.zhinengwei.utils.GetIsForeground;
import net.zalnemex.zhinengwei.xiaoxi.ui.MessageCenterActivity;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class MipushTestActivity extends UmengNotifyClickActivity {
    private static String TAG = "net.zalnemex.zhinengwei.push.MipushTestActivity";

    /**
     * Set in onCreate and used by the foreground callback to start screens and to create the
     * shared jump helper.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush_test);
        context = this;

    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // The payload is nested twice. For {"body":{"custom":"{\"type\":6}"}}, the outer body map
        // yields the custom string, which is parsed again into {type=6} for jump.
        String body = intent.getStringExtra("body");
        com.baidu.android.common.logging.Log.i(TAG, body);
        // All routing and the finish call happen inside this callback, after execute starts the
        // check.
        GetIsForeground getIsForeground = new GetIsForeground(context, new GetIsForeground.OnGetIsForeground() {
            @Override
            public void isForegroun(boolean isForegroun) {
                System.out.println("return isforeground value "+isForegroun);
                // Marks entry from a message; jump sets the same flag again.
                ConstUtil.XIAOXITAG="1";

                try {
                    if(StringUtils.isNotBlank(body)) {
                        Map map = JsonUtils.fromJsonToHashMap(body);
                        map = MapUtils.getMap(map, "body");
                        String custom = MapUtils.getString(map, "custom");
                        map = JsonUtils.fromJsonToHashMap(custom);
                        // If the helper singleton does not exist yet, it is created with this
                        // activity as its context.
                        MessageJumpHelper.newInstance(context).jump(map);
                        finish();
                    }else{
                        // A blank body cannot be routed, so the message center opens with part id
                        // 5, the same as the helper's own fallback.
                        AppCommonControl.setTempPartId(5);
                        Intent intentM = new Intent(context,
                                MessageCenterActivity.class);
                        intentM.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentM);
                        finish();
                    }
                } catch (Exception e) {
                    // Any exception thrown while unwrapping the payload lands here.
                    android.util.Log.e(TAG, "||---解析消息失败！跳转消息中心---||");
                    AppCommonControl.setTempPartId(5);
                    Intent intentM = new Intent(context,
                            MessageCenterActivity.class);
                    intentM.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentM);
                    finish();
                }
            }
        });
        getIsForeground.execute();


    }

}
