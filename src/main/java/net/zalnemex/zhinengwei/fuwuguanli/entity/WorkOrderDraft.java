/*
 * Wraps a list of saved drafts in the field select. Each DraftBean holds an _id, userid, vcl_id
 * and the datastr and imgdata strings, all stored and returned unchanged through getters and
 * setters.
 */
package net.zalnemex.zhinengwei.fuwuguanli.entity;

import java.io.Serializable;
import java.util.List;

public class WorkOrderDraft implements Serializable  {


    /**
     * Null until setSelect is called. The getter returns this same list reference.
     */
    private List<DraftBean> select;

    public List<DraftBean> getSelect() {
        return select;
    }

    public void setSelect(List<DraftBean> select) {
        this.select = select;
    }

    /**
     * A non-static inner class, so every DraftBean needs an enclosing WorkOrderDraft instance to
     * be created, as in outer.new DraftBean().
     */
    public class DraftBean {

        private String _id;
        private String userid;
        private String vcl_id;
        private String datastr;
        private String imgdata;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getImgdata() {
            return imgdata;
        }

        public void setImgdata(String imgdata) {
            this.imgdata = imgdata;
        }

        public String getDatastr() {
            return datastr;
        }

        public void setDatastr(String datastr) {
            this.datastr = datastr;
        }

        public String getVcl_id() {
            return vcl_id;
        }

        public void setVcl_id(String vcl_id) {
            this.vcl_id = vcl_id;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

    }

}
