package com.qq.e.comm.compliance;

import android.app.Activity;

/** Stand-in for the Tencent GDT SDK (no network; see stubads.StubAds): asked before an app-download ad starts its download. */
public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
