/*
 * Declares one call that sends JSON parameters for a fragment.
 */
package net.zalnemex.zhinengwei.main.control;

import android.app.Fragment;

public interface MainControl {
	public void getAppHomeImg(String functionName, Fragment fragment, String paramJson);
}
