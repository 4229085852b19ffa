/*
 * Returns the fragment the app shows, creating a new MyFactoryShebeiFragment_ on each call.
 */
package net.zalnemex.zhinengwei.shebei.apptypecontrol;

import android.app.Fragment;

import net.zalnemex.zhinengwei.shebei.ui.MyFactoryShebeiFragment_;

public class AppTypeControl {

	/**
	 * 根据应用返回相应的软件框体
	 */
	public static Fragment getFragment(){
		Fragment fragment = new MyFactoryShebeiFragment_();
		return fragment;
	}
}
