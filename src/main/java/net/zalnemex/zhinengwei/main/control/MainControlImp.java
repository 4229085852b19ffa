/*
 * Implements MainControl by starting a new SpringHttpsPostTask, built from functionName and the
 * fragment, and passing paramJson to its execute.
 */
package net.zalnemex.zhinengwei.main.control;

import android.app.Fragment;

import net.zalnemex.bulb.bases.http.task.SpringHttpsPostTask;

public class MainControlImp implements MainControl{
	
	public MainControlImp(){}

	@Override
	public void getAppHomeImg(String functionName, Fragment fragment, String paramJson) {
		new SpringHttpsPostTask(functionName,fragment).execute(paramJson);
	}


}
