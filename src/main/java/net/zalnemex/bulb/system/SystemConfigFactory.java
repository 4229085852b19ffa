package net.zalnemex.bulb.system;

import android.content.Context;

/**
 * Hands out the system configuration. A new factory is built on every call (like UrlFactory),
 * so it always works on the current application's preferences.
 */
public class SystemConfigFactory {

	private final Context ctx;

	private SystemConfigFactory(Context ctx) {
		this.ctx = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
	}

	public static SystemConfigFactory getInstance(Context ctx) {
		return new SystemConfigFactory(ctx);
	}

	public ISystemConfig getSystemConfig() {
		return new SystemConfig(ctx);
	}
}
