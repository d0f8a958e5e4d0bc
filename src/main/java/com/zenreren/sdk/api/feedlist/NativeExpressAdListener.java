/*
 * Adds render success, render failure and close callbacks to the shared ad data events.
 */
package com.zenreren.sdk.api.feedlist;

/**
 * 信息流模板广告事件监听
 */
public interface NativeExpressAdListener extends AdDataListener {

    void onADRenderSuccess();

    void onADRenderFail();

    void onADClosed();

}
