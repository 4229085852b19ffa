/*
 * Serializable holder for two strings, msg_time and vcl_des, whose getters return exactly what the
 * setters stored, or null if never set.
 */
package net.zalnemex.zhinengwei.shebei.bean;

import java.io.Serializable;

public class AtListItem implements Serializable {
    private String msg_time;
    private String vcl_des;

    public String getMsg_time() {
        return msg_time;
    }

    public void setMsg_time(String msg_time) {
        this.msg_time = msg_time;
    }

    public String getVcl_des() {
        return vcl_des;
    }

    public void setVcl_des(String vcl_des) {
        this.vcl_des = vcl_des;
    }
}
