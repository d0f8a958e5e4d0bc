package com.zenreren.sdk.api.feedlist;

/**
 * 广告事件监听（扩展，方便对下载状态变化进行监听）
 */
public interface NativeAdListenerExt extends NativeAdListener {

    /**
     * 下载APK进度变化
     */
    public void onLoadApkProgress(int progress);

    /**
     * 广告状态变化
     *
     * @param state 广告状态
     */
    public void onADStatusChanged(int state);

}
