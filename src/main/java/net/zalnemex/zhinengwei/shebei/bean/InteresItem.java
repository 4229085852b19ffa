/*
 * Serializable holder for one vehicle's summary: its id, number, worktime figures, last-day fault
 * count, a user name and an interest flag. The worktime and last-day getters substitute default
 * text for missing values, so the numbers can be displayed directly. The other fields return what
 * was set.
 */
package net.zalnemex.zhinengwei.shebei.bean;

import java.io.Serializable;

public class InteresItem implements Serializable {
    private String vcl_id;
    private String vcl_no;
    private String last_day_worktime;
    private String last_day_fault;
    private String worktime;
    private String uname;
    private int is_interest;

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

    public String getLast_day_worktime() {
        // Null or "" gives "0", and anything else, even blank spaces, is returned as it is. The
        // same applies to last_day_fault below.
        if (last_day_worktime==null || last_day_worktime.equals("")){
            return "0";
        }else{
            return last_day_worktime;
        }

    }

    public void setLast_day_worktime(String last_day_worktime) {
        this.last_day_worktime = last_day_worktime;
    }

    public String getLast_day_fault() {
        if (last_day_fault==null || last_day_fault.equals("")){
            return "0";
        }else{
            return last_day_fault;
        }
    }

    public void setLast_day_fault(String last_day_fault) {
        this.last_day_fault = last_day_fault;
    }

    public String getWorktime() {
        // Trimming first means null, "" and "   " all give "0.00". A non-blank value is returned
        // untrimmed, so for example " 12.5" stays " 12.5".
        if (worktime == null || worktime.trim().equals("")) {
            return "0.00";
        } else {
            return worktime;
        }
    }

    public void setWorktime(String worktime) {
        this.worktime = worktime;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    /**
     * Declared as int, so an unset flag reads as 0.
     */
    public int getIs_interest() {
        return is_interest;
    }

    public void setIs_interest(int is_interest) {
        this.is_interest = is_interest;
    }
}
