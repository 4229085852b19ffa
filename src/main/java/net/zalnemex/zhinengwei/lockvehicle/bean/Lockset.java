/*
 * Serializable wrapper around a single package-private string, which same-package code can also
 * reach directly.
 */
package net.zalnemex.zhinengwei.lockvehicle.bean;

import java.io.Serializable;

public class Lockset implements Serializable{
    String lockset;

    public String getLockset() {
        return lockset;
    }

    public void setLockset(String lockset) {
        this.lockset = lockset;
    }
}
