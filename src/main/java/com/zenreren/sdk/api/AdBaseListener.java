package com.zenreren.sdk.api;

/**
 * <pre>
 * 此接口定义了基础的错误回调监听接口,所有的广告相关监听接口都应该继承此接口
 * </pre>
 */
public interface AdBaseListener extends AdListener {

    /**
     * <p>
     * 广告加载异常监听<br/>
     * 当此接口被调用时，代表广告已经无法正常请求
     * </p>
     *
     * @param errorInfo 错误信息
     */
    void onAdError(ErrorInfo errorInfo);
}
