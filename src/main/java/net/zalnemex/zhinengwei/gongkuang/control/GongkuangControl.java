package net.zalnemex.zhinengwei.gongkuang.control;

import android.app.Activity;
import android.app.Fragment;

/**
 * Working-condition statistics requests. Every call takes the callback method name first, then
 * the host that receives it, then the request JSON.
 */
public interface GongkuangControl {

    public void ActivitygetAgencyList(String actionName, Activity activity, String param);

    public void getAgencyList(String actionName, Fragment fragment, String param);

    public void getStatisticChartsUrl(String actionName, Activity activity, String param);

    public void getVclType(String actionName, Activity activity, String param);

}
