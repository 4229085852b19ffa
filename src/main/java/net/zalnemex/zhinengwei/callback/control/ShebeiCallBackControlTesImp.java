/*
 * Implements every operation the same way: each builds a fresh SpringHttpsPostTask from the
 * callback name and the calling Fragment or Activity, then executes it with the JSON body. Which
 * method later receives the response depends only on the funcName the caller passes, so the
 * implementation itself holds no state.
 */
package net.zalnemex.zhinengwei.callback.control;

import android.app.Activity;
import android.app.Fragment;

import net.zalnemex.bulb.bases.http.task.SpringHttpsPostTask;

public class ShebeiCallBackControlTesImp implements ShebeiCallBackControl {
    @Override
    public void getVclMonitorList(String funcName, Fragment context, String httpJson) {
        new SpringHttpsPostTask(funcName, context).execute(httpJson);
    }

    @Override
    public void getVclMoniParamGroup(String funcName, Fragment context, String httpJson) {
        new SpringHttpsPostTask(funcName, context).execute(httpJson);
    }

    @Override
    public void callMonitor(String funcName, Activity context, String httpJson) {
        // The only operation bound to an Activity rather than a Fragment, so the task here is
        // built with the Activity overload.
        new SpringHttpsPostTask(funcName, context).execute(httpJson);
    }

    @Override
    public void getVclCallMonitorList(String funcName, Fragment context, String httpJson) {
        new SpringHttpsPostTask(funcName, context).execute(httpJson);
    }
}
