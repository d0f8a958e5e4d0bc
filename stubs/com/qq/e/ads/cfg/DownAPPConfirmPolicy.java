package com.qq.e.ads.cfg;

/** Stand-in for the Tencent GDT SDK (no network; see stubads.StubAds): download confirmation policy. */
public enum DownAPPConfirmPolicy {
    Default
}
