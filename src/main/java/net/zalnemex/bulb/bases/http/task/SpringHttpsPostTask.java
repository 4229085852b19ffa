/*
 * Runs one API call off the UI thread and delivers its outcome back to a screen. doInBackground
 * reads fun, vst, ver, token, data and img from a JSON string and posts them to the apiaddr URL
 * through SendFactorynew. On a 401 status it logs in again with the stored credentials and resends
 * once, then returns a JSON object with resultCode and resultContent strings. Around the call,
 * onPreExecute calls showWaiting on the stored owner. onPostExecute then calls the callback named
 * by methodName with that JSON, sends it in the Message if one was given, and calls closeWaiting,
 * all by reflection.
 */
package net.zalnemex.bulb.bases.http.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.bases.http.SendFactorynew;
import net.zalnemex.bulb.ko.base.DigestMD5;
import net.zalnemex.zhinengwei.utils.CommonUtils;
import net.zalnemex.bulb.system.ISystemConfig;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.iemsbase.R;
import net.zalnemex.zhinengwei.control.AppCommonControl;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.reflect.MethodUtils;

public class SpringHttpsPostTask extends AsyncTask<String, Integer, String> {

    /**
     * Needed by doInBackground for the URL resource, the network check and the stored login; a
     * null context makes those calls throw inside the try, which ends as resultCode -1.
     */
    private Context       context;

    /**
     * Optional handler message; onPostExecute puts the result JSON in obj and sends it, whether or
     * not a reflective callback ran.
     */
    private Message       message;

    /**
     * Owner passed to the generic constructor; any type with matching public methods can take
     * showWaiting, closeWaiting and the callback, but context is set only for an Activity or
     * either Fragment type.
     */
    private Object        object;

    /**
     * Name of a one-argument owner method that receives the result JSON string; blank means no
     * reflective callback.
     */
    private String        methodName;

    private Activity      activity;
    private Fragment fragmentV4;
    private android.app.Fragment        fragment;

    private boolean isHttps = false;

