package net.zalnemex.zhinengwei.lingjianyanzheng.control;

import android.app.Activity;
import android.app.Fragment;

import net.zalnemex.bulb.bases.http.task.SpringHttpsPostTask;

/**
 * Every call posts the JSON through a new SpringHttpsPostTask; the reply goes to the named method
 * of the host.
 */
public class LingjianyanzhengControlTesImp implements LingjianyanzhengControl {

    @Override
    public void scanPartQRCode(String listener, Activity activity, String data) {
        new SpringHttpsPostTask(listener, activity).execute(data);
    }

    @Override
    public void scanHistory(String listener, Activity activity, String data) {
        new SpringHttpsPostTask(listener, activity).execute(data);
    }

    @Override
    public void scanHistory(String listener, Fragment fragment, String data) {
        new SpringHttpsPostTask(listener, fragment).execute(data);
    }
}
