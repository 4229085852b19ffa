/*
 * Holds a circuit result: a title and a list of circuit entries, each with an id and an info text
 * that the circuit list adapter shows. Data is a static nested class, but Circuit is an inner
 * class, so each Circuit instance belongs to an enclosing Data instance.
 */
package net.zalnemex.zhinengwei.fuwuguanli.bean;

import java.util.List;

/**
 * 巡回 标题 和 巡回项
 */

public class CircuitTitleAndModel {
    private Data data;

    /**
     * The accessor pair for data is named getDate and setDate, so callers must use those names to
     * reach the Data object.
     */
    public Data getDate() {
        return data;
    }

    public void setDate(Data data) {
        this.data = data;
    }

    public static class Data {
        private String circuit_title;
        private List<Circuit> circuit_list;

        public String getCircuit_title() {
            return circuit_title;
        }

        public void setCircuit_title(String circuit_title) {
            this.circuit_title = circuit_title;
        }

        public List<Circuit> getCircuit_list() {
            return circuit_list;
        }

        public void setCircuit_list(List<Circuit> circuit_list) {
            this.circuit_list = circuit_list;
        }

        public class Circuit {
            private String circuit_info;
            private String circuit_id;

            public String getCircuit_id() {
                return circuit_id;
            }

            public void setCircuit_id(String circuit_id) {
                this.circuit_id = circuit_id;
            }

            public String getCircuit_info() {
                return circuit_info;
            }

            public void setCircuit_info(String circuit_info) {
                this.circuit_info = circuit_info;
            }
        }
    }
}
