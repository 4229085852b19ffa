/*
 * Serializable result holding an int result_code, a validcode string and an expTime string, each
 * with a plain getter and setter. Nothing is checked, so expTime stays raw text and result_code is
 * 0 until set.
 */
package net.zalnemex.zhinengwei.lockvehicle.bean;

import java.io.Serializable;

public class VerifyCode implements Serializable{
    private int result_code;
    private String validcode;

    private String expTime;

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public String getValidcode() {
        return validcode;
    }

    public void setValidcode(String validcode) {
        this.validcode = validcode;
    }

    public String getExpTime() {
        return expTime;
    }

    public void setExpTime(String expTime) {
        this.expTime = expTime;
    }
}
