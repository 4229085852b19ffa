package net.zalnemex.zhinengwei.utils;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import net.zalnemex.bulb.bases.ui.BaseActivity;

/**
 * Asks for runtime permissions through a BaseActivity. When all are held already the callback
 * runs at once; otherwise the request goes to the activity and the answer comes back through
 * BaseActivity's static permissionsResultCallBack forwarder. granted is true only when every
 * permission asked for was granted.
 */
public class PermissionsTool {

    public static final int REQUEST_CODE = 0x7e51;

    public interface PerMissionCallBack {
        void permissIsPass(String[] permissions, boolean granted);
    }

    public static void requestPermiss(final String[] permissions, final PerMissionCallBack callBack,
                                      BaseActivity activity) {
        boolean allHeld = true;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                allHeld = false;
                break;
            }
        }
        if (allHeld) {
            callBack.permissIsPass(permissions, true);
            return;
        }
        activity.setOnPermissionsResultCallBack(new BaseActivity.OnRequestPermissionsResultCallBack() {
            @Override
            public void onRequestPermissionResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
                if (requestCode != REQUEST_CODE) {
                    return;
                }
                BaseActivity.permissionsResultCallBack = null;
                boolean granted = grantResults.length > 0;
                for (int r : grantResults) {
                    if (r != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                    }
                }
                callBack.permissIsPass(permissions, granted);
            }
        });
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }
}
