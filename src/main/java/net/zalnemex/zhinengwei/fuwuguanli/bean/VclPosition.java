/*
 * Holds a vehicle position: the strings vcl_lo and vcl_la, a description and a position type, all
 * stored as text with no parsing or range checks. Only getPos_type applies a default, returning
 * "0" when the type is null or empty, so an empty VclPosition still reports type "0".
 */
package net.zalnemex.zhinengwei.fuwuguanli.bean;

/**
 * 车辆位置
 */
public class VclPosition implements java.io.Serializable {
    private String vcl_lo;
    private String vcl_la;
    private String vcl_des;
    private String pos_type;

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

    public String getVcl_des() {
        return vcl_des;
    }

    public void setVcl_des(String vcl_des) {
        this.vcl_des = vcl_des;
    }

    public String getPos_type() {
        if (pos_type == null || pos_type.equals("")) {
            return "0";
        } else {
            return pos_type;
        }
    }

    public void setPos_type(String pos_type) {
        this.pos_type = pos_type;
    }
}
