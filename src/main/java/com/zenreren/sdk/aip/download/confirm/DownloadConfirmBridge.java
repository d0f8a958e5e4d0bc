/*
 * Picks, once at class load, how a download-confirm listener gets attached to an ad object, based
 * on the integration SDK version string. Callers go through the static bridge field. Only one
 * exact version gets ComplianceBridge, which casts and sets the listener; every other version gets
 * BaseBridge, which does nothing.
 */
package com.zenreren.sdk.aip.download.confirm;

import com.qq.e.comm.compliance.ApkDownloadComplianceInterface;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.status.SDKStatus;

public class DownloadConfirmBridge {

    public static BaseBridge bridge;

    static {
        if ("4.333.1203".equals(SDKStatus.getIntegrationSDKVersion())) {
            bridge = new ComplianceBridge();
        } else {
            bridge = new BaseBridge();
        }
    }

    public static class ComplianceBridge extends BaseBridge {

        /**
         * The instanceof check skips ad objects without the compliance interface, but target is
         * cast unchecked, so a non-listener target throws ClassCastException.
         */
        @Override
        public void bindListener(Object adObject, Object target) {
            if (adObject instanceof ApkDownloadComplianceInterface) {
                ((ApkDownloadComplianceInterface) adObject).setDownloadConfirmListener((DownloadConfirmListener) target);
            }
        }
    }

    public static class BaseBridge {
        public void bindListener(Object adObject, Object target) {
            // other SDK versions: nothing to bind
        }
    }
}
