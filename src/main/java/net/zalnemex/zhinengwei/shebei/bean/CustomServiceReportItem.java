/*
 * Holds a service report: the work done, the parts used as a list of PartList entries, the amount
 * spent and the user's confirmation state. Each PartList records a part's id, name, number and
 * serial number as strings, returned unchanged by their getters.
 */
package net.zalnemex.zhinengwei.shebei.bean;

import java.io.Serializable;
import java.util.List;

public class CustomServiceReportItem implements Serializable {

//    维修内容
    private String service_content;

//    配件
    private List<PartList> partlist;

//    维修花费金额
    private String expenses;

//    用户确认状态
    private int isconfirm;

    public String getService_content() {
        return service_content;
    }

    public void setService_content(String service_content) {
        this.service_content = service_content;
    }

    public List<PartList> getPartlist() {
        return partlist;
    }

    public void setPartlist(List<PartList> partlist) {
        this.partlist = partlist;
    }

    /**
     * The amount is kept as text, so it is neither validated nor parsed here and any arithmetic
     * must parse it first.
     */
    public String getExpenses() {
        return expenses;
    }

    public void setExpenses(String expenses) {
        this.expenses = expenses;
    }

    /**
     * Returns 0 when the confirmation state was never set, since the field is an int.
     */
    public int getIsconfirm() {
        return isconfirm;
    }

    public void setIsconfirm(int isconfirm) {
        this.isconfirm = isconfirm;
    }

    /**
     * As a non-static inner class, a PartList can only be created through a
     * CustomServiceReportItem instance. It keeps a reference to that instance, which is written
     * out along with it when serialized.
     */
    public class PartList implements Serializable {
        private String part_id;
        private String part_name;
        private String part_no;
        private String part_sn;

        public String getPart_id() {
            return part_id;
        }

        public void setPart_id(String part_id) {
            this.part_id = part_id;
        }

        public String getPart_name() {
            return part_name;
        }

        public void setPart_name(String part_name) {
            this.part_name = part_name;
        }

        public String getPart_no() {
            return part_no;
        }

        public void setPart_no(String part_no) {
            this.part_no = part_no;
        }

        public String getPart_sn() {
            return part_sn;
        }

        public void setPart_sn(String part_sn) {
            this.part_sn = part_sn;
        }
    }
}
