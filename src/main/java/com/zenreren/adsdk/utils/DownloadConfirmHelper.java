/*
 * Holds one shared listener that GDT calls before a download starts. It opens a
 * DownloadConfirmDialog on the given Activity with the info URL, then turns each way of leaving
 * the dialog into a confirm or a cancel on GDT's callback.
 */
package com.zenreren.adsdk.utils;

import android.app.Activity;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.zenreren.sdk.aip.download.confirm.DownloadConfirmDialog;

/**
 * Asks the user before a GDT app-download ad starts its download: the confirmation page in the SDK's
 * DownloadConfirmDialog. Download confirms; close, back and a touch outside cancel.
 */
public class DownloadConfirmHelper {
    /**
     * Static and holding no state of its own, so one instance serves every ad.
     */
    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, final DownloadConfirmCallBack callBack) {
            DownloadConfirmDialog dialog = new DownloadConfirmDialog(activity, new DownloadConfirmDialog.DialogListener() {
                @Override
                public void onPerformDownload() {
                    // This is the only path that answers confirm.
                    callBack.onConfirm();
                }

                @Override
                public void onTouchOutside() {
                    // Touching outside, the close control and the back key all answer cancel. So
                    // every way of leaving the dialog other than the download action declines the
                    // download.
                    callBack.onCancel();
                }

                @Override
                public void onPerformClose() {
                    callBack.onCancel();
                }

                @Override
                public void onBackKey() {
                    callBack.onCancel();
                }
            });
            dialog.showPage(infoUrl);
        }
    };
}
