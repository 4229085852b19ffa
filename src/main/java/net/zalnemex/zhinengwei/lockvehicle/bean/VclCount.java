package net.zalnemex.zhinengwei.lockvehicle.bean;

import java.io.Serializable;

/**
 * One entry of getLockVclCount's statelist: the lock state (1 未设置, 2 新机, 3 已锁车, 4 未执行)
 * and how many vehicles are in it.
 */
public class VclCount implements Serializable {
    int stateid;
    int statecount;

    public int getStateid() {
        return stateid;
    }

    public void setStateid(int stateid) {
        this.stateid = stateid;
    }

    public int getStatecount() {
        return statecount;
    }

    public void setStatecount(int statecount) {
        this.statecount = statecount;
    }
}
