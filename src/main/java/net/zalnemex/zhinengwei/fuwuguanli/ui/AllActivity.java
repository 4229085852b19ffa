/*
 * Holds one static list of Activity instances shared across the app.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AllActivity {

	public static List<Activity> mActivity = new ArrayList<Activity>();
}
