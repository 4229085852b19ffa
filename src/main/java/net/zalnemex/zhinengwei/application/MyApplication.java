package net.zalnemex.zhinengwei.application;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.zhinengwei.service.UpDataService;
import net.zalnemex.zhinengwei.utils.CommonUtils;

/**
 * The app's Application: process-wide state filled after login (lock permissions, home grid),
 * the upload service, and activity tracking for CommonUtils.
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
    }

    /** Starts the service that uploads the locally queued data (a no-op when it runs already). */
    public void startUpDataService() {
        startService(new Intent(this, UpDataService.class));
    }
}
