package net.zalnemex.zhinengwei.fuwuguanli.bean;

import java.io.Serializable;

/**
 * One fault picture or video of an order: img_id (server id, "" for a new one), img_url (URL or
 * local path), img_check ("sunlei" marks a file taken on this device that still has to be
 * uploaded) and file_type ("0" picture, "1" video).
 */
public class FaultImgs implements Serializable {
    private String img_id;
    private String img_url;
    private String img_check;
    private String file_type;

    public String getImg_id() {
        return img_id;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_check() {
        return img_check;
    }

    public void setImg_check(String img_check) {
        this.img_check = img_check;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }
}
