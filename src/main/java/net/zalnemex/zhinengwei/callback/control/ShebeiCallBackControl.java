/*
 * Declares four request operations, each taking the name of a callback method, the Fragment or
 * Activity that owns it, and the JSON request body to post.
 */
package net.zalnemex.zhinengwei.callback.control;

import android.app.Activity;
import android.app.Fragment;

public interface ShebeiCallBackControl {
    void getVclMonitorList(String funcName, Fragment context, String httpJson);

    void getVclMoniParamGroup(String funcName, Fragment context, String httpJson);

    void callMonitor(String funcName, Activity context, String httpJson);

    void getVclCallMonitorList(String funcName, Fragment context, String httpJson);
}
