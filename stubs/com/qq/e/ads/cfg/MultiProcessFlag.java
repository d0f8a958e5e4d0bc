package com.qq.e.ads.cfg;

/** Stand-in for the Tencent GDT SDK (no network; see stubads.StubAds): multi-process switch. */
public class MultiProcessFlag {
    private static boolean multiProcess;

    public static void setMultiProcess(boolean multi) {
        multiProcess = multi;
    }
}
