/*
 * Sends the four working-condition requests through SpringHttpsPostTask, and the task carries out
 * each request itself. The methods differ only in the host object they hand to the task. Nothing
 * is kept between calls, because each call makes its own task.
 */
package net.zalnemex.zhinengwei.gongkuang.control;

import android.app.Activity;
import android.app.Fragment;

import net.zalnemex.bulb.bases.http.task.SpringHttpsPostTask;

/**
 * Every method builds a fresh SpringHttpsPostTask bound to the given host and runs it once with
 * param.
 */
public class GongkuangControlImp implements GongkuangControl {

    /**
     * 代理店列表 (Activity)
     */
    @Override
    public void ActivitygetAgencyList(String actionName, Activity activity, String param) {
        SpringHttpsPostTask getAgencyListTask = new SpringHttpsPostTask(actionName, activity);
        getAgencyListTask.execute(param);
    }

    /**
     * 代理店列表 (Fragment)
     */
    @Override
    public void getAgencyList(String actionName, Fragment fragment, String param) {
        // This is the one method that binds a Fragment rather than an Activity as the task's host.
        SpringHttpsPostTask getAgencyListTask = new SpringHttpsPostTask(actionName, fragment);
        getAgencyListTask.execute(param);
    }

    /**
     * 统计图表地址
     */
    @Override
    public void getStatisticChartsUrl(String actionName, Activity activity, String param) {
        SpringHttpsPostTask getChartsUrlTask = new SpringHttpsPostTask(actionName, activity);
        getChartsUrlTask.execute(param);
    }

    /**
     * 机型列表
     */
    @Override
    public void getVclType(String actionName, Activity activity, String param) {
        SpringHttpsPostTask getVclTypeTask = new SpringHttpsPostTask(actionName, activity);
        getVclTypeTask.execute(param);
    }
}
