package com.zenreren.sdk.api.feedlist;

/**
 * 信息流广告数据事件监听
 */
public interface NativeAdListener extends AdDataListener {

}
