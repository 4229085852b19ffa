/*
 * Loads a fixed set of string-resource pairs into an insertion-ordered map when constructed, then
 * answers lookups over it in both directions. The constructor fills the map once through
 * initZuoYeLeiXing, and nothing afterwards changes it, so every later call sees the same pairs in
 * the same order. getKeyByValue depends on that order: it finds a value's position in one list and
 * reads the key at the same position in the other. That works because both lists are copied from
 * the same map.
 */
package net.zalnemex.zhinengwei.fuwuguanli.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

/**
 * 类的介绍：服务管理的配置类
 */
public class FuWuGuanLiConfig {
    /**
     * LinkedHashMap keeps the order of the put calls below, so keys and values can be matched by
     * index. A resource key that repeats an earlier one overwrites that entry in its original
     * place and leaves fewer entries than puts.
     */
    private final Map<String, String> zuoYeLeiXingMaps;

    private Context mContext;

    public FuWuGuanLiConfig(Context context) {
        zuoYeLeiXingMaps = new LinkedHashMap<String, String>();

        // The application context is kept rather than the one passed in, so a passed Activity is
        // not held for the life of this object. It must be set before initZuoYeLeiXing, which
        // reads resources through it.
        mContext = context.getApplicationContext();
        initZuoYeLeiXing();
    }

    private void initZuoYeLeiXing() {

        // Sixteen put calls follow, each reading key and value from string resources, so the text
        // comes from whichever resources the device configuration selects.
        zuoYeLeiXingMaps
                .put(getStringFromRes(R.string.zuo_ye_xing_tai_key_tu_fang_jian_she),
                     getStringFromRes(R.string.zuo_ye_xing_tai_value_tu_fang_jian_she));

        zuoYeLeiXingMaps
                .put(getStringFromRes(R.string.zuo_ye_xing_tai_key_gang_wan),
                     getStringFromRes(R.string.zuo_ye_xing_tai_value_gang_wan));

        zuoYeLeiXingMaps
                .put(getStringFromRes(R.string.zuo_ye_xing_tai_key_te_zhong_xiang_mu),
                     getStringFromRes(R.string.zuo_ye_xing_tai_value_te_zhong_xiang_mu));

        zuoYeLeiXingMaps
                .put(getStringFromRes(R.string.zuo_ye_xing_tai_key_dao_lu_jiao_tong),
                     getStringFromRes(R.string.zuo_ye_xing_tai_value_dao_lu_jiao_tong));

        zuoYeLeiXingMaps
                .put(getStringFromRes(R.string.zuo_ye_xing_tai_key_qi_ta_kuang_shan),
                     getStringFromRes(R.string.zuo_ye_xing_tai_value_qi_ta_kuang_shan));

        zuoYeLeiXingMaps
                .put(getStringFromRes(R.string.zuo_ye_xing_tai_key_nong_lin_mu_yu),
                     getStringFromRes(R.string.zuo_ye_xing_tai_value_nong_lin_mu_yu));

        zuoYeLeiXingMaps
                .put(getStringFromRes(R.string.zuo_ye_xing_tai_key_shui_li_shui_dian),
                     getStringFromRes(R.string.zuo_ye_xing_tai_value_shui_li_shui_dian));

        zuoYeLeiXingMaps
                .put(getStringFromRes(R.string.zuo_ye_xing_tai_key_mei_kuang),
                     getStringFromRes(R.string.zuo_ye_xing_tai_value_mei_kuang));

        zuoYeLeiXingMaps
                .put(getStringFromRes(R.string.zuo_ye_xing_tai_key_shi_hui_shi_kuang),
                     getStringFromRes(R.string.zuo_ye_xing_tai_value_shi_hui_shi_kuang));

        zuoYeLeiXingMaps
                .put(getStringFromRes(R.string.zuo_ye_xing_tai_key_you_tian),
                     getStringFromRes(R.string.zuo_ye_xing_tai_value_you_tian));

        zuoYeLeiXingMaps
                .put(getStringFromRes(R.string.zuo_ye_xing_tai_key_tie_kuang),
                     getStringFromRes(R.string.zuo_ye_xing_tai_value_tie_kuang));

        zuoYeLeiXingMaps
                .put(getStringFromRes(R.string.zuo_ye_xing_tai_key_you_se_jin_shu_kuang),
                     getStringFromRes(R.string.zuo_ye_xing_tai_value_you_se_jin_shu_kuang));

        zuoYeLeiXingMaps
                .put(getStringFromRes(R.string.zuo_ye_xing_tai_key_wu_liu),
                     getStringFromRes(R.string.zuo_ye_xing_tai_value_wu_liu));

        zuoYeLeiXingMaps
                .put(getStringFromRes(R.string.zuo_ye_xing_tai_key_jian_zhu_sha_shi_kuang),
                     getStringFromRes(R.string.zuo_ye_xing_tai_value_jian_zhu_sha_shi_kuang));

        zuoYeLeiXingMaps
                .put(getStringFromRes(R.string.zuo_ye_xing_tai_key_shi_zheng_yuan_lin),
                     getStringFromRes(R.string.zuo_ye_xing_tai_value_shi_zheng_yuan_lin));

        zuoYeLeiXingMaps
                .put(getStringFromRes(R.string.zuo_ye_xing_tai_key_qi_ta),
                     getStringFromRes(R.string.zuo_ye_xing_tai_value_qi_ta));

    }

    /** 作业类型 */
    public String getValueByKey(String key) {
        // Returns null for any key not in the map, including null.
        return zuoYeLeiXingMaps.get(key);
    }

    /** 通过value找到对应的key */
    public String getKeyByValue(String key) {

        String value = null;
        // The parameter holds a value despite its name. indexOf returns the first match, so if two
        // keys share a value the earlier key wins; a miss gives -1 and null is returned. Example:
        // a value at position 2 of the values list yields the key at position 2 of the keys list.
        int index = getAllValuesList().indexOf(key);
        if (index < 0) {
            return value;
        }
        value = getAllKeysList().get(index);
        return value;

    }

    /** 作业类型 */
    public List<String> getAllKeysList() {
        // Each call copies the keys into a new list, so a caller can change the list without
        // touching the map.
        List<String> list = new ArrayList<>();
        list.addAll(zuoYeLeiXingMaps.keySet());
        return list;
    }

    /** 作业类型 */
    public List<String> getAllValuesList() {
        List<String> list = new ArrayList<>();
        list.addAll(zuoYeLeiXingMaps.values());
        return list;
    }

    /**
     * A resource id that does not exist makes getString throw Resources.NotFoundException.
     */
    private String getStringFromRes(int resId) {
        return mContext.getResources().getString(resId);
    }

    /**
     * Wraps one resource-based pair in its own single-entry HashMap via getMapDataWithTwoValue.
     */
    private HashMap<String, String> getMapDataWithTwoStringRes(int keyResId,
                                                               int valueResId) {
        return getMapDataWithTwoValue((mContext.getResources().getString(keyResId)),
                                      (mContext.getResources().getString(valueResId)));
    }

    private HashMap<String, String> getMapDataWithTwoValue(String key,
                                                           String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

}
