/*
 * Attaches a download-confirm listener to an ad object from the ad SDK when the request carries an
 * app-level AppDownloadConfirmListener. registerListener returns early in four cases: a null
 * target or request, a missing or EMPTY listener, or an SDK without the compliance interface. That
 * last check is done once by class lookup and cached in a static flag. For the DEFAULT listener,
 * the installed listener shows DownloadConfirmDialog and maps its exits to the SDK callback; for
 * any other, it confirms at once. Any exception is caught and printed.
 */
package com.zenreren.sdk.aip.download.confirm;

import android.app.Activity;

import com.qq.e.comm.compliance.ApkDownloadComplianceInterface;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.status.SDKStatus;
import com.zenreren.sdk.aip.request.BaseRequest;
import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.api.dl.AppDownloadConfirmListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadConfirmRegistrar {

    public static final String TAG = "LLCLTDLLISTER";
    /**
     * Null until the first call reaches the class probe; after that it holds true or false for the
     * life of the process. Two threads racing here can both probe, which only repeats the same
     * lookup.
     */
    public static AtomicBoolean supported;

    public void registerListener(final BaseRequest request, Object target) {
        try {
            AdLog.logDebug(TAG, "setDownloadConfirmListener dt = " + (target != null));
            if (target == null) {
                return;
            }
            if (request == null) {
                return;
            }
            final AppDownloadConfirmListener listener = request.getDownloadConfirmListener();
            if (listener == null || listener == AppDownloadConfirmListener.EMPTY) {
                AdLog.logDebug(TAG, "not found dl listener!");
                return;
            }
            // Once the lookup has failed, later calls stop here without retrying it.
            if (supported != null && !supported.get()) {
                AdLog.logDebug(TAG, "not support");
                return;
            }
            if (supported == null) {
                try {
                    // Class.forName tests whether the SDK on the classpath has the compliance
                    // interface, without linking to it directly.
                    Class.forName("com.qq.e.comm.compliance.ApkDownloadComplianceInterface");
                    supported = new AtomicBoolean(true);
                } catch (ClassNotFoundException e) {
                    AdLog.logDebug(TAG, "low skv = " + SDKStatus.getIntegrationSDKVersion());
                    supported = new AtomicBoolean(false);
                    return;
                }
            }
            // A target that does not implement the interface throws ClassCastException here. The
            // outer catch swallows it, so no listener is set.
            ApkDownloadComplianceInterface downloadInterface = (ApkDownloadComplianceInterface) target;
            DownloadConfirmListener downloadConfirmListener = new DownloadConfirmListener() {

                public static final String RES_TYPE_SUFFIX = "&resType=api";

                @Override
                public void onDownloadConfirm(Activity activity, int scenes, final String infoUrl, final DownloadConfirmCallBack downloadConfirmCallBack) {
                    // Only DEFAULT shows the built-in dialog for page URL infoUrl. Any other listener
                    // confirms the download at once, with no user interaction.
                    if (listener == AppDownloadConfirmListener.DEFAULT) {
                        DownloadConfirmDialog downloadConfirmDialog = new DownloadConfirmDialog(activity, new DownloadConfirmDialog.DialogListener() {

                            @Override
                            public void onPerformDownload() {
                                // Only the download button confirms; close, back key and outside
                                // touch all call onCancel on the same SDK callback.
                                AdLog.logDebug(TAG, "onPerformDownload");
                                downloadConfirmCallBack.onConfirm();
                            }

                            @Override
                            public void onTouchOutside() {
                                AdLog.logDebug(TAG, "onTouchOutsideClick");
                                downloadConfirmCallBack.onCancel();
                            }

                            @Override
                            public void onPerformClose() {
                                AdLog.logDebug(TAG, "onPerformClose");
                                downloadConfirmCallBack.onCancel();
                            }

                            @Override
                            public void onBackKey() {
                                AdLog.logDebug(TAG,"onBackKey");
                                downloadConfirmCallBack.onCancel();
                            }
                        });
                        // The dialog appears only if loadUrl succeeds; if showPage throws, neither
                        // onConfirm nor onCancel is called.
                        downloadConfirmDialog.showPage(infoUrl);
                        return;
                    }
                    downloadConfirmCallBack.onConfirm();
                }
            };
            downloadInterface.setDownloadConfirmListener(downloadConfirmListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
