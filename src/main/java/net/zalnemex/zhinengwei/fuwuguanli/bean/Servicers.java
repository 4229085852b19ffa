package net.zalnemex.zhinengwei.fuwuguanli.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务人员 Model: the body of getServicerList, {"data":{"servicer_list":[...]}}.
 */
public class Servicers implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<ServicerList> servicer_list;

        /**
         * Returns the list as stored, which may be null when the response has none.
         */
        public List<ServicerList> getServicer_list() {
            return servicer_list;
        }

        public void setServicer_list(List<ServicerList> servicer_list) {
            this.servicer_list = servicer_list;
        }
    }
}
