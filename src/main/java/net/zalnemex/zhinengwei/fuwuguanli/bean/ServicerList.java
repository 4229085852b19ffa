/*
 * Describes one servicer entry: ids, user name, last location and its time, vehicle number,
 * service type and count, work and order status, main-servicer flag, servicer, set-out and arrival
 * locations, a history flag and a check value. getLast_loc returns "" on null. getService_type,
 * getService_count and getIs_main_servicer return "0" on null or empty, and every other getter
 * returns its field unchanged. isChecked is an int that changes only through setIsChecked.
 */
package net.zalnemex.zhinengwei.fuwuguanli.bean;

public class ServicerList implements java.io.Serializable {


    private String servicer_id;
    private String uname;
    private String user_id;
    private String last_loc_time;
    private String last_loc;
    private String vcl_no;
    private String service_type;
    private String service_count;
    private String work_status;
    private String is_main_servicer;
    private String servicer_work_order_status;
    private String servicer;
    private String set_out_loc;
    private String arrive_loc;
    private String in_history;
    /**
     * Starts at 0 for every new object and, being a primitive, is never null, unlike the string
     * fields.
     */
    private int isChecked=0;

    public String getServicer_id() {
        return this.servicer_id;
    }

    public void setServicer_id(String servicer_id) {
        this.servicer_id = servicer_id;
    }

    public String getUname() {
        return this.uname;
    }


    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLast_loc_time() {
        return last_loc_time;
    }

    public void setLast_loc_time(String last_loc_time) {
        this.last_loc_time = last_loc_time;
    }

    public String getLast_loc() {
        // A null location reads as "", so it can be shown or concatenated directly; an empty
        // location looks the same as a missing one.
        return last_loc == null ? "" : last_loc;
    }

    public void setLast_loc(String last_loc) {
        this.last_loc = last_loc;
    }

    public String getVcl_no() {
        return vcl_no;
    }

    public void setVcl_no(String vcl_no) {
        this.vcl_no = vcl_no;
    }

    public String getService_type() {
        // Only null and exactly "" are replaced: null gives "0", "" gives "0", "1" gives "1", and
        // whitespace is returned unchanged.
        if (service_type == null || service_type.equals("")) {
            return "0";
        } else {
            return service_type;
        }

    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getService_count() {
        // A missing count reads as "0", so Integer.parseInt on the result does not fail for a
        // missing count, though other non-numeric text still would.
        if (service_count == null || service_count.equals("")) {
            return "0";
        } else {
            return service_count;
        }
    }

    public void setService_count(String service_count) {
        this.service_count = service_count;
    }

    public String getWork_status() {
        return this.work_status;
    }

    public void setWork_status(String work_status) {
        this.work_status = work_status;
    }

    public String getIs_main_servicer() {
        // A null or empty main-servicer flag reads as "0".
        if (is_main_servicer == null || is_main_servicer.equals("")) {
            return "0";
        } else {
            return is_main_servicer;
        }

    }

    public void setIs_main_servicer(String is_main_servicer) {
        this.is_main_servicer = is_main_servicer;
    }

    public String getServicer_work_order_status() {
        return this.servicer_work_order_status;
    }

    public void setServicer_work_order_status(String servicer_work_order_status) {
        this.servicer_work_order_status = servicer_work_order_status;
    }

    public String getServicer() {
        return servicer;
    }

    public void setServicer(String servicer) {
        this.servicer = servicer;
    }

    public String getSet_out_loc() {
        return set_out_loc;
    }

    public void setSet_out_loc(String set_out_loc) {
        this.set_out_loc = set_out_loc;
    }

    public String getArrive_loc() {
        return arrive_loc;
    }

    public void setArrive_loc(String arrive_loc) {
        this.arrive_loc = arrive_loc;
    }

    public String getIn_history() {
        return in_history;
    }

    public void setIn_history(String in_history) {
        this.in_history = in_history;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }
}
