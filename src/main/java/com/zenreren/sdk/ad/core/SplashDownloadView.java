/*
 * Keeps the download-bar step of a splash as a no-op: show ignores its container, skip view and
 * request.
 */
package com.zenreren.sdk.ad.core;

import android.view.View;

import com.zenreren.sdk.aip.request.SplashRequest;

/**
 * The download bar of an app-download splash. The networks served here draw their own, so it adds
 * nothing.
 */
public class SplashDownloadView {
    public void show(TouchInterceptLayout container, View skipView, SplashRequest request) {
    }
}
