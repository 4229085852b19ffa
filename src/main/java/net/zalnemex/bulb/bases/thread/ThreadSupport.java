/*
 * Delivers a string to a callback on the calling thread's Looper by way of a worker thread that
 * posts it unchanged as a Message. The Handler drops it if the activity is finishing by then, and
 * the name-based overload wraps a reflective call to a public method on the activity before
 * delegating to the callback overload.
 */
package net.zalnemex.bulb.bases.thread;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.reflect.MethodUtils;

@SuppressLint("HandlerLeak")
public class ThreadSupport {

	private static final String LOGTAG = ThreadSupport.class.getSimpleName();
	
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
	
	
	public static void thread(final Activity act,final String text, final String callbackMethodName) {
		ThreadSupport.thread(act, text, new FunctionLoaderCallBackAble() {

			@Override
			public void callback(String res) {

				if(StringUtils.isNotBlank(callbackMethodName)) {
					try {
						// Failures, including exceptions thrown by the target method itself, are
						// logged, not rethrown.
						MethodUtils.invokeMethod(act, callbackMethodName, res);
					} catch (Exception e) {
						Log.e(LOGTAG, "call method<" + callbackMethodName + "> error.", e);
					}
				}

			}
		});
	}
	
	public static void thread(final Activity act,final String text,
                              final FunctionLoaderCallBackAble callback) {
		// The no-argument Handler binds to the current thread's Looper, so callers must be on a
		// thread that has one, such as the main thread.
		final Handler loaderHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (act.isFinishing())
					return;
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
