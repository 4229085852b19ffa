/*
 * Pairs a servicer id with a servicer string; both fields start null and the getters return them
 * unchanged.
 */
package net.zalnemex.zhinengwei.fuwuguanli.bean;

/**
 * 服务站详情实体
 */

public class SimpleServicer {
    private String servicer;
    private String servicer_id;
    public String getServicer_id() {
        return servicer_id;
    }

    public void setServicer_id(String servicer_id) {
        this.servicer_id = servicer_id;
    }

    public String getServicer() {
        return servicer;
    }

    public void setServicer(String servicer) {
        this.servicer = servicer;
    }
}
