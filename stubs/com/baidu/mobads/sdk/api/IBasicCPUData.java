package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): one item of the content-union (CPU) news feed.
 */
public interface IBasicCPUData {
    String getType();

    String getTitle();

    String getBrandName();

    String getAuthor();

    String getUpdateTime();

    int getPlayCounts();

    List<String> getImageUrls();

    List<String> getSmallImageUrls();

    String getThumbUrl();

    String getBaiduLogoUrl();

    void onImpression(View view);

    void handleClick(View view);
}
