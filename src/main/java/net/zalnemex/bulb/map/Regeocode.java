/*
 * Turns a single map point into a formatted address with the AMap geocoder and reports back by
 * sending the caller's Message, so the answer is handled on whatever Handler that Message targets.
 * One instance holds one Message, and an Android Message can only be sent once, so each lookup
 * needs a new instance.
 */
package net.zalnemex.bulb.map;

import android.content.Context;
import android.os.Message;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.lang.StringUtils;

/**
 * 高德地图，逆地理编码 (AMap map coordinates to an address), without the retry dialog of
 * Regeocode2. The message is always sent: obj = JSON {"botAddr": address} on success, "" when no
 * address was found.
 */
public class Regeocode implements GeocodeSearch.OnGeocodeSearchListener {
    private final Context context;
    private final Message message;

    public Regeocode(Context context, Message message) {
        this.context = context;
        this.message = message;
    }

    public void regeocode(LatLonPoint point) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // The point is taken as AMap coordinates and matched within a 50 m radius; the answer
        // arrives later in onRegeocodeSearched.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(point, 50.0f, "autonavi"));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Stays empty on every failure path, so the single send below covers both outcomes.
        String obj = "";
        // rCode 为0 成功。其他失败
        if (rCode == 0 && result != null && result.getRegeocodeAddress() != null
                && StringUtils.isNotEmpty(result.getRegeocodeAddress().getFormatAddress())) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("botAddr", result.getRegeocodeAddress().getFormatAddress());
            obj = JsonUtils.toJson(map);
        }
        message.obj = obj;
        message.sendToTarget();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }
}
