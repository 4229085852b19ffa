/*
 * Runs permission requests on the caller's behalf: it reads ordinary permissions from the
 * PERMISSION extra and special ones from SPECIALPERMISSION, opens a system settings screen for
 * each special permission not yet held, then asks for the ordinary ones through ActivityCompat.
 * Results are merged, with ordinary permissions first and special ones appended, passed to
 * PermissionUtil.onRequestPermissionResult, and the activity finishes. settingsOpen counts
 * settings screens still open; a runtime result that arrives while any is open is parked in
 * runtimePermissions and runtimeResults and replayed by onActivityResult when the count reaches
 * zero.
 */
package net.zalnemex.zhinengwei.utils.getpermissions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zalnemex.bulb.bases.util.ToastUtil;

/**
 * 代为请求普通权限及特殊权限（修改系统设置、悬浮窗），结果交给 PermissionUtil
 */
public class HelpActivity extends Activity {

    public static final String PERMISSION = "permissions";
    public static final String SPECIALPERMISSION = "specialpermission";
    /**
     * Used for the runtime request and for the synthetic and replayed results alike, so
     * PermissionUtil always receives this code from here.
     */
    public static final int PERMISSION_REQUEST_CODE = 42;

    /**
     * Request codes for startActivityForResult; onActivityResult does not tell them apart and only
     * decrements the open count.
     */
    private static final int PERMISSION_WRITE_SETTINGS_CODE = 0;
    private static final int  PERMISSION_SYSTEM_ALERT_WINDOW_CODE = 1;

    /**
     * Start as empty arrays so the length checks work when an extra is absent; the null checks
     * cover getStringArrayExtra returning null.
     */
    private String[] permissions = {};
    private String[] specialPermission = {};
    private String[] grantPermissions = {};
    /**
     * Settings screens still open, and the runtime results held back until they close.
     */
    private int settingsOpen;
    private String[] runtimePermissions;
    private int[] runtimeResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests only on first creation, so an activity recreated with saved state does not ask
        // again.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            handleIntent(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Extras absent from the new intent leave the arrays from the previous one in place.
        handleIntent(intent);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void handleIntent(Intent intent) {

        if (intent == null) {
            return;
        }
        if (intent.hasExtra(PERMISSION)) {
            permissions = intent.getStringArrayExtra(PERMISSION);
        }
        if (intent.hasExtra(SPECIALPERMISSION)) {
            specialPermission = intent.getStringArrayExtra(SPECIALPERMISSION);
        }

        // Settings screens are opened first, then the runtime dialog. Reporting and finish()
        // happen in onRequestPermissionsResult once every settings screen has closed. With only
        // special permissions, the runtime result is an empty one.
        if(specialPermission != null && specialPermission.length>0){
            // Runs first so settingsOpen is already counted when a runtime result comes back.
            requestSpecialPermissions(specialPermission);
        }
        if (permissions != null && permissions.length>0){
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        } else {
            // The empty result goes through the same path: with no settings screen open it reports
            // and finishes at once, otherwise it is parked.
            onRequestPermissionsResult(PERMISSION_REQUEST_CODE, new String[0], new int[0]);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Keeps only the latest runtime result; reporting and finish wait for onActivityResult.
        if (settingsOpen > 0) {
            runtimePermissions = permissions;
            runtimeResults = grantResults;
            return;
        }

        List<String> permission = new ArrayList<>();
        int index = 0;
        if (specialPermission != null &&  specialPermission.length > 0){
            index = specialPermission.length;
        }

        if (specialPermission != null &&  specialPermission.length > 0){
            // Ordinary results are copied to the front and special ones follow; for example
            // permissions [CAMERA] with special [WRITE_SETTINGS] gives a two-entry array, with
            // slot 0 from grantResults and slot 1 from Settings.System.canWrite. A special
            // permission other than the two handled keeps the array default 0, which equals
            // PERMISSION_GRANTED.
            int[] mirrorGrantResults = new int[permissions.length + index];
            permission.addAll(Arrays.asList(permissions));
            System.arraycopy(grantResults,0,mirrorGrantResults,0,permissions.length);
            for (int i = 0;i < specialPermission.length;i++){
                permission.add(specialPermission[i]);
                if(specialPermission[i].equals(android.Manifest.permission.WRITE_SETTINGS)){
                    // Below API 23 no check is made and the permission is reported as granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The state is read once the settings screen has closed.
                        if (Settings.System.canWrite(this)){
                            mirrorGrantResults[permissions.length + i] = PackageManager.PERMISSION_GRANTED;
                        }
                        else{
                            mirrorGrantResults[permissions.length + i] = PackageManager.PERMISSION_DENIED;
                        }
                    }else{
                        mirrorGrantResults[permissions.length + i] = PackageManager.PERMISSION_GRANTED;
                    }
                }
                else if(specialPermission[i].equals(android.Manifest.permission.SYSTEM_ALERT_WINDOW)){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.canDrawOverlays(this)){
                            mirrorGrantResults[permissions.length + i] = PackageManager.PERMISSION_GRANTED;
                        }
                        else{
                            mirrorGrantResults[permissions.length + i] = PackageManager.PERMISSION_DENIED;
                        }
                    }else{
                        mirrorGrantResults[permissions.length + i] = PackageManager.PERMISSION_GRANTED;
                    }
                }

            }
            grantPermissions = new String[permission.size()];

