package com.qq.e.comm.managers.status;

/** Stand-in for the Tencent GDT SDK (no network; see stubads.StubAds): the SDK version (a decimal the callers parse with Double.valueOf). */
public class SDKStatus {
    public static String getSDKVersion() {
        return "4.350";
    }

    public static String getIntegrationSDKVersion() {
        return "4.350.1220";
    }
}
