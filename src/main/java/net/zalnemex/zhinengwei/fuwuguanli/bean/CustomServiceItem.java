/*
 * Models a service order result: a Status with status text and a code, and a Date holder whose
 * service_list carries the service records. Each ServiceItem covers vehicle details, the user and
 * on-site contact, fault time, faulty parts, fault images, dates, status and type flags, agency,
 * quote and confirm flags, a score and the vehicle position. Many getters fill in missing values
 * so callers need no null checks. The vehicle id, vehicle number, user phone and fault time fall
 * back to "". Status, type, agency, score and confirm fall back to "0", and the position falls
 * back to a fresh VclPosition.
 */
package net.zalnemex.zhinengwei.fuwuguanli.bean;

import java.io.Serializable;
import java.util.List;

public class CustomServiceItem implements Serializable {
    private Status status;
    /**
     * The field is named data, but its type is the nested Date class declared below, not
     * java.util.Date.
     */
    private Date data;


    public Status getStatus() {
        return status;
    }


    public void setStatus(Status status) {
        this.status = status;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public static class Date implements Serializable {
        private List<ServiceItem> service_list;

        public List<ServiceItem> getService_list() {
            return service_list;
        }

        public void setService_list(List<ServiceItem> service_list) {
            this.service_list = service_list;
        }

        /**
         * Setters store values unchanged, including null and empty strings; only the getters apply
         * defaults. A value read back is therefore not always the value that was set:
         * setS_status(null) followed by getS_status() gives "0".
         */
        public static class ServiceItem implements Serializable {
            private String service_id;
            private String vcl_id;
            private String vcl_no;
            private String vcl_type;
            private String vcl_kind;
            private String uname;
            private String user_phone;
            private String locale_phone;
            private String locale_contacts;
            private String fault_time;
            /**
             * Parts reported as faulty, one FaultList each; the getter returns the field as it is,
             * so it can be null.
             */
            private List<FaultList> fault_list;
            private String machine_halt;
            private String maintain_cycle;
            private List<FaultImgs> fault_imgs;  //故障图片
            private String s_date;
            private String h_date;
            private String s_status;
            private String s_type;
            private String s_type_info;
            private String is_agency;
            /**
             * May be null in the field; getVcl_position covers that case on read.
             */
            private VclPosition vcl_position;
            private String score;
            private String isquote;
            private String isconfirm;

            public String getVcl_kind() {
                return vcl_kind;
            }

            public void setVcl_kind(String vcl_kind) {
                this.vcl_kind = vcl_kind;
            }

            public String getService_id() {
                return service_id;
            }

            public void setService_id(String service_id) {
                this.service_id = service_id;
            }

            public String getVcl_id() {

                // Null becomes "", so callers can concatenate or compare without a null check;
                // user_phone and fault_time below follow the same rule.
                return vcl_id == null ? "" : vcl_id;
            }

            public void setVcl_id(String vcl_id) {
                this.vcl_id = vcl_id;
            }

            public String getVcl_no() {
                return vcl_no == null ? "" : vcl_no;
            }

            public void setVcl_no(String vcl_no) {
                this.vcl_no = vcl_no;
            }

            public String getVcl_type() {
                return vcl_type;
            }

            public void setVcl_type(String vcl_type) {
                this.vcl_type = vcl_type;
            }

            public String getUname() {
                return uname;
            }

            public void setUname(String uname) {
                this.uname = uname;
            }

            public String getUser_phone() {
                return user_phone == null ? "" : user_phone;
            }

            public void setUser_phone(String user_phone) {
                this.user_phone = user_phone;
            }

            public String getLocale_contacts() {
                return locale_contacts;
            }

            public void setLocale_contacts(String locale_contacts) {
                this.locale_contacts = locale_contacts;
            }

            public String getLocale_phone() {
                return locale_phone;
            }

            public void setLocale_phone(String locale_phone) {
                this.locale_phone = locale_phone;
            }

            public String getFault_time() {
                return fault_time == null ? "" : fault_time;
            }

            public void setFault_time(String fault_time) {
                this.fault_time = fault_time;
            }

            public List<FaultList> getFault_list() {
                return fault_list;
            }

            public void setFault_list(List<FaultList> fault_list) {
                this.fault_list = fault_list;
            }

            public String getMachine_halt() {
                return machine_halt;
            }

            public void setMachine_halt(String machine_halt) {
                this.machine_halt = machine_halt;
            }

            public String getMaintain_cycle() {
                return maintain_cycle;
            }

            public void setMaintain_cycle(String maintain_cycle) {
                this.maintain_cycle = maintain_cycle;
            }

            public List<FaultImgs> getFault_imgs() {
                return fault_imgs;
            }

            public void setFault_imgs(List<FaultImgs> fault_imgs) {
                this.fault_imgs = fault_imgs;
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

            public String getS_status() {
                // Both null and "" map to "0", and any other text, including whitespace, is
                // returned unchanged. For example, null gives "0" and "3" gives "3".
                if (s_status == null || s_status.equals("")) {
                    return "0";
                } else {
                    return s_status;
                }
            }

            public void setS_status(String s_status) {
                this.s_status = s_status;
            }

            public String getS_type() {
                // Same "0" default as the status: s_type "" gives "0", and s_type "2" gives "2".
                if (s_type == null || s_type.equals("")) {
                    return "0";
                } else {
                    return s_type;
                }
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

            public String getIs_agency() {
                // A missing agency flag reads as "0" under the same null-or-empty rule.
                if (is_agency == null || is_agency.equals("")) {
                    return "0";
                } else {
                    return is_agency;
                }

            }

            public void setIs_agency(String is_agency) {
                this.is_agency = is_agency;
            }

            public VclPosition getVcl_position() {
                // When no position is set, each call builds a new VclPosition, so changes made to
                // the returned object are not kept; setVcl_position must be called to store one.
                // The getters of that fresh object return null, except getPos_type, which gives
                // "0".
                return vcl_position == null ? new VclPosition() : vcl_position;
            }


            public void setVcl_position(VclPosition vcl_position) {
                this.vcl_position = vcl_position;
            }

            public String getScore() {
                // A missing score reads as "0", so callers see a numeric default instead of null
                // or "".
                if (score == null || score.equals("")) {
                    return "0";
                } else {
                    return score;
                }
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getIsquote() {
                // Unlike isconfirm, isquote has no default and can come back null or empty.
                return isquote;
            }

            public void setIsquote(String isquote) {
                this.isquote = isquote;
            }

            public String getIsconfirm() {
                // A null or empty confirm flag reads as "0".
                if (isconfirm == null || isconfirm.equals("")) {
                    return "0";
                } else {
                    return isconfirm;
                }

            }

            public void setIsconfirm(String isconfirm) {
                this.isconfirm = isconfirm;
            }
        }
    }

    /**
     * Status is an inner class, so creating one needs an enclosing CustomServiceItem, and
     * serializing a Status also writes that enclosing item.
     */
    public class Status implements Serializable {
        private String status;
        private String code;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }


}
