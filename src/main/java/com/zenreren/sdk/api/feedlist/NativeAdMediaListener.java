/*
 * Callbacks tracing one ad video's life: set-up, loading, ready with its duration, start, pause,
 * resume, completion, stop, error and click.
 */
package com.zenreren.sdk.api.feedlist;

import com.zenreren.sdk.api.ErrorInfo;

public interface NativeAdMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int videoDuration);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(ErrorInfo errorInfo);

    void onVideoStop();

    void onVideoClicked();
}
