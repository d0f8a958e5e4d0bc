/*
 * Groups one native express ad view with the ad listener and the media listener attached to it, so
 * the registry can store and return them as one entry.
 */
package com.zenreren.sdk.aip.feed.express;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.zenreren.sdk.api.feedlist.NativeExpressAdListener;
import com.zenreren.sdk.api.feedlist.NativeExpressAdMediaListener;

import java.util.UUID;

public class ExpressAdHolder {
    /**
     * 广点通view实例
     */
    public NativeExpressADView expressView;
    /**
     * 监听器
     */
    public NativeExpressAdListener listener;

    public NativeExpressAdMediaListener mediaListener;

    /**
     * Each call makes a new random UUID, so two calls on the same holder give different ids.
     */
    public String generateId() {
        return UUID.randomUUID().toString();
    }
}
