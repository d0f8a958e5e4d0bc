package com.zenreren.sdk.api.pi;

/**
 * The ad plugin as AdForm sees it. Each load hands over the form and its listener and gets back the
 * handle that AdForm.recycle releases (null when nothing needs releasing).
 */
public interface PR {
    /** Starts the plugin with the app context. */
    boolean i(Object context);

    /** Starts the plugin with the app context and the SdkConfig. */
    boolean i(Object context, Object config);

    /** Banner. */
    PRRCY lb(Object form, Object listener);

    /** Full-screen video. */
    PRRCY lfv(Object form, Object listener);

    /** Interstitial. */
    PRRCY li(Object form, Object listener);

    /** Self-rendered feed list (NativeAdData). */
    PRRCY ln(Object form, Object listener);

    /** Feed list as AdView. */
    PRRCY lne(Object form, Object listener);

    /** Template feed (NativeExpressAdData). */
    PRRCY lne2(Object form, Object listener);

    /** Splash. */
    PRRCY ls(Object form, Object listener);

    /** Reward video. */
    PRRCY lv(Object form, Object listener);
}
