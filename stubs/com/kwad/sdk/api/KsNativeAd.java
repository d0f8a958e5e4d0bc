package com.kwad.sdk.api;

/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): one self-rendered ad (nothing of it is read here).
 */
public class KsNativeAd {
    /**
     * Holds no ad data here.
     */
    KsNativeAd() {
    }
}
