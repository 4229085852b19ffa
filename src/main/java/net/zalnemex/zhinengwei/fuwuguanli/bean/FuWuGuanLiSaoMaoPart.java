/*
 * Holds the details of a scanned part: serial number, facticity, number, name, applicable model,
 * scan count and use times. parseFromMap builds it from a string-keyed map. The fields are public
 * and also have getters and setters that store and return values unchanged.
 */
package net.zalnemex.zhinengwei.fuwuguanli.bean;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

/**
 * 服务管理配件扫码部件
 */
public class FuWuGuanLiSaoMaoPart implements Serializable {
    /**
     * A part made with the default constructor starts with every field null, unlike a part built
     * by parseFromMap.
     */
    public String partSn;
    public String partFacticity;
    public String partNo;
    public String partName;
    public String partApplyModel;
    public String scanCount;
    public String partUseTimes;

    public String getPartSn() {
        return partSn;
    }

    public void setPartSn(String partSn) {
        this.partSn = partSn;
    }

    /**
     * A null map gives null. Otherwise any key that is missing or mapped to null becomes "", so no
     * field of a parsed part is null, and MapUtils.getString turns non-string values into their
     * text.
     */
    public static FuWuGuanLiSaoMaoPart parseFromMap(Map<String,Object> data){
        if(data == null){
            return null;
        }else{
            FuWuGuanLiSaoMaoPart part = new FuWuGuanLiSaoMaoPart();
            part.setPartFacticity(MapUtils.getString(data,"part_facticity",""));
            part.setPartNo(MapUtils.getString(data,"part_no",""));
            part.setPartName(MapUtils.getString(data,"part_name",""));
            part.setScanCount(MapUtils.getString(data,"scan_count",""));
            part.setPartUseTimes(MapUtils.getString(data,"part_usetimes",""));
            part.setPartApplyModel(MapUtils.getString(data,"part_apply_model",""));
            part.setPartSn(MapUtils.getString(data,"part_sn",""));
            return part;
        }
    }

    public String getPartFacticity() {
        return partFacticity;
    }

    public void setPartFacticity(String partFacticity) {
        this.partFacticity = partFacticity;
    }

    public String getPartNo() {
        return partNo;
    }

    public void setPartNo(String partNo) {
        this.partNo = partNo;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getScanCount() {
        return scanCount;
    }

    public void setScanCount(String scanCount) {
        this.scanCount = scanCount;
    }

    public String getPartUseTimes() {
        return partUseTimes;
    }

    public void setPartUseTimes(String partUseTimes) {
        this.partUseTimes = partUseTimes;
    }

    public String getPartApplyModel() {
        return partApplyModel;
    }

    public void setPartApplyModel(String partApplyModel) {
        this.partApplyModel = partApplyModel;
    }
}
