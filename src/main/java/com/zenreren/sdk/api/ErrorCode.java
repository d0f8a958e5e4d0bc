/*
 * Global error-code constants, with a nested Api group for interface-level codes; the codes are
 * plain ints except NO_AD, which is a message string.
 */
package com.zenreren.sdk.api;

/**
 * <pre>
 *
 * 接口错误码，如果添加了新的接口，需要更新接口错误码
 * 错误码应该放在此接口{@link ErrorCode},是属于全局错误码
 * 如果是当前接口相关错误码，请继承此接口去创建新的特定错误码
 *
 * </pre>
 */
public interface ErrorCode {

    /**
     * 无错误号
     */
    int NONE = -1;

    /**
     * 未知异常 错误
     */
    int ERROR_UNKNOW_EXCEPTION = 1;

    /**
     * 展示错误
     */
    int ERROR_SHOW = 101;

    /**
     * 无广告
     */
    String NO_AD = "无广告";

    /**
     * 服务器返回数据为空
     */
    int ERROR_SERVER_RESPONSE_EMPTY = 101;

    /**
     * 服务器响应的响应码不是200的时候
     */
    int ERROR_SERVER_RESPONSE_CODE = 102;

    /**
     * 广告处理过程异常
     */
    int ERROR_AD_PROCESS = 103;

    /**
     * 服务端接口错误，返回码500的情况
     */
    int ERROR_SERVER_RESPONSE_500 = 104;

    /**
     * 服务端请求异常，
     */
    int ERROR_SERVER_REQUEST_EXCEPTION = 105;

    /**
     * 服务端请求 数据 构造失败，
     */
    int ERROR_SERVER_REQUEST_PARAM_BUILD = 106;

    /**
     * Sent by AdForm's pre-load checks when the SDK is not initialized, the activity or context is
     * null, or a splash load is off the main thread.
     */
    int INVALID_AD_LOAD = 100;

    int ERROR_ZM_SPLASH = 107;

    /**
     * baidu信息流错误号
     */
    int ERROR_BAIDU_FEEDLIST = 108;

    int ERROR_BAIDU_SPLASH = 109;

    int ERROR_LOAD = 111;

    int ERROR_LOAD2 = 112;

    int ERROR_TIMEOUT = 110;

    /**
     * 接口相关错误码
     */
    interface Api {
        /**
         * 无广告
         */
        int ERROR_NO_AD = 500;
        /**
         * Inside Api this name refers to 501, hiding the outer ERROR_TIMEOUT of 110, so callers
         * must qualify which one they mean.
         */
        int ERROR_TIMEOUT = 501;
        int ERROR_NOTFOUND_SOURCE = 502;
        int ERROR_HANDLE = 503;
        int ERROR_LOAD_AD_IMAGE = 504;
        int ERROR_AD_CONTAINER_DESTORY = 505;
        int ERROR_AD_IMAGE = 506;
    }
}
