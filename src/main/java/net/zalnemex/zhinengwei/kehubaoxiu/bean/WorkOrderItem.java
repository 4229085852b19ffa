/*
 * Models a work-order response: WorkOrderItem holds a Data with a list of WorkOrderList records,
 * plus a Status with a code and a detail string. Each WorkOrderList is a flat record of mostly
 * string fields, along with a vehicle position and lists of fault entries, fault images and
 * servicers from the fuwuguanli bean package. Setters store whatever they are given, but several
 * getters replace a null or empty field with a fixed default. Callers of getVcl_worktime,
 * getW_status and the like therefore never receive null, even while the field itself is still
 * null.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.bean;

import java.io.Serializable;
import java.util.List;

import net.zalnemex.zhinengwei.fuwuguanli.bean.FaultImgs;
import net.zalnemex.zhinengwei.fuwuguanli.bean.FaultList;
import net.zalnemex.zhinengwei.fuwuguanli.bean.ServicerList;
import net.zalnemex.zhinengwei.fuwuguanli.bean.VclPosition;

public class WorkOrderItem implements Serializable{

    /**
     * Null until setData is called. Code that reaches into getData().getWork_order_list() must
     * check both levels for null, since no getter here supplies an empty default.
     */
    private Data data;
    /**
     * Only a code and a detail text. Nothing here checks the code or ties it to whether data is
     * set.
     */
    private Status status;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data and WorkOrderList are static, so they can be created without an enclosing
     * WorkOrderItem. Both implement Serializable, so a WorkOrderItem with data set can be
     * serialized.
     */
    public static class Data implements Serializable{
        /**
         * Stored and returned by reference with no copy, so a caller that modifies the result of
         * getWork_order_list changes this Data as well.
         */
        private List<WorkOrderList> work_order_list;
        public List<WorkOrderList> getWork_order_list() {
            return work_order_list;
        }

        public void setWork_order_list(List<WorkOrderList> work_order_list) {
            this.work_order_list = work_order_list;
        }

        /**
         * Most fields stay null until a setter runs. The two primitives start at Java defaults,
         * is_public at 0 and isdraft at false, so an unset record reads as is_public 0 rather than
         * as missing.
         */
        public static class WorkOrderList implements Serializable{

            /**
             * _id and work_order_id are separate fields with separate accessors, and nothing here
             * keeps them equal.
             */
            private String _id;
            private String current_time;
            private String work_order_id;
            private String work_order_num;
            /**
             * Held as a string, not a boolean. getIs_main_servicer returns it unchanged, null
             * included.
             */
            private String is_main_servicer;
            //车牌号id
            private String vcl_id;
            //车牌号
            private String vcl_no;
            //维保设备类型dic_car_type.i_code
            private String s_type;
            /**
             * Paired with s_type, but unlike getS_type its getter applies no default.
             */
            private String s_type_info;
            //设备类型
            private String vcl_type;
            //工作小时数
            private String vcl_worktime;
            //车辆类型：1，挖机；2，吊车
            private String vcl_kind;
            //吊车才有此参数
            private String vcl_heattime;
            //吊车才有此参数
            private String vcl_workdistance;
            //吊车才有此参数
            private String vcl_workton;
            //0：公共工单；>0工单报价单id
            private int is_public;
            //用户名
            private String uname;
            //用户电话
            private String user_phone;
            //现场联系人
            private String locale_contacts;
            //现场联系人电话
            private String locale_phone;
            //电子围栏网点
            private String service_id;
            //描述
            private String fault_des;
            //当前gps坐标
            private VclPosition vcl_position;
            //最后操作时间
            private String last_time;
            /**
             * start_time, current_time and last_time are plain strings. This class does no parsing
             * or format check on them, so comparing them is up to the caller.
             */
            private String start_time;
            //工单状态，0：报修中；1：受理中(修理中)；2：诊断完成；3：等待维修； 4：待出发；5：已完成；6：已取消；回访
            //-1正常
            private String w_status;
            //审核状态，0：未通过，1：审核通过
            private String w_sudit_status;
            //完成周期
            private String maintain_cycle;
            //上次保养时间
            private String maintain;
            /**
             * Returned as stored, with no default, unlike the status fields near it.
             */
            private String mttr;
            //0：维修中，1：完成，-1正常
            private String w_finish;
            //线路标题，来自线路表
            private String circuit_title;
            //线路ID
            private String circuit_id;
            //gps坐标集，用逗号分隔，x i偶数
            private String circuit_txt;
            //工单类型，11表示挖机
            private String circuit_info;
            //当前工单是否暂停
            private String is_halt;
            private String service_content;
            public String get_id() {
                return _id;
            }

            public void set_id(String _id) {
                this._id = _id;
            }
            public String getS_type_info() {
                return s_type_info;
            }

            public void setS_type_info(String s_type_info) {
                this.s_type_info = s_type_info;
            }

            /**
             * main_servicer and main_servicer_phone are declared further down. Java lets methods
             * use fields declared later in the class body, so the order has no effect.
             */
            public String getMain_servicer() {
                return main_servicer;
            }

            public void setMain_servicer(String main_servicer) {
                this.main_servicer = main_servicer;
            }

            public String getMain_servicer_phone() {
                return main_servicer_phone;
            }

            public void setMain_servicer_phone(String main_servicer_phone) {
                this.main_servicer_phone = main_servicer_phone;
            }

            //主维修工
            private String main_servicer;
            //主维修工联系电话
            private String main_servicer_phone;

            //故障信息
            private List<FaultList> fault_list;
            //故障图片
            private List<FaultImgs> fault_imgs;

            //服务商信息
            private List<ServicerList> servicer_list;

            //标识该工单是否是草稿待审核
            private boolean isdraft;

            //标识是否已完成报价  1:完成   0:未完成  默认0
            private String isquote;


            /**
             * Returns "0" when isquote is null or exactly empty, so after setIsquote("") the
             * getter gives "0". Any other text, including a single space, is passed through, and
             * the field keeps the raw value.
             */
            public String getIsquote() {
                if (isquote==null||isquote.equals("")){
                    return "0";
                }
                return isquote;
            }

            public void setIsquote(String isquote) {
                this.isquote = isquote;
            }

            /**
             * Reads the primitive flag, which stays false until setIsdraft(true) is called, so an
             * order counts as not a draft by default.
             */
            public boolean isdraft() {
                return isdraft;
            }

            public void setIsdraft(boolean isdraft) {
                this.isdraft = isdraft;
            }

            public List<ServicerList> getServicer_list() {
                return servicer_list;
            }

            public void setServicer_list(List<ServicerList> servicer_list) {
                this.servicer_list = servicer_list;
            }

            public String getService_id() {
                return service_id;
            }

            public void setService_id(String service_id) {
                this.service_id = service_id;
            }

            public String getWork_order_id() {
                return work_order_id;
            }

            public void setWork_order_id(String work_order_id) {
                this.work_order_id = work_order_id;
            }

            public String getWork_order_num() {
                return work_order_num;
            }

            public void setWork_order_num(String work_order_num) {
                this.work_order_num = work_order_num;
            }

            public String getIs_main_servicer() {
                return is_main_servicer;
            }

            public void setIs_main_servicer(String is_main_servicer) {
                this.is_main_servicer = is_main_servicer;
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

            public String getVcl_type() {
                return vcl_type;
            }

            public void setVcl_type(String vcl_type) {
                this.vcl_type = vcl_type;
            }

            /**
             * Substitutes "0.00" for a null or empty field, so a record whose worktime was never
             * set reads as "0.00" while the field remains null. A value such as "12" is returned
             * as is, with no formatting to two decimals.
             */
            public String getVcl_worktime() {

                if (vcl_worktime == null || vcl_worktime.equals("")) {
                    return "0.00";
                }
                return vcl_worktime;
            }

            public void setVcl_worktime(String vcl_worktime) {
                this.vcl_worktime = vcl_worktime;
            }

            public String getVcl_kind() {
                // Falls back to "1" for null or empty, unlike VclNoModel's VclItem, whose
                // getVcl_kind returns the field untouched.
                if (vcl_kind == null || vcl_kind.equals("")) {
                    return "1";
                }
                return vcl_kind;
            }

            public void setVcl_kind(String vcl_kind) {
                this.vcl_kind = vcl_kind;
            }

            /**
             * Heattime, workdistance and workton all use the same "0.00" fallback, so code can
             * parse these three as numbers without a null check. A non-numeric stored string would
             * still reach the caller.
             */
            public String getVcl_heattime() {
                if (vcl_heattime == null || vcl_heattime.equals("")) {
                    return "0.00";
                }
                return vcl_heattime;
            }

            public void setVcl_heattime(String vcl_heattime) {
                this.vcl_heattime = vcl_heattime;
            }

            public String getVcl_workdistance() {
                if (vcl_workdistance == null || vcl_workdistance.equals("")) {
                    return "0.00";
                }
                return vcl_workdistance;
            }

            public void setVcl_workdistance(String vcl_workdistance) {
                this.vcl_workdistance = vcl_workdistance;
            }

            public String getVcl_workton() {
                if (vcl_workton == null || vcl_workton.equals("")) {
                    return "0.00";
                }
                return vcl_workton;
            }

            public void setVcl_workton(String vcl_workton) {
                this.vcl_workton = vcl_workton;
            }

            public String getS_type() {
                // The fallback here is a single space, not an empty string. A null s_type
                // therefore yields " ", whose length is 1 and which isEmpty() reports as
                // non-empty.
                if (s_type == null || s_type.equals("")) {
                    return " ";
                }
                return s_type;
            }

            public void setS_type(String s_type) {
                this.s_type = s_type;
            }

            /**
             * Returns the primitive, which is 0 when never set.
             */
            public int getIs_public() {
                return is_public;
            }

            public void setIs_public(int is_public) {
                this.is_public = is_public;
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

            public String getFault_des() {
                return fault_des;
            }

            public void setFault_des(String fault_des) {
                this.fault_des = fault_des;
            }

            public VclPosition getVcl_position() {
                return vcl_position;
            }

            public void setVcl_position(VclPosition vcl_position) {
                this.vcl_position = vcl_position;
            }

            public String getLast_time() {
                return last_time;
            }

            public void setLast_time(String last_time) {
                this.last_time = last_time;
            }

            public String getCurrent_time() {
                return current_time;
            }

            public void setCurrent_time(String current_time) {
                this.current_time = current_time;
            }

            public String getW_status() {
                // A missing or empty w_status becomes "-1". The check is equals(""), so whitespace
                // such as " " is not treated as missing.
                if (w_status == null || w_status.equals("")) {
                    return "-1";
                }
                return w_status;
            }

            public void setW_status(String w_status) {
                this.w_status = w_status;
            }

            public String getW_sudit_status() {
                // Unlike the status fields around it, the fallback here is "1", so a record with
                // no audit status reads the same as one that carries "1".
                if (w_sudit_status == null || w_sudit_status.equals("")) {
                    return "1";
                }
                return w_sudit_status;
            }

            public void setW_sudit_status(String w_sudit_status) {
                this.w_sudit_status = w_sudit_status;
            }

            public  String getW_finish() {
                // Uses the same "-1" fallback as getW_status, so an order with neither field set
                // reports "-1" from both.
                if (w_finish == null || w_finish.equals("")) {
                    return "-1";
                }
                return w_finish;
            }

            public void setW_finish(String w_finish) {
                this.w_finish = w_finish;
            }

            public String getMttr() {
                return mttr;
            }

            public void setMttr(String mttr) {
                this.mttr = mttr;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getMaintain_cycle() {
                return maintain_cycle;
            }

            public void setMaintain_cycle(String maintain_cycle) {
                this.maintain_cycle = maintain_cycle;
            }

            public String getMaintain() {
                return maintain;
            }

            public void setMaintain(String maintain) {
                this.maintain = maintain;
            }

            public String getCircuit_title() {
                return circuit_title;
            }

            public void setCircuit_title(String circuit_title) {
                this.circuit_title = circuit_title;
            }

            public String getCircuit_id() {
                return circuit_id;
            }

            public void setCircuit_id(String circuit_id) {
                this.circuit_id = circuit_id;
            }

            public String getCircuit_txt() {
                return circuit_txt;
            }

            public void setCircuit_txt(String circuit_txt) {
                this.circuit_txt = circuit_txt;
            }

            public String getCircuit_info() {
                return circuit_info;
            }

            public void setCircuit_info(String circuit_info) {
                this.circuit_info = circuit_info;
            }

            public String getIs_halt() {
                return is_halt;
            }

            public void setIs_halt(String is_halt) {
                this.is_halt = is_halt;
            }

            /**
             * fault_time is declared after this getter, beside its existing comment. As with
             * main_servicer, its place in the class body does not matter.
             */
            public String getFault_time() {
                return fault_time;
            }

            public void setFault_time(String fault_time) {
                this.fault_time = fault_time;
            }

            /**
             * The fault, image and servicer lists are returned by reference and may be null, since
             * none of their getters supplies an empty list.
             */
            public List<FaultList> getFault_list() {
                return fault_list;
            }

            public void setFault_list(List<FaultList> fault_list) {
                this.fault_list = fault_list;
            }

            public List<FaultImgs> getFault_imgs() {
                return fault_imgs;
            }

            public void setFault_imgs(List<FaultImgs> fault_imgs) {
                this.fault_imgs = fault_imgs;
            }

            //故障发生时间
            private String fault_time;
            //服务内容
            public String getService_content() {
                return service_content;
            }

            public void setService_content(String service_content) {
                this.service_content = service_content;
            }
        }
    }

    /**
     * Unlike Data, Status is non-static, so each instance keeps a reference to its WorkOrderItem
     * and is created by hand as item.new Status(). Status implements Serializable, so a
     * WorkOrderItem with status set can be serialized.
     */
    public class Status implements Serializable
    {
        /**
         * Both strings are stored and returned as given, with no default for null. Code checking
         * getStatus().getCode() must handle both a null status and a null code.
         */
        private String code;
        private String detail;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }

}
