/*
 * Load callback that delivers the loaded template ads as a NativeExpressAdData list, alongside
 * AdBaseListener's callbacks.
 */
package com.zenreren.sdk.api.feedlist;

import com.zenreren.sdk.api.AdBaseListener;

import java.util.List;

/**
 * 信息流模板广告加载监听
 */
public interface NativeExpressLoadListener extends AdBaseListener {

    void onAdLoaded(List<NativeExpressAdData> nativeExpressAdList);
}
