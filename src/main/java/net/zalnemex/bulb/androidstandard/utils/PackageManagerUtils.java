/*
 * Reads this app's own label and version name from the package manager. getInstance makes a new
 * object on each call, and the constructor looks up the PackageInfo once. The getters read from
 * that object and return an empty string when the lookup or the read failed.
 */
package net.zalnemex.bulb.androidstandard.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

public class PackageManagerUtils {
	private static String LogTag = PackageManagerUtils.class.getSimpleName();
	private Context context;
	private PackageInfo packageInfo;
	
	private PackageManagerUtils(Context context) {
		this.context = context;
		try {
			// Flag 0 asks only for the basic package info; on failure packageInfo stays null, and
			// each getter's catch turns the resulting exception into "".
			this.packageInfo = this.context.getPackageManager().getPackageInfo(
					this.context.getPackageName(), 0);
		} catch (Exception e) {
			Log.d(LogTag, e.getMessage());
		}
	}
	
	public static PackageManagerUtils getInstance(Context context) {
		return new PackageManagerUtils(context);
	}
	
	public String getAppName() {
		try {
			return this.packageInfo.applicationInfo.loadLabel(
					context.getPackageManager()).toString();
		} catch (Exception e) {
			Log.d(LogTag, e.getMessage());
		}
		
		return "";
	}
	
	public String getVersionName() {
		try {
			// versionName may itself be null, and is then returned as null.
			return this.packageInfo.versionName;
		} catch (Exception e) {
			Log.d(LogTag, e.getMessage());
		}
		
		return "";
	}
}