            permission.toArray(grantPermissions);
            PermissionUtil.getInstance().onRequestPermissionResult(requestCode, grantPermissions, mirrorGrantResults);
            finish();
        }
        else {
            // With no special permissions the runtime arrays are passed on unchanged.
            PermissionUtil.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
            finish();
        }
    }


    private void requestSpecialPermissions(String[] specialPermissions) {

        // Logs the manufacturer at error level on every call.
        Log.e("Permission","My Phone is : "+ Build.MANUFACTURER);

        if (specialPermissions.length>0){
            for (int i = 0; i < specialPermissions.length; i++) {
                if(specialPermissions[i].equals(android.Manifest.permission.WRITE_SETTINGS)){
                    // A settings screen opens, and the count grows, only on API 23 or later when
                    // the permission is not yet held; otherwise this entry adds nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
                        // The extra toast appears only for the two manufacturer strings matched
                        // exactly; every other device goes straight to the settings screen.
                        if ("Xiaomi".equals(Build.MANUFACTURER)) {
                            ToastUtil.show(this,"请打开[修改系统设置]权限,否则将影响程序正常运行");
                        }else if("Meizu".equals(Build.MANUFACTURER)){
                            ToastUtil.show(this,"请打开[修改系统设置]权限,否则将影响程序正常运行");
                        }
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                        // onActivityResult counts this screen closed; the grant state is read
                        // again in onRequestPermissionsResult.
                        startActivityForResult(intent,PERMISSION_WRITE_SETTINGS_CODE);
                        settingsOpen++;
                    }
                }
                if(specialPermissions[i].equals(android.Manifest.permission.SYSTEM_ALERT_WINDOW)){
                    // Same pattern as WRITE_SETTINGS, using the overlay settings screen and
                    // Settings.canDrawOverlays.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                        if ("Xiaomi".equals(Build.MANUFACTURER)) {
                            ToastUtil.show(this,"请打开[通知栏消息]以及[悬浮窗]权限,否则将无法接收推送消息");
                        }else if("Meizu".equals(Build.MANUFACTURER)){
                            ToastUtil.show(this,"请打开[通知栏消息]以及[悬浮窗]权限,否则将无法接收推送消息");
                        }
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent,PERMISSION_SYSTEM_ALERT_WINDOW_CODE);
                        settingsOpen++;
                    }
                }
            }
        }
    }

    @Override
    @TargetApi(23)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Decrements for every result, whatever requestCode or resultCode, and replays the parked
        // runtime result only when the last screen closes after that result has arrived; a runtime
        // result arriving later finds the count at zero and reports directly.
        if (--settingsOpen == 0 && runtimeResults != null) {
            onRequestPermissionsResult(PERMISSION_REQUEST_CODE, runtimePermissions, runtimeResults);
        }
    }
}
