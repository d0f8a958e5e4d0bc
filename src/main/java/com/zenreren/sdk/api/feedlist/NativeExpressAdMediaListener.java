/*
 * Callbacks for the video of a template ad, covering caching, start, pause, resume, completion,
 * and an error carrying ErrorInfo.
 */
package com.zenreren.sdk.api.feedlist;

import com.zenreren.sdk.api.ErrorInfo;

/**
 * 信息流模板广告视频事件监听
 */
public interface NativeExpressAdMediaListener {

    void onVideoCache();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(ErrorInfo errorInfo);

}
