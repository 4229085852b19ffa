/*
 * Declares the lock-vehicle server calls a screen can start. Each method takes an action name, the
 * Activity or Fragment that starts it, and a request string, and returns nothing; list loading has
 * one overload per host type.
 */
package net.zalnemex.zhinengwei.lockvehicle.control;

import android.app.Activity;
import android.app.Fragment;

public interface LockVehicleSettingControl {

    public void getLockVclList(String actionName, Activity activity, String param);

    public void getLockVclList(String actionName, Fragment fragment, String param);

    public void getVclDetail(String actionName, Activity activity, String param);

    public void setVclLock(String actionName, Activity activity, String param);

    public void getLockVclCount(String actionName, Fragment fragment, String param);
    public void getLockRecord(String actionName, Fragment fragment, String param);

    public void getLockReport(String actionName, Fragment fragment, String param);

}
