package net.zalnemex.zhinengwei.application;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import anet.channel.util.Utils;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.zhinengwei.service.UpDataService;
import net.zalnemex.zhinengwei.utils.ConstUtil;
import net.zalnemex.zhinengwei.utils.CommonUtils;

/**
 * The app's Application: process-wide state filled after login (lock permissions, home grid),
 * the upload service, activity tracking for CommonUtils, and the push registration whose device
 * token the main screen sends with regPushMsg.
 */
public class MyApplication extends Application {

    /** Lock permission id (531..544) -> slot index, filled by the main screen from fun_list. */
    public static Map<String, Integer> mmLockMap = new HashMap<>();
    /** Function codes shown on the home grid, filled by the main screen from fun_list. */
    public static List<String> homeFunlist = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        CommonUtils.watchActivities(this);
        // The push SDK keeps the application context here; MessageJumpHelper opens screens with it.
        Utils.context = this;
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                ConstUtil.PUSH_DEVICETOKEN = deviceToken;
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.e("MyApplication", "push register failed: " + errCode + " " + errDesc);
            }
        });
    }

    /** Starts the service that uploads the locally queued data (a no-op when it runs already). */
    public void startUpDataService() {
        startService(new Intent(this, UpDataService.class));
    }
}
