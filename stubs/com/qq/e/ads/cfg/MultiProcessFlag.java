package com.qq.e.ads.cfg;

/** Stand-in for the Tencent GDT SDK (no network; see stubads.StubAds): multi-process switch (no effect here). */
public class MultiProcessFlag {

    public static void setMultiProcess(boolean multi) {
    }
}
