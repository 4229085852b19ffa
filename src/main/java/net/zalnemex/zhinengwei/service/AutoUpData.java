/*
 * Provides a constructor that takes a context, a data getter that returns null, and an upload
 * method that returns false.
 */
package net.zalnemex.zhinengwei.service;

import android.content.Context;

import java.util.Map;

public class AutoUpData {

    public AutoUpData(Context mContext) {
    }

    public Map<String, Object> getUpData() {

        return null;
    }

    public boolean upLoad(){
        boolean b = false;
        return b;
    }

}
