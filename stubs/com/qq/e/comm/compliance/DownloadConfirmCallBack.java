package com.qq.e.comm.compliance;

/** Stand-in for the Tencent GDT SDK (no network; see stubads.StubAds): the user's answer to the download confirmation. */
public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
