/*
 * Does the same hand-off as ThreadSupport for a platform Fragment: a worker thread posts the
 * string unchanged to a Handler on the caller's Looper, which calls back only if the fragment
 * still has an activity and is visible. The support-library overload skips the worker thread and
 * posts a Runnable straight to a new Handler, so delivery still waits until the current message
 * finishes.
 */
package net.zalnemex.bulb.bases.thread;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.reflect.MethodUtils;

@SuppressLint("HandlerLeak")
public class ThreadSupportFragment {

	private static final String LOGTAG = ThreadSupportFragment.class.getSimpleName();

	public interface FunctionLoader {
		/**
		 * 加载数据
		 * @return
		 */
		String load();

	}

	public interface FunctionLoaderCallBackAble {
		/***
		 * 统一回调函数
		 * @param res
		 */
		void callback(String res);
	}


	/**
	 * A blank or null name turns the callback into a no-op; otherwise the named public method on
	 * frg receives res through reflection, and any failure is logged.
	 */
	public static void thread(final Fragment frg, final String text, final String callbackMethodName) {
		ThreadSupportFragment.thread(frg, text, new FunctionLoaderCallBackAble() {

			@Override
			public void callback(String res) {

				if(StringUtils.isNotBlank(callbackMethodName)) {
					try {
						MethodUtils.invokeMethod(frg, callbackMethodName, res);
					} catch (Exception e) {
						Log.e(LOGTAG, "call method<" + callbackMethodName + "> error.", e);
					}
				}

			}
		});
	}

	public static void thread(final Fragment frg, final String text,
							  final FunctionLoaderCallBackAble callback) {
		final Handler loaderHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// A fragment that was hidden or lost its activity between post and handling gets
				// nothing; the string is dropped, not kept for later.
				if (frg == null || frg.getActivity() == null || !frg.isVisible()) {
                    return;
                }
				String data = (String) msg.obj;
				callback.callback(data);
			}
		};
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					String data = text;
					Message msg = loaderHandler.obtainMessage();
					msg.obj = data;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}
	
	

	/**
	 * The same for a support-library Fragment: text goes to the named public method on the calling
	 * thread's Looper, unless the fragment is detached or not visible by then.
	 */
	public static void thread(final android.support.v4.app.Fragment frg, final String text,
							  final String callbackMethodName) {
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				// Unlike the overloads above, the blank-name check happens here, after the post,
				// alongside the fragment checks.
				if (frg == null || frg.getActivity() == null || !frg.isVisible()
						|| StringUtils.isBlank(callbackMethodName)) {
					return;
				}
				try {
					MethodUtils.invokeMethod(frg, callbackMethodName, text);
				} catch (Exception e) {
					Log.e(LOGTAG, "call method<" + callbackMethodName + "> error.", e);
				}
			}
		});
	}
}
