/*
 * Holds a list of vehicle records, each a flat set of string fields about a user and one vehicle,
 * nested as VclNoModel, then Date, then a list of VclItem. Date and VclItem are inner (non-static)
 * classes, so building them by hand needs an enclosing instance, as in model.new Date() and then
 * date.new VclItem(). Every getter returns its field unchanged, so a null or empty value reaches
 * the caller as is, unlike the WorkOrderItem getters that fill in defaults.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.bean;

import java.io.Serializable;
import java.util.List;

public class VclNoModel implements Serializable {

    /**
     * Null until setData is called, so getData().getVcl_list() on a fresh model throws
     * NullPointerException. The type Date is the nested class below, not java.util.Date, which is
     * never imported here.
     */
    private Date data;

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    /**
     * Only wraps the vehicle list, and each instance is tied to the VclNoModel that created it.
     */
    public class Date {
        /**
         * Null until set. The getter hands out the same list object it stores, so a caller that
         * changes that list changes this Date too.
         */
        private List<VclItem> vcl_list;

        public List<VclItem> getVcl_list() {
            return vcl_list;
        }

        public void setVcl_list(List<VclItem> vcl_list) {
            this.vcl_list = vcl_list;
        }

        /**
         * Nested one level deeper, so a VclItem needs a Date instance, which in turn needs a
         * VclNoModel.
         */
        public class VclItem {
            private String userid;
            private String clntid;
            private String uname;
            private String user_phone;
            private String vcl_id;
            private String vcl_no;
            /**
             * The work figures are kept as strings with no parsing or defaults, so an absent value
             * stays null and an empty one stays "".
             */
            private String vcl_worktime;
            private String vcl_kind;
            private String vcl_heattime;
            private String vcl_workdistance;
            private String vcl_workton;

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getClntid() {
                return clntid;
            }

            public void setClntid(String clntid) {
                this.clntid = clntid;
            }

            public String getUname() {
                return uname;
            }

            public void setUname(String uname) {
                this.uname = uname;
            }

            public String getUser_phone() {
                return user_phone;
            }

            public void setUser_phone(String user_phone) {
                this.user_phone = user_phone;
            }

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

            public String getVcl_worktime() {
                return vcl_worktime;
            }

            public void setVcl_worktime(String vcl_worktime) {
                this.vcl_worktime = vcl_worktime;
            }

            public String getVcl_kind() {
                return vcl_kind;
            }

            public void setVcl_kind(String vcl_kind) {
                this.vcl_kind = vcl_kind;
            }

            public String getVcl_heattime() {
                return vcl_heattime;
            }

            public void setVcl_heattime(String vcl_heattime) {
                this.vcl_heattime = vcl_heattime;
            }

            public String getVcl_workdistance() {
                return vcl_workdistance;
            }

            public void setVcl_workdistance(String vcl_workdistance) {
                this.vcl_workdistance = vcl_workdistance;
            }

            public String getVcl_workton() {
                return vcl_workton;
            }

            public void setVcl_workton(String vcl_workton) {
                this.vcl_workton = vcl_workton;
            }
        }
    }
}
