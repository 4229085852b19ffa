/*
 * Wraps a list of maintenance cycles, each a cycle text and its id, inside a Data object. Data and
 * Maintain are both inner classes of MaintainList, so each of their instances belongs to an
 * enclosing MaintainList. Maintain is declared beside Data, not inside it.
 */
package net.zalnemex.zhinengwei.fuwuguanli.bean;

import java.util.List;

/**
 * 获取保养周期
 */
public class MaintainList {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * Returned as stored, so it stays null until set.
         */
        private List<Maintain> maintain_list;

        public List<Maintain> getMaintain_list() {
            return maintain_list;
        }

        public void setMaintain_list(List<Maintain> maintain_list) {
            this.maintain_list = maintain_list;
        }
    }

    public class Maintain {
        private String maintain_cycle;
        private String maintain_cycle_id;

        public String getMaintain_cycle_id() {
            return maintain_cycle_id;
        }

        public void setMaintain_cycle_id(String maintain_cycle_id) {
            this.maintain_cycle_id = maintain_cycle_id;
        }

        public String getMaintain_cycle() {
            return maintain_cycle;
        }

        public void setMaintain_cycle(String maintain_cycle) {
            this.maintain_cycle = maintain_cycle;
        }
    }
}
