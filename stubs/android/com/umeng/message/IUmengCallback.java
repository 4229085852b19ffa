// Stand-in for the Umeng push SDK's IUmengCallback.
package com.umeng.message;

/**
 * Stand-in for the Umeng push SDK's IUmengCallback: the answer to PushAgent.enable / disable.
 */
public interface IUmengCallback {
    void onSuccess();

    void onFailure(String errCode, String errDesc);
}
