/*
 * Each request starts a new SpringHttpsPostTask with the listener name and host, then executes it
 * with the JSON payload. The two methods differ only in whether the host is a Fragment or an
 * Activity.
 */
package net.zalnemex.zhinengwei.diaochawenjuan.control;

import android.app.Activity;
import android.app.Fragment;

import net.zalnemex.bulb.bases.http.task.SpringHttpsPostTask;

public class DiaochawenjuanControlTesImp implements  DiaochawenjuanControl{
    @Override
    public void getQuestionnaire(String listener, Fragment activity, String data) {
        new SpringHttpsPostTask(listener, activity).execute(data);

    }

    @Override
    public void getQuesList(String listener,Activity activity, String data) {
        new SpringHttpsPostTask(listener,activity).execute(data);

    }
}
