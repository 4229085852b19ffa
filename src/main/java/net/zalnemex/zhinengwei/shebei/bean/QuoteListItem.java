/*
 * Holds one repair quote: its id, repair method and cost, the parts and their cost, an image url
 * and a confirmation time. All are strings with plain getters and setters.
 */
package net.zalnemex.zhinengwei.shebei.bean;

import java.io.Serializable;

public class QuoteListItem implements Serializable {
    private String quoteid;
    private String repairmethod;

    public String getQuoteid() {
        return quoteid;
    }

    public void setQuoteid(String quoteid) {
        this.quoteid = quoteid;
    }

    public String getRepairmethod() {
        return repairmethod;
    }

    public void setRepairmethod(String repairmethod) {
        this.repairmethod = repairmethod;
    }

    public String getRepaircost() {
        return repaircost;
    }

    public void setRepaircost(String repaircost) {
        this.repaircost = repaircost;
    }

    public String getRepairparts() {
        return repairparts;
    }

    public void setRepairparts(String repairparts) {
        this.repairparts = repairparts;
    }

    public String getPartscost() {
        return partscost;
    }

    public void setPartscost(String partscost) {
        this.partscost = partscost;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getConfirmtime() {
        return confirmtime;
    }

    public void setConfirmtime(String confirmtime) {
        this.confirmtime = confirmtime;
    }

    /**
     * Fields declared after the accessors are still ordinary instance fields, since Java allows
     * this order. Costs are stored as text, so any summing or formatting needs parsing by the
     * caller.
     */
    private String repaircost;
    private String repairparts;
    private String partscost ;
    private String img_url;
    private String confirmtime;

}
