// Stand-in for the Umeng push SDK's IUmengRegisterCallback.
package com.umeng.message;

/**
 * Stand-in for the Umeng push SDK's IUmengRegisterCallback: the answer to PushAgent.register,
 * with the device token that the push server knows this device by.
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
