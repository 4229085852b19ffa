/*
 * Holds one service booking as shown by yuyueListAdapter. The adapter maps s_status from -1 to 8
 * to a label and colours status 6 red. It shows the agency badge when is_agency is 1 and the quote
 * area when isquote is 1, and it trims s_type_info and h_date. service_id and reject_reason are
 * stored here with plain accessors and are not read by the adapter.
 */
package net.zalnemex.zhinengwei.shebei.bean;

import java.io.Serializable;

public class ServiceListItem implements Serializable {
    private String service_id;
    private String s_date;
    private String h_date;
    /**
     * Int fields default to 0, so an unset s_status makes the adapter show the label for status 0.
     * Unset is_agency and isquote also read 0, which hides both markers.
     */
    private int s_status;
    private String s_type;
    private String s_type_info;
    private int is_agency;
    //预约单退回原因
    private String reject_reason;
    private int isquote;

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getS_date() {
        return s_date;
    }

    public void setS_date(String s_date) {
        this.s_date = s_date;
    }

    public String getH_date() {
        return h_date;
    }

    public void setH_date(String h_date) {
        this.h_date = h_date;
    }

    public int getS_status() {
        return s_status;
    }

    public void setS_status(int s_status) {
        this.s_status = s_status;
    }

    public String getS_type() {
        return s_type;
    }

    public void setS_type(String s_type) {
        this.s_type = s_type;
    }

    public String getS_type_info() {
        return s_type_info;
    }

    public void setS_type_info(String s_type_info) {
        this.s_type_info = s_type_info;
    }

    public int getIs_agency() {
        return is_agency;
    }

    public void setIs_agency(int is_agency) {
        this.is_agency = is_agency;
    }

    public String getReject_reason() {
        return reject_reason;
    }

    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }

    public int getIsquote() {
        return isquote;
    }

    public void setIsquote(int isquote) {
        this.isquote = isquote;
    }
}
