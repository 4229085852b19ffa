/*
 * Generalises the same hand-off to any target object: a worker thread posts the string unchanged
 * to a Handler on the caller's Looper. That Handler applies lifecycle checks only when the target
 * is an Activity, a platform Fragment or a support Fragment. Any other object, or null, reaches
 * the callback with no check. The name-based overload also calls closeWaiting on the target after
 * the named method.
 */
package net.zalnemex.bulb.bases.thread;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.reflect.MethodUtils;

@SuppressLint("HandlerLeak")
public class ThreadSupportObject {

	private static final String LOGTAG = ThreadSupportObject.class.getSimpleName();

	public interface FunctionLoader {
		/**
		 * 加载数据
		 * @return
		 */
		public String load();

	}

	public interface FunctionLoaderCallBackAble {
		/***
		 * 统一回调函数
		 * @param res
		 */
		public void callback(String res);
	}


	public static void thread(final Object frg, final String text, final String callbackMethodName) {
		ThreadSupportObject.thread(frg, text, new FunctionLoaderCallBackAble() {

			@Override
			public void callback(String res) {

				if(StringUtils.isNotBlank(callbackMethodName)) {
					try {
						MethodUtils.invokeMethod(frg, callbackMethodName, res);
					} catch (Exception e) {
						Log.e(LOGTAG, "call method<" + callbackMethodName + "> error.", e);
					}

					// Runs even when the named method failed, but only for a non-blank name; the
					// null argument array makes the lookup a no-argument closeWaiting, and a
					// target without one just logs an error.
					try{
						MethodUtils.invokeMethod(frg, "closeWaiting", null);
					}catch(Exception e) {
						Log.e(LOGTAG, "call closeWaiting error.", e);
					}
				}

			}
		});
	}

	public static void thread(final Object frg,final String text,
                              final FunctionLoaderCallBackAble callback) {
		// Must be created on a thread with a Looper; the target's type and state are tested when
		// the message is handled, not when it is posted.
		final Handler loaderHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (frg != null) {
                    if (frg instanceof Activity) {
                        if(((Activity) frg).isFinishing()) {
                            return;
                        }
                    } else if (frg instanceof Fragment) {
                        if (((Fragment) frg).getActivity() == null || !((Fragment) frg).isVisible()) {
                            return;
                        }
                    } else if (frg instanceof android.support.v4.app.Fragment) {
                        if (((android.support.v4.app.Fragment) frg).getActivity() == null
								|| !((android.support.v4.app.Fragment) frg).isVisible()) {
                            return;
                        }
                    }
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
		
    
    
}
