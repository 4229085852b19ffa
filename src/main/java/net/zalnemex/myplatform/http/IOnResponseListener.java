package net.zalnemex.myplatform.http;

/**
 * 请求结果监听器
 */
public interface IOnResponseListener {
    /**
     * 请求成功时相应
     * @param requestTag
     * @param responseObject
     */
    void OnResponsSuccess(Object requestTag,String responseObject);

    /**
     * 请求失败时相应
     */
    void OnResponseFault(Object requestTag,int errorType);
}
