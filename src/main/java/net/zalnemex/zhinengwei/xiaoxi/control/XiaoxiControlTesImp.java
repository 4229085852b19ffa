/*
 * Forwards each message-centre call to a fresh SpringHttpsPostTask built from the listener name
 * and the host, and executes it with the request JSON. All four methods do the same thing; only
 * GetXiaoxizonghe takes a Fragment as its host. The requests differ only through the fun carried
 * inside data.
 */
package net.zalnemex.zhinengwei.xiaoxi.control;

import android.app.Activity;
import android.app.Fragment;

import net.zalnemex.bulb.bases.http.task.SpringHttpsPostTask;

/**
 * Network implementation: each request is a new SpringHttpsPostTask executed with data.
 */
public class XiaoxiControlTesImp implements XiaoxiControl {

    @Override
    public void GetXiaoxizonghe(String listener, Fragment fragment, String data) {
        new SpringHttpsPostTask(listener, fragment).execute(data);
    }

    @Override
    public void GetXiaoxiDetail(String listener, Activity activity, String data) {
        new SpringHttpsPostTask(listener, activity).execute(data);
    }

    @Override
    public void DeleteXiaoxi(String listener, Activity activity, String data) {
        new SpringHttpsPostTask(listener, activity).execute(data);
    }

    @Override
    public void Updingyuexiaoxi(String listener, Activity activity, String data) {
        new SpringHttpsPostTask(listener, activity).execute(data);
    }
}
