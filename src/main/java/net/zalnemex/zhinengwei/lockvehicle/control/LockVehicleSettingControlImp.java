/*
 * Carries out every lock-vehicle call the same way: it builds a new SpringHttpsPostTask from the
 * action name and the calling Activity or Fragment, then runs it with the request string
 * unchanged. No fields are kept, so an instance holds no state and each request gets its own task.
 * Results are not returned here; the caller's action name, such as getLockReportAction in
 * CarReportFragment, matches a public handler method on that caller.
 */
package net.zalnemex.zhinengwei.lockvehicle.control;

import android.app.Activity;
import android.app.Fragment;

import net.zalnemex.bulb.bases.http.task.SpringHttpsPostTask;

public class LockVehicleSettingControlImp implements LockVehicleSettingControl {


    /**
     * Fragment overload of the list request; it differs from the Activity version below only in
     * the host passed to the task.
     */
    @Override
    public void getLockVclList(String actionName, Fragment fragment, String param) {
        SpringHttpsPostTask getLockVclListTask = new SpringHttpsPostTask(actionName, fragment);
        getLockVclListTask.execute(param

        );
    }

    /**
     * 获取车锁列表action
     *
     * @param activity
     * @param param
     */
    @Override
    public void getLockVclList(String actionName, Activity activity, String param) {
        SpringHttpsPostTask getLockVclListTask = new SpringHttpsPostTask(actionName, activity);
        getLockVclListTask.execute(param

        );
    }

    /**
     * 获取车辆详细信息action
     *
     * @param activity
     * @param param
     */
    @Override
    public void getVclDetail(String actionName, Activity activity, String param) {
        SpringHttpsPostTask getVclDetailTask = new SpringHttpsPostTask(actionName, activity);
        getVclDetailTask.execute(param

        );
    }

    /**
     * 车辆上锁解锁 action
     *
     * @param actionName
     * @param activity
     * @param param
     */
    @Override
    public void setVclLock(String actionName, Activity activity, String param) {
        SpringHttpsPostTask setVclLockTask = new SpringHttpsPostTask(actionName, activity);
        setVclLockTask.execute(param

        );
    }

    /**
     * 车锁数量
     *
     * @param actionName
     * @param fragment
     * @param param
     */
    @Override
    public void getLockVclCount(String actionName, Fragment fragment, String param) {
        // As in the other methods, param is passed exactly as the caller built it, with no fields
        // or checks added here.
        SpringHttpsPostTask getLockVclCountTask = new SpringHttpsPostTask(actionName, fragment);
        getLockVclCountTask.execute(param
        );
    }

    //用于获取指令记录
    @Override
    public void getLockRecord(String actionName, Fragment fragment, String param) {
        SpringHttpsPostTask getLockRecordTask = new SpringHttpsPostTask(actionName, fragment);
        getLockRecordTask.execute(param
        );
    }

    //获取日报
    @Override
    public void getLockReport(String actionName, Fragment fragment, String param) {
        SpringHttpsPostTask getLockReportTask = new SpringHttpsPostTask(actionName, fragment);
        getLockReportTask.execute(param
        );
    }


}
