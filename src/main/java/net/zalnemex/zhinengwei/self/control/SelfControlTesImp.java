/*
 * Implements ISelfControl with methods that all return at once. No network or database task is
 * started, so nothing is produced for the caller's tag. SelfControlFactory hands it out when its
 * flag is false, which lets screens make these calls without side effects.
 */
package net.zalnemex.zhinengwei.self.control;

import android.app.Activity;

/**
 * 设备管理中心控制器(测试)
 */

public class SelfControlTesImp implements ISelfControl {
    @Override
    public void applyService(String tag, Activity activity,String data) {
    }

    @Override
    public void uploadServiceImg(String tag, Activity activity,String data) {
    }

    @Override
    public void getContactsList(String tag, Activity activity,String data) {

    }

    @Override
    public void getMaintainCycle(String tag, Activity activity,String data) {

    }

    @Override
    public void baoCun(String tag, Activity activity, String datastr, String imgdata,String userid,String vcl) {

    }

    @Override
    public void shangChuan(String tag, Activity activity, String datastr, String imgdata,String uidata) {

    }

    @Override
    public void getShuju(String tag, Activity activity) {

    }



    @Override
    public void removeShuju(String tag, Activity activity,String id) {

    }

    @Override
    public void updateShuju(String tag, Activity activity,String id) {

    }
}
