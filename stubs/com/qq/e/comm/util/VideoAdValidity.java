package com.qq.e.comm.util;

/** Stand-in for the Tencent GDT SDK (no network; see stubads.StubAds): whether a loaded video ad may still be shown. */
public enum VideoAdValidity {
    VALID, SHOWED, NONE_CACHE
}
