package net.zalnemex.bulb.bases.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

/**
 * A started service steered by broadcasts: while it lives it listens for getBroadcastAction() and
 * hands the "params" extra (a JSON text) of each broadcast to doAction, on the main thread.
 */
public abstract class BaseService extends Service {

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Object params = intent.getSerializableExtra("params");
			try {
				doAction(params == null ? "" : params.toString());
			} catch (Exception e) {
				Log.e(getClass().getSimpleName(), "doAction failed", e);
			}
		}
	};

	/** The broadcast action this service answers to. */
	protected abstract String getBroadcastAction();

	/** One command, the "params" text of a broadcast. */
	protected abstract void doAction(String content);

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter(getBroadcastAction());
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
