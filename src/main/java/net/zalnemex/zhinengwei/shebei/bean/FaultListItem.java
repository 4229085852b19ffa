/*
 * Holds one engine model and the list of faults recorded for it. Each FaultList entry stores its
 * id, code, content, affected part, occurrence and removal times and a repair flag, all kept as
 * strings and returned unchanged by their getters.
 */
package net.zalnemex.zhinengwei.shebei.bean;

import java.io.Serializable;
import java.util.List;

public class FaultListItem implements Serializable {
    private String engine_model;
    /**
     * Null until set. The getter hands back the stored list itself, so changes a caller makes to
     * it are seen by this object.
     */
    private List<FaultList> faultLists;

    public String getEngine_model() {
        return engine_model;
    }

    public void setEngine_model(String engine_model) {
        this.engine_model = engine_model;
    }

    public List<FaultList> getFaultLists() {
        return faultLists;
    }

    public void setFaultLists(List<FaultList> faultLists) {
        this.faultLists = faultLists;
    }

    /**
     * As a non-static inner class, a FaultList can only be created through a FaultListItem
     * instance. It keeps a hidden reference to that instance, which is written out too when it is
     * serialized.
     */
    public class FaultList implements Serializable {
        private String fault_id;
        private String fault_code;
        private String fault_content;
        private String fault_part;
        private String occur_time;
        private String remove_time;
        /**
         * Stored as a String rather than an int or boolean, so its values are compared as text,
         * and no parsing happens here.
         */
        private String is_repair;

        public String getFault_id() {
            return fault_id;
        }

        public void setFault_id(String fault_id) {
            this.fault_id = fault_id;
        }

        public String getFault_code() {
            return fault_code;
        }

        public void setFault_code(String fault_code) {
            this.fault_code = fault_code;
        }

        public String getFault_content() {
            return fault_content;
        }

        public void setFault_content(String fault_content) {
            this.fault_content = fault_content;
        }

        public String getFault_part() {
            return fault_part;
        }

        public void setFault_part(String fault_part) {
            this.fault_part = fault_part;
        }

        public String getOccur_time() {
            return occur_time;
        }

        public void setOccur_time(String occur_time) {
            this.occur_time = occur_time;
        }

        public String getRemove_time() {
            return remove_time;
        }

        public void setRemove_time(String remove_time) {
            this.remove_time = remove_time;
        }

        public String getIs_repair() {
            return is_repair;
        }

        public void setIs_repair(String is_repair) {
            this.is_repair = is_repair;
        }
    }
}
