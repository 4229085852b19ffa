/*
 * Holds one reply as three nested levels: the outer object, its data, and the list of agencies,
 * each reached through its getter. None of the classes does anything beyond get and set.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.bean;

import java.util.List;

/**
 * Gson shape of the getAgencyList reply data: {"data":{"sale_list":[{saleid, saletree, salename}]}}.
 */
public class AgencyModel {

    /**
     * No constructor sets it, so it stays null until setData or deserialization assigns it;
     * callers must check it before calling getSale_list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * May be null as well as empty; KehudailiAdapter counts a null list as zero rows.
         */
        private List<SaleListBean> sale_list;

        public List<SaleListBean> getSale_list() {
            return sale_list;
        }

        public void setSale_list(List<SaleListBean> sale_list) {
            this.sale_list = sale_list;
        }

        public static class SaleListBean {

            private String saleid;
            private String saletree;
            private String salename;

            public String getSaleid() {
                return saleid;
            }

            public void setSaleid(String saleid) {
                this.saleid = saleid;
            }

            public String getSaletree() {
                return saletree;
            }

            public void setSaletree(String saletree) {
                this.saletree = saletree;
            }

            public String getSalename() {
                return salename;
            }

            public void setSalename(String salename) {
                this.salename = salename;
            }
        }
    }
}
