/*
 * Holds one part entry (number, name, scan flag, use times, count and serial number) and converts
 * it to and from a map keyed part_no, part_name, part_isscan, part_usetimes, part_count and
 * part_sn. dataListToMapList and parseFromMapList apply that conversion over lists, skip null
 * entries and always return a non-null list. Parsing reads each key with "" as its default and
 * goes through the setters. As a result, a missing scan flag becomes "1" and a missing count
 * becomes "1". All getters except getPartSn return "" for null fields.
 */
package net.zalnemex.zhinengwei.fuwuguanli.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

public class FuWuGuanLiPaiGongRiZhiPart implements Serializable {
    private String partNo;
    private String partName;
    private String partIsScan;
    private String partUseTimes;
    private String partCount;

    /**
     * The scan flag is stored as text, and only exactly "1" counts as scanned; "0", "", null and "
     * 1" all give false.
     */
    public boolean cusPartIsScan() {
        return "1".equals(partIsScan);
    }

    public void cusSetPartIsScan(boolean result) {
        // Writes "1" or "0" straight to the field, without the empty check in setPartIsScan.
        this.partIsScan = result ? "1" : "0";
    }

    /**
     * Public, and unlike the other getters, getPartSn returns null when the field is unset.
     */
    public String partSn;

    public String getPartSn() {
        return partSn;
    }

    public void setPartSn(String partSn) {
        this.partSn = partSn;
    }

    /**
     * Values come through the getters, so null fields enter the map as "", except part_sn, which
     * enters as stored and can be null. After a round trip through parseFromMap, an empty scan
     * flag or count comes back as "1".
     */
    public Map<String,Object> dataToMap(){
        Map<String,Object> result = new HashMap<String, Object>();
        result.put("part_no",getPartNo());
        result.put("part_name",getPartName());
        result.put("part_isscan",getPartIsScan());
        result.put("part_usetimes",getPartUseTimes());
        result.put("part_count",getPartCount());
        result.put("part_sn",getPartSn());
        return result;
    }

    public static List<Map<String,Object>> dataListToMapList(List<FuWuGuanLiPaiGongRiZhiPart> dataList){
        List<Map<String,Object>> result = new ArrayList<Map<String, Object>>();
        if(dataList != null){
            for(FuWuGuanLiPaiGongRiZhiPart data : dataList){
                if(data != null)
                    result.add(data.dataToMap());
            }
        }
        return result;
    }

    /**
     * Example: a map holding only part_no "A1" gives partNo "A1", partName "", partIsScan "1",
     * partUseTimes "", partCount "1" and partSn "". A null map gives null.
     */
    public static FuWuGuanLiPaiGongRiZhiPart parseFromMap(Map<String,Object> map){
        if(map == null)
            return null;
        FuWuGuanLiPaiGongRiZhiPart result = new FuWuGuanLiPaiGongRiZhiPart();
        result.setPartNo(MapUtils.getString(map,"part_no",""));
        result.setPartName(MapUtils.getString(map,"part_name",""));
        result.setPartIsScan(MapUtils.getString(map,"part_isscan",""));
        result.setPartUseTimes(MapUtils.getString(map,"part_usetimes",""));
        result.setPartCount(MapUtils.getString(map,"part_count",""));
        result.setPartSn(MapUtils.getString(map,"part_sn",""));
        return result;
    }

    public static List<FuWuGuanLiPaiGongRiZhiPart> parseFromMapList(List<Map<String,Object>> mapList){
        List<FuWuGuanLiPaiGongRiZhiPart> result = new ArrayList<FuWuGuanLiPaiGongRiZhiPart>();
        if(mapList != null){
            for(Map<String,Object> map : mapList){
               // parseFromMap returns null only for a null map, so null maps in the list are
               // dropped.
               FuWuGuanLiPaiGongRiZhiPart partData = parseFromMap(map);
                if(partData != null)
                    result.add(partData);
            }
        }
        return result;
    }

    public String getPartNo() {
        return partNo == null ? "" : partNo;
    }

    public void setPartNo(String partNo) {
        this.partNo = partNo;
    }

    public String getPartName() {
        return partName == null ? "" : partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getPartIsScan() {
        return partIsScan == null ? "" : partIsScan;
    }

    public void setPartIsScan(String partIsScan) {
        this.partIsScan = partIsScan;

        // A null or empty scan flag is taken as scanned: cusSetPartIsScan(true) replaces it with
        // "1".
        if(TextUtils.isEmpty(partIsScan))
            cusSetPartIsScan(true);
    }

    public String getPartUseTimes() {
        return partUseTimes == null ? "" : partUseTimes;
    }

    public void setPartUseTimes(String partUseTimes) {
        this.partUseTimes = partUseTimes;
    }

    public String getPartCount() {
        return partCount == null ? "" : partCount;
    }

    public void setPartCount(String partCount) {
        this.partCount = partCount;

        // A null or empty count defaults to "1", so a part without a count counts as one.
        if(TextUtils.isEmpty(partCount))
            this.partCount = "1";
    }
}
