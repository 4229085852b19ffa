/*
 * Builds the JSON request envelope for callback API calls and the pair of detail fragments for one
 * vehicle. getHttpParamsJson takes the fun tag, "vst", version and stored token from
 * getHttpBaseRootParams. It adds the query map, serialized to a JSON string, under "data", then
 * serializes the whole map.
 */
package net.zalnemex.zhinengwei.callback.model;

import android.app.Fragment;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.callback.fragment.PanelDetailsFragment;

public class PanelDetailsModel {

    /***
     * 获取网络请求基本数据
     * @param  context
     * @param  funTag
     * @result HashMap
     */
    public HashMap getHttpBaseRootParams(Context context, String funTag) {
        String token = SystemConfigFactory.getInstance(context).getSystemConfig().getToken();
        HashMap<String, Object> rootParams = new HashMap<>();
        rootParams.put("fun", funTag);
        rootParams.put("vst", "3");
        // The version here is read from a string resource rather than written as a literal.
        rootParams.put("ver", context.getString(R.string.ver));
        rootParams.put("token", token);
        return rootParams;
    }

    /***
     * 获取网络请求json
     * @param  context
     * @param  paramsMap
     * @result String
     */
    public String getHttpParamsJson(Context context, HashMap paramsMap, String funTag) {
        HashMap rootParams = getHttpBaseRootParams(context, funTag);
        rootParams.put("data", JsonUtils.toJson(paramsMap));
        return JsonUtils.toJson(rootParams);
    }

    /***
     * @param
     * @return
     * @description 获取电量信息和信号信息片段数据
     */
    public List<Fragment> getPanelFragments(String vcl_id) {
        List<Fragment> fragments = new ArrayList<>();
        PanelDetailsFragment batteryInfoFragment = PanelDetailsFragment.newInstance(vcl_id, "1");
        PanelDetailsFragment signalInfoFragment = PanelDetailsFragment.newInstance(vcl_id, "2");
        // List order is fixed: type "1" is at index 0 and type "2" at index 1, so callers that
        // index this list depend on it.
        fragments.add(batteryInfoFragment);
        fragments.add(signalInfoFragment);
        return fragments;
    }

}
