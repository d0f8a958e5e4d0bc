package com.qq.e.comm.compliance;

/** Stand-in for the Tencent GDT SDK (no network; see stubads.StubAds): ad objects that take a download confirmation listener. */
public interface ApkDownloadComplianceInterface {
    void setDownloadConfirmListener(DownloadConfirmListener listener);
}
