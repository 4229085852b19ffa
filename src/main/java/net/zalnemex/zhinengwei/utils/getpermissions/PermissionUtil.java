/*
 * request sorts the permissions that are not yet granted into runtime and special ones, stores the
 * callback and activity in the one shared instance, and starts HelpActivity with both lists.
 * HelpActivity later passes its results to onRequestPermissionResult, which clears the stored
 * state and turns the results into callback calls. Only one request can be pending at a time,
 * because a second request replaces the stored callback and activity. Below API 23 every
 * permission counts as granted, so the callback fires at once.
 */
package net.zalnemex.zhinengwei.utils.getpermissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

import net.zalnemex.zhinengwei.utils.getpermissions.callback.PermissionResultCallBack;

/**
 * 权限申请: asks for the permissions not yet granted through HelpActivity and reports the outcome
 * to the caller's callback. WRITE_SETTINGS and SYSTEM_ALERT_WINDOW are special permissions that
 * HelpActivity grants through their settings screens.
 */
public class PermissionUtil {

    /**
     * Holds the pending request's state between request and the results call, so both must go
     * through getInstance.
     */
    private static PermissionUtil instance;

    /**
     * Set only when request actually has to ask for something, and cleared by the first results
     * call.
     */
    private PermissionResultCallBack mCallBack;
    private Activity mActivity;

    private PermissionUtil() {
    }

    public static PermissionUtil getInstance() {
        if (instance == null) {
            instance = new PermissionUtil();
        }
        return instance;
    }

    private static boolean isSpecial(String permission) {
        return Manifest.permission.WRITE_SETTINGS.equals(permission)
                || Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission);
    }

    private static boolean isGranted(Context context, String permission) {
        // Before Android 6.0 there are no runtime grants; permissions are granted at install time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // The grant state of these two special permissions is read through Settings rather than
        // through the runtime-permission check.
        if (Manifest.permission.WRITE_SETTINGS.equals(permission)) {
            return Settings.System.canWrite(context);
        }
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return Settings.canDrawOverlays(context);
        }
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for those of permissions that are not granted yet; the callback hears the outcome.
     */
    public void request(Activity activity, String[] permissions, PermissionResultCallBack callBack) {
        List<String> normal = new ArrayList<String>();
        List<String> special = new ArrayList<String>();
        // For example, with CAMERA already granted and WRITE_SETTINGS and ACCESS_FINE_LOCATION not
        // granted, normal becomes [ACCESS_FINE_LOCATION] and special becomes [WRITE_SETTINGS].
        for (String permission : permissions) {
            if (isGranted(activity, permission)) {
                continue;
            }
            if (isSpecial(permission)) {
                special.add(permission);
            } else {
                normal.add(permission);
            }
        }
        // When nothing is missing, the callback fires at once, no activity starts and the stored
        // state is left as it was.
        if (normal.isEmpty() && special.isEmpty()) {
            callBack.onPermissionGranted();
            return;
        }
        mCallBack = callBack;
        mActivity = activity;
        Intent intent = new Intent(activity, HelpActivity.class);
        intent.putExtra(HelpActivity.PERMISSION, normal.toArray(new String[normal.size()]));
        intent.putExtra(HelpActivity.SPECIALPERMISSION, special.toArray(new String[special.size()]));
        activity.startActivity(intent);
    }

    /**
     * Called by HelpActivity with the results of the request it made for the last caller.
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionResultCallBack callBack = mCallBack;
        Activity activity = mActivity;
        // The state is cleared before any check, so a result with the wrong request code still
        // ends the pending request, and the activity is not kept.
        mCallBack = null;
        mActivity = null;
        if (callBack == null || requestCode != HelpActivity.PERMISSION_REQUEST_CODE) {
            return;
        }
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        List<String> rational = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            // An entry with no matching grant result, because grantResults is shorter, counts as
            // denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
                // Rationale is asked only for runtime permissions, so special ones never reach
                // onRationalShow.
                if (activity != null && !isSpecial(permissions[i])
                        && ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    rational.add(permissions[i]);
                }
            }
        }
        // For example, [A, B] with results [granted, denied] and a rationale for B calls
        // onPermissionGranted(A), then onRationalShow(B), then onPermissionDenied(B); an empty
        // permissions array ends in onPermissionGranted().
        if (denied.isEmpty()) {
            callBack.onPermissionGranted();
            return;
        }
        if (!granted.isEmpty()) {
            callBack.onPermissionGranted(granted.toArray(new String[granted.size()]));
        }
        if (!rational.isEmpty()) {
            callBack.onRationalShow(rational.toArray(new String[rational.size()]));
        }
        callBack.onPermissionDenied(denied.toArray(new String[denied.size()]));
    }
}
