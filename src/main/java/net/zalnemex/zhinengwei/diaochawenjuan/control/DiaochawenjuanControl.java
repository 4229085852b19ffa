/*
 * Declares the two survey requests; each takes a listener name, a host screen and a JSON payload
 * string.
 */
package net.zalnemex.zhinengwei.diaochawenjuan.control;

import android.app.Activity;
import android.app.Fragment;

public interface DiaochawenjuanControl {
    public void getQuestionnaire(String listener, Fragment activity, String data);
    public void getQuesList(String listener, Activity activity, String data);
}
