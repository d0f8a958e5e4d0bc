package com.zenreren.adsdk.callback;

/**
 * Video events of ads that play a video.
 */
public interface IXzPreVideoAdListener {
    void onVideoCached();

    void onVideoComplete();
}
