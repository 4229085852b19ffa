/*
 * Checks that HelpActivity reports the write-settings permission through the AskPermission
 * listener only when its settings screen returns, with or without a phone-state request answered
 * first. The loop runs two passes with the permission denied at the start of each, and clears the
 * recorded callbacks between them.
 */
package net.zalnemex.zhinengwei.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

import net.zalnemex.bulb.androidstandard.shared.login.ui.LoginActivity_;
import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.utils.getpermissions.AskPermission;
import net.zalnemex.zhinengwei.utils.getpermissions.HelpActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppOpsManager;

/** Permissions asked through HelpActivity: the runtime dialog and a system settings screen. */
public class PermissionTest extends AppTest {

    @Test
    public void settingsPermissionIsReadWhenItsScreenClosesAlsoWhenAskedAlone() {
        Activity a = start(LoginActivity_.class);
        // The AppOps shadow sets the write-settings mode that HelpActivity reads.
        ShadowAppOpsManager ops = shadowOf(a.getSystemService(AppOpsManager.class));
        List<String> heard = new ArrayList<>();
        // The listener records each callback in order, so the asserts see both what was called and
        // how often.
        AskPermission.onGetPermissionListener listener = new AskPermission.onGetPermissionListener() {
            @Override
            public void getPermission() { heard.add("granted"); }

            @Override
            public void refusePermission(String... p) { heard.add("refused"); }
        };
        for (boolean withRuntime : new boolean[]{true, false}) {
            // Starting each pass with the permission denied makes HelpActivity open the settings
            // screen.
            ops.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), a.getPackageName(), AppOpsManager.MODE_ERRORED);
            new AskPermission(a, AskPermission.PUSH_PERMISSION, listener);
            HelpActivity h = (HelpActivity) startIntent(shadowOf(a).getNextStartedActivity());
            if (withRuntime) { // the phone-state dialog answers while the settings screen is still open
                shadowOf(h).getNextStartedActivityForResult(); // the dialog, started after the settings screen
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
                h.onRequestPermissionsResult(HelpActivity.PERMISSION_REQUEST_CODE,
                        new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
            }
            // Nothing is reported while the settings screen is open, even after the runtime grant.
            assertEquals("[]", heard.toString());
            ops.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), a.getPackageName(), AppOpsManager.MODE_ALLOWED);
            // The result code is CANCELED, yet the grant is reported, because the permission is
            // read from its mode when the screen closes.
            shadowOf(h).receiveResult(shadowOf(h).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
            assertEquals("[granted]", heard.toString());
            assertTrue(h.isFinishing());
            heard.clear();
        }
    }
}
