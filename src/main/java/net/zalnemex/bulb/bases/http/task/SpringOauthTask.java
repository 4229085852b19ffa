/*
 * Fetches one fixed GET endpoint off the UI thread and returns its body wrapped as JSON with
 * resultCode and resultContent. The URL comes from the getdailidian string resource, and the
 * execute arguments are not read. onPreExecute calls showWaiting on the stored owner by
 * reflection. onPostExecute invokes the methodName callback with the JSON, sends the optional
 * Message, hides ProgressUtil and finally calls closeWaiting.
 */
package net.zalnemex.bulb.bases.http.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.bases.http.SendFactorynew;
import net.zalnemex.zhinengwei.utils.CommonUtils;
import net.zalnemex.iemsbase.R;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.reflect.MethodUtils;

public class SpringOauthTask extends AsyncTask<String, Integer, String> {
    private Context       context;
    /**
     * If set, onPostExecute sends the result JSON through this message regardless of any callback.
     */
    private Message       message;
    /**
     * Generic owner; context is derived only when it is an Activity or a Fragment of either kind,
     * otherwise getString in doInBackground fails and resultCode becomes -1.
     */
    private Object        object;
    private String        methodName;
    private Activity      activity;
    private Fragment      fragmentV4;
    private android.app.Fragment        fragment;
    private boolean isHttps = false;

    /**
     * Message-only delivery: with no owner stored, no waiting hooks or callback run.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public SpringOauthTask(Context context, Message message){
        this.context = context;
        this.message = message;
    }

    public <T> SpringOauthTask(T object, String methodName){
        this.object = object;
        this.methodName = methodName;
        if (object instanceof Activity){
            this.context = (Activity)object;
        } else if (object instanceof android.app.Fragment){
            this.context = ((android.app.Fragment)object).getActivity();
        } else if (object instanceof Fragment){
            this.context = ((Fragment)object).getActivity();
        }
    }

    public SpringOauthTask(String methodName, android.app.Activity activity){
        this.methodName = methodName;
        this.activity = activity;
        this.context = activity;
    }

    public SpringOauthTask(String methodName, android.app.Fragment fragment){
        this.methodName = methodName;
        this.fragment = fragment;
        this.context = fragment.getActivity();
    }

    /**
     * showWaiting is looked up by reflection on the first non-null owner; any failure is printed
     * and the fetch proceeds.
     */
    @Override
    protected void onPreExecute(){
        super.onPreExecute();
        try{
            if (activity != null){
                MethodUtils.invokeMethod(activity, "showWaiting", null);
            } else if (fragment != null){
                MethodUtils.invokeMethod(fragment, "showWaiting", null);
            } else if (object != null){
                MethodUtils.invokeMethod(object, "showWaiting", null);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A finishing owner in the object branch returns early, which skips the message and
     * ProgressUtil.hide but not the closeWaiting call in finally; an exception from the callback
     * likewise skips both.
     */
    @Override
    protected void onPostExecute(String result){
        try{
            if (StringUtils.isNotBlank(methodName)){
                if (activity != null && !activity.isFinishing()){
                    MethodUtils.invokeMethod(activity, methodName, result);
                } else if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()){
                    MethodUtils.invokeMethod(fragment, methodName, result);
                } else if (object != null){
                    if (object instanceof android.app.Activity){
                        if (((Activity)object).isFinishing()){
                            return;
                        }
                    } else if (object instanceof android.app.Fragment){
                        if (((((android.app.Fragment)object).getActivity()) == null)
                            || (((android.app.Fragment)object).getActivity().isFinishing())){
                            return;
                        }
                    } else if (object instanceof android.support.v4.app.Fragment){
                        if (((((android.support.v4.app.Fragment)object).getActivity()) == null)
                            || (((android.support.v4.app.Fragment)object).getActivity().isFinishing())){
                            return;
                        }
                    }
                    MethodUtils.invokeMethod(object, methodName, result);
                }
            }
            if (message != null){
                message.obj = result;
                message.sendToTarget();
            }
            ProgressUtil.hide();
        } catch (Exception e){
            Log.e("SpringPostTask", "call method<closeWaiting> error.", e);
        } finally{
            try{
                if (activity != null){
                    MethodUtils.invokeMethod(activity, "closeWaiting", null);
                } else if (fragment != null){
                    MethodUtils.invokeMethod(fragment, "closeWaiting", null);
                } else if (object != null){
                    MethodUtils.invokeMethod(object, "closeWaiting", null);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        super.onPostExecute(result);
    }

    /**
     * resultCode is 0 for a non-empty body, 3 when offline or the body is empty, and -1 for any
     * exception, including a null context or a null body from sendGet.
     */
    @Override
    protected String doInBackground(String... params){
        String retString = "";
        Map<String, String> resultmap = new HashMap<String, String>();
        int resultcode = 0;
        try{
        // The URL is read inside the try, so a missing context is reported as resultCode -1 rather
        // than thrown.
        String url = context.getString(R.string.getdailidian);

            if (CommonUtils.isNetConn(context)){
                // Only the URL is passed to sendGet; no token or request fields accompany this
                // call.
                retString = SendFactorynew.getInstance().sendGet(url);
                if (retString.equals("")){
                    resultcode = 3;
                }
            }else{
                resultcode = 3;
            }
        } catch (Exception ee){
            resultcode = -1;
        }
        // Example: offline gives {"resultCode":"3","resultContent":""}.
        resultmap.put("resultCode", "" + resultcode);
        resultmap.put("resultContent", retString);
        String result = JsonUtils.toJson(resultmap);
        return result;
    }

}
