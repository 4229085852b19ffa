package net.zalnemex.bulb.map;

import java.util.HashMap;

/**
 * AMap map coordinates (GCJ-02) back to GPS (WGS-84): the offset of GpstoGaode taken at the
 * point and subtracted (error a few metres). Result keys "lat" and "lon".
 */
public class GaodetoGps {

    public static HashMap<String, Double> zhuanhuan(double lat, double lon) {
        double[] d = GpstoGaode.delta(lat, lon);
        HashMap<String, Double> map = new HashMap<String, Double>();
        map.put("lat", lat - d[0]);
        map.put("lon", lon - d[1]);
        return map;
    }
}
