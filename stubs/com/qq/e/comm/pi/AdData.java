package com.qq.e.comm.pi;

/** Stand-in for the Tencent GDT SDK (no network; see stubads.StubAds): the data bound to an express ad view. */
public interface AdData {
    int getAdPatternType();
}
