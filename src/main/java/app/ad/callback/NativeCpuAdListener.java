/*
 * Two callbacks for a content-union load: the loaded XzNativeCpuModel on success, or a message on
 * failure.
 */
package app.ad.callback;

import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;

/** Caller side of AdManager.loadCpuAd: the content-union source the config named, or the error. */
public interface NativeCpuAdListener {
    void onAdError(String msg);

    void onNativeLoaded(XzNativeCpuModel cpuAdModel);
}