    /**
     * With no owner stored, the waiting hooks and the callback are skipped and the result reaches
     * the caller only through message.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public SpringHttpsPostTask(Context context, Message message){
        this.context = context;
        this.message = message;
    }

    /**
     * The Activity or Fragment check decides context; for a detached Fragment getActivity yields
     * null, so the request later fails with resultCode -1.
     */
    public <T> SpringHttpsPostTask(T object, String methodName){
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

    public SpringHttpsPostTask(String methodName, android.app.Activity activity){
        this.methodName = methodName;
        this.activity = activity;
        this.context = activity;
    }

    /**
     * context is taken from the Fragment at construction, so the Fragment should already be
     * attached when the task is created.
     */
    public SpringHttpsPostTask(String methodName, android.app.Fragment fragment){
        this.methodName = methodName;
        this.fragment = fragment;
        this.context = fragment.getActivity();
    }

    /**
     * Only the first non-null of activity, fragment and object gets showWaiting; a missing method
     * throws inside MethodUtils, is printed and ignored, and the request still runs.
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
     * The callback is skipped for a finishing owner. In the object branch the early return also
     * skips the message and ProgressUtil.hide, though the finally block still calls closeWaiting.
     * With the activity constructor, a finishing activity falls through both else branches, so
     * only the message is sent.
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
            // An exception thrown by the callback lands here, after which message is not sent and
            // ProgressUtil.hide is not called.
            Log.e("SpringPostTask", "call method<closeWaiting> error.", e);
        } finally{
            // Runs even after the early returns above, so closeWaiting is attempted on whichever
            // owner is stored.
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
     * resultCode values set below: 0 when the server returned a non-empty body (including the 401
     * path), 3 for no network or an empty body, 4 when fun or url is blank, and -1 for any
     * exception. resultContent carries the response text or the blank-field reason, as far as it
     * got when an exception occurs.
     */
    @Override
    protected String doInBackground(String... params){
        // params[0] must be a JSON object string; it is read and logged before the try, so it is
        // not covered by the catch below.
        String jsonparam = params[0];
        String retString = "";
        Log.e("SpringHttpsPostTask", jsonparam);
        Map<String, String> resultmap = new HashMap<String, String>();
        int resultcode = 0;
        try{
            // Keys are matched without regard to case, so FUN or Fun are read as fun.
            Map<String, Object> request = JsonUtils.fromJsonToCaseInsensitiveMap(jsonparam);
            String url = context.getString(R.string.apiaddr);
            if (CommonUtils.isNetConn(context)){// 先检查客户端网络状态
                String fune = MapUtils.getString(request, "fun", "");
                String vst = MapUtils.getString(request, "vst", "");
                String ver = MapUtils.getString(request, "ver", "");
                String token = MapUtils.getString(request, "token", "");
                String data = MapUtils.getString(request, "data", "");
                String img = MapUtils.getString(request, "img", "");
                // Blank values become empty strings only in this cascade: ver is reset only when
                // vst is set, and token only when vst and ver are both set. Example: vst 3, ver
                // 1.0 and a token of spaces sends token as empty; with vst blank, a whitespace ver
                // is sent unchanged.
                if (StringUtils.isBlank(vst)){
                    vst = "";
                } else{
                    if (StringUtils.isBlank(ver)){
                        ver = "";
                    } else if (StringUtils.isBlank(token)){
                        token = "";
                    }
                }

                // A blank fun or url stops the call with resultCode 4 and a text reason in
                // resultContent; nothing is sent.
                if (StringUtils.isBlank(fune)){
                    retString += "方法名为空；";
                    resultcode = 4;
                } else if (StringUtils.isBlank(url)){
                    retString += "url为空；";
                    resultcode = 4;
                } else{
                    // The outgoing map always has all six keys, with empty strings for any absent
                    // from the request.
                    Map<String, Object> par = new HashMap<String, Object>();
                    par.put("fun", fune);
                    par.put("vst", vst);
                    par.put("ver", ver);
                    par.put("token", token);
                    par.put("data", data);
                    par.put("img", img);
                    if (isHttps){
                        retString = SendFactorynew.getInstance().sendByOkHttp(par, url, context);
                    } else{

                        retString = SendFactorynew.getInstance().sendByOkHttp(par, url, context);
                    }
                    Log.e("SpringHttpsPostTask", fune + "'s result is:  " + retString);
                    // An empty response maps to resultCode 3; a null response would throw here and
                    // become -1.
                    if (!retString.equals("")){
                        // 判断是否登录成功
                        Map mapresult = JsonUtils.fromJsonToCaseInsensitiveMap(retString);
                        // A response without a status object yields code 0, so only an explicit
                        // 401 starts the relogin.
                        Map status = MapUtils.getMap(mapresult, "status", new HashMap());
                        int code = MapUtils.getIntValue(status, "code", 0);
                        // A 401 status triggers one automatic login with the stored user name and
                        // password, then resends the original par once with the new token. If login does not return
                        // 200, retString keeps the 401 response. resultcode stays 0 either way, so
                        // callers must read the status inside resultContent.
                        if (code == 401){
                            /*---进行自动登录----*/
                            String sys_ver = android.os.Build.VERSION.RELEASE; // 获取系统版本
                            String model = android.os.Build.MODEL; // 获取手机型号
                            /* 组装参数 */
                            Map servicepar = new HashMap();
                            ISystemConfig systemConfig = SystemConfigFactory.getInstance(context).getSystemConfig();
                            servicepar.put("uid", systemConfig.getUserName());
                            // The stored password is sent as its MD5 digest, and the login request
                            // itself carries an empty token with fixed vst and ver.
                            servicepar.put("pwd", DigestMD5.md5(systemConfig.getPassword()));
                            servicepar.put("platform", "ad"); // 安卓
                            servicepar.put("model", model);
                            servicepar.put("sys_ver", sys_ver);
                            servicepar.put("app_type", AppCommonControl.getAppType());
                            servicepar.put("version", CommonUtils.getVersionName(context.getApplicationContext()));

                            Map<String, Object> paramem = new HashMap<String, Object>();
                            paramem.put("fun", "login");
                            paramem.put("vst", "3");
                            paramem.put("ver", "1.0.0");
                            paramem.put("token", "");
                            paramem.put("data", JsonUtils.toJson(servicepar));
                            paramem.put("img", "");
                            String resultm = "";
                            if (isHttps){
                                resultm = SendFactorynew.getInstance().sendByOkHttp(paramem, url, context);
                            } else{
                                resultm = SendFactorynew.getInstance().sendByOkHttp(paramem, url, context);
                            }
                            // If the login reply cannot be parsed, the exception ends the task
                            // with resultCode -1 while retString still holds the original 401
                            // reply.
                            Map loginresultmap = JsonUtils.fromJsonToCaseInsensitiveMap(resultm);
                            Map statusmap = MapUtils.getMap(loginresultmap, "status", new HashMap());
                            int loginstatus = MapUtils.getIntValue(statusmap, "code", 0);
                            if (loginstatus == 200){
                                String contents = "";
                                Map datamap = MapUtils.getMap(loginresultmap, "data", new HashMap());
                                // The new token is saved in the shared system config before the
                                // retry; a login reply without data stores an empty token.
                                systemConfig.setToken(MapUtils.getString(datamap, "token", ""));
                                par.put("token", systemConfig.getToken());
                                if (isHttps){
                                    contents = SendFactorynew.getInstance().sendByOkHttp(par, url, context);
                                } else{
                                    contents = SendFactorynew.getInstance().sendByOkHttp(par, url, context);
                                }
                                // The retry's reply replaces retString as is and is not checked
                                // for another 401, so at most one relogin happens per task.
                                retString = contents;
                            }

                        }

                    } else{
                        resultcode = 3;
                    }
                }
            }else{
                resultcode = 3;
            }
        } catch (Exception ee){
            Log.e("SpringPostTask", "联网错误");
            resultcode = -1;
        }
        // resultCode is stored as a string, for instance {"resultCode":"3","resultContent":""}
        // when offline.
        resultmap.put("resultCode", "" + resultcode);
        resultmap.put("resultContent", retString);
        String result = JsonUtils.toJson(resultmap);
        return result;
    }

}
