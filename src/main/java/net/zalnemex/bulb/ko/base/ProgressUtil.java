package net.zalnemex.bulb.ko.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One progress dialog for the whole app: show() replaces the one on screen, hide() closes it.
 * Calls from a worker thread are passed to the main thread. A context that is not a live
 * Activity cannot hold a dialog, so show() then does nothing.
 */
public class ProgressUtil {

	private static ProgressDialog dialog;

	public static void show(Context context) {
		show(context, (String) null);
	}

	public static void show(Context context, int resId) {
		show(context, context == null ? null : context.getString(resId));
	}

	public static void show(final Context context, final String msg) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					show(context, msg);
				}
			});
			return;
		}
		hide();
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return;
		}
		ProgressDialog pd = new ProgressDialog(context);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setCanceledOnTouchOutside(false);
		if (msg != null) {
			pd.setMessage(msg);
		}
		pd.show();
		dialog = pd;
	}

	public static void hide() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					hide();
				}
			});
			return;
		}
		ProgressDialog pd = dialog;
		dialog = null;
		if (pd != null && pd.isShowing()) {
			try {
				pd.dismiss();
			} catch (IllegalArgumentException e) {
				// the window of its activity is already gone
			}
		}
	}
}
