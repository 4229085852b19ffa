/*
 * Describes one faulty part in a service record: an id, the part and the fault text. The getters
 * and setters store and return values unchanged, nulls included, and the class is Serializable
 * like the ServiceItem that lists it.
 */
package net.zalnemex.zhinengwei.fuwuguanli.bean;

/**
 * 故障部件列表
 */
public class FaultList implements java.io.Serializable {

    private String fault_id;
    private String fault_part;
    private String fault_content;

    public String getFault_id() {
        return fault_id;
    }

    public void setFault_id(String fault_id) {
        this.fault_id = fault_id;
    }

    public String getFault_part() {
        return fault_part;
    }

    public void setFault_part(String fault_part) {
        this.fault_part = fault_part;
    }

    public String getFault_content() {
        return fault_content;
    }

    public void setFault_content(String fault_content) {
        this.fault_content = fault_content;
    }
}
