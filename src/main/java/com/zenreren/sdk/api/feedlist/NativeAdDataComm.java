/*
 * Read-only accessors for the text, images, pattern, source and extras a caller needs to draw a
 * self-rendered ad itself.
 */
package com.zenreren.sdk.api.feedlist;

import com.zenreren.sdk.api.AdBundle;

import java.util.List;

/**
 * The content of a self-rendered feed ad.
 */
public interface NativeAdDataComm {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getImageList();

    int getAdPatternType();

    int getDataSource();

    AdBundle getAdExtras();
}
