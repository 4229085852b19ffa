/*
 * Serializable holder for one lock-setting detail: two int codes named locktype and
 * locktypedetail, a lockpara string and a pair of doubles, locklo and lockla. The fields are
 * declared below their accessors and keep their defaults (0, 0.0, null) until set.
 */
package net.zalnemex.zhinengwei.lockvehicle.bean;

import java.io.Serializable;

public class LockSetDetail implements Serializable {
    private int locktype;

    public int getLocktype() {
        return locktype;
    }
    public void setLocktype(int locktype) {
        this.locktype = locktype;
    }
    public int getLocktypedetail() {
        return locktypedetail;
    }
    public void setLocktypedetail(int locktypedetail) {
        this.locktypedetail = locktypedetail;
    }
    public String getLockpara() {
        return lockpara;
    }
    public void setLockpara(String lockpara) {
        this.lockpara = lockpara;
    }
    public double getLocklo() {
        return locklo;
    }
    public void setLocklo(double locklo) {
        this.locklo = locklo;
    }
    public double getLockla() {
        return lockla;
    }
    public void setLockla(double lockla) {
        this.lockla = lockla;
    }
    /**
     * Java allows the fields to follow the methods that use them.
     */
    private int locktypedetail;
    private String lockpara;
    private double locklo;
    private double lockla;

}
