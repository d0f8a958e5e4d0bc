package com.bykv.vk.openvk;

/** Stand-in for the Pangle/CSJ SDK (no network; see stubads.StubAds): download progress of an app ad (the stand-in downloads nothing: only onIdle fires). */
public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
