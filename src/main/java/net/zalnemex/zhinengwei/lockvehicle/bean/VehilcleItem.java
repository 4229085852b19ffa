/*
 * Serializable vehicle record made of string fields plus two int flags. VehilceAdapter reads
 * vcl_no, vcl_commtime, vcl_sale, vcl_clnt, vcl_engon and vcl_lock to fill each row, and the other
 * fields are kept only through their accessors. There is no validation, so every string may be
 * null and both ints default to 0 until set.
 */
package net.zalnemex.zhinengwei.lockvehicle.bean;

import java.io.Serializable;

/**
 * 车辆
 */
public class VehilcleItem implements Serializable {
    private String vcl_id;
    private String vcl_no;

    /**
     * In VehilceAdapter these two fields are joined as "sale-client". A null value appears as the
     * text "null".
     */
    private String vcl_sale;
    private String vcl_clnt;
    private String vcl_software;
    /**
     * When this is null or empty, VehilceAdapter shows a placeholder string resource instead.
     */
    private String vcl_commtime;
    private String vcl_pstn;
    private String vcl_worktime;
    private String vcl_signal;
    /**
     * In VehilceAdapter only the value 1 checks the matching checkbox, and the default 0 leaves it
     * unchecked.
     */
    private int vcl_engon;
    private int vcl_lock;
    /**
     * This pair is held as strings, unlike the double pair in LockSetDetail.
     */
    private String vcl_lo;
    private String vcl_la;

    public String getVcl_id() {
        return vcl_id;
    }
    public void setVcl_id(String vcl_id) {
        this.vcl_id = vcl_id;
    }
    public String getVcl_no() {
        return vcl_no;
    }
    public void setVcl_no(String vcl_no) {
        this.vcl_no = vcl_no;
    }
    public String getVcl_sale() {
        return vcl_sale;
    }
    public void setVcl_sale(String vcl_sale) {
        this.vcl_sale = vcl_sale;
    }
    public String getVcl_clnt() {
        return vcl_clnt;
    }
    public void setVcl_clnt(String vcl_clnt) {
        this.vcl_clnt = vcl_clnt;
    }
    public String getVcl_software() {
        return vcl_software;
    }
    public void setVcl_software(String vcl_software) {
        this.vcl_software = vcl_software;
    }
    public String getVcl_commtime() {
        return vcl_commtime;
    }
    public void setVcl_commtime(String vcl_commtime) {
        this.vcl_commtime = vcl_commtime;
    }
    public String getVcl_pstn() {
        return vcl_pstn;
    }
    public void setVcl_pstn(String vcl_pstn) {
        this.vcl_pstn = vcl_pstn;
    }
    public String getVcl_worktime() {
        return vcl_worktime;
    }
    public void setVcl_worktime(String vcl_worktime) {
        this.vcl_worktime = vcl_worktime;
    }
    public String getVcl_signal() {
        return vcl_signal;
    }
    public void setVcl_signal(String vcl_signal) {
        this.vcl_signal = vcl_signal;
    }
    public int getVcl_engon() {
        return vcl_engon;
    }
    public void setVcl_engon(int vcl_engon) {
        this.vcl_engon = vcl_engon;
    }
    public int getVcl_lock() {
        return vcl_lock;
    }
    public void setVcl_lock(int vcl_lock) {
        this.vcl_lock = vcl_lock;
    }
    public String getVcl_lo() {
        return vcl_lo;
    }
    public void setVcl_lo(String vcl_lo) {
        this.vcl_lo = vcl_lo;
    }
    public String getVcl_la() {
        return vcl_la;
    }
    public void setVcl_la(String vcl_la) {
        this.vcl_la = vcl_la;
    }
}
