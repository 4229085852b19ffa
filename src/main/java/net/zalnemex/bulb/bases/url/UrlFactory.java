/*
 * Chooses the ServicesURL variant. With release true, which nothing in this class changes, a
 * beta-version setting of 1 gives the beta class, and any other value gives the release class. The
 * test class comes back only when release is false.
 */
package net.zalnemex.bulb.bases.url;

import android.content.Context;

import net.zalnemex.bulb.system.SystemConfigFactory;

public class UrlFactory {

	private Context ctx;

	private boolean release = true;


	private UrlFactory(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * Returns a new factory on each call; no instance is shared.
	 */
	public static UrlFactory getInstance(Context ctx) {
		return new UrlFactory(ctx);
	}

	public boolean isRelease() {
		return release;
	}


	public ServicesURL getServicesURL() {
		if (isRelease()) {

			//是否是调试版
			if(SystemConfigFactory.getInstance(ctx).getSystemConfig().getBetaVersion() ==1) {//测试版
				return getReleaseServicesBetaURL();
			}
			else { //正式版
				return getReleaseServicesURL();
			}
		} else {//测试版本
			return getDebugServicesURL();
		}

	}

	private ServicesURL getReleaseServicesURL() {
		return new ServicesURLRelease(ctx);
	}

	private ServicesURL getDebugServicesURL() {
		return new ServicesURLReleaseTest(ctx);
	}

	private ServicesURL getReleaseServicesBetaURL() 
	{
		return new ServicesURLReleaseBeta(ctx);
	}

}
