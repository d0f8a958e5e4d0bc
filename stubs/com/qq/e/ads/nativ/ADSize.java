package com.qq.e.ads.nativ;

/** Stand-in for the Tencent GDT SDK (no network; see stubads.StubAds): the size asked for an express ad, in dp (FULL_WIDTH, AUTO_HEIGHT; no effect here). */
public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
