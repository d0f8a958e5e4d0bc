/*
 * Common base for ad network providers. It gives them event reporting through the report helper
 * and no-op defaults for log and the content-page load. It also holds listener fields for
 * preloaded reward video and full-screen video, which subclasses may fill and read.
 */
package com.zenreren.adsdk.core.ad.provider;

import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

public abstract class AbsXzAdProvider implements IXzAdProvider {
    public IXzRewardVideoAdListener mPreloadRewardVideoCallback = null;
    public IXzRewardVideoAdListener mPreloadFullScreenVideoCallback = null;

    public void log() {
    }

    public void reportEvent(String event, AdSourceResponse.DataBean.SourceInfoListBean sourceInfo,
                            long duration, String errorCode, String errorMessage) {
        // Passes false as the click-report flag; use the six-argument form to set the flag.
        reportEvent(event, false, sourceInfo, duration, errorCode, errorMessage);
    }

    public void reportEvent(String event, boolean isHasClickReportCallback, AdSourceResponse.DataBean.SourceInfoListBean sourceInfo,
                            long duration, String errorCode, String errorMessage) {
        XzAdReportAdEventHelper.get()
                .startReportEvent(event, isHasClickReportCallback, sourceInfo, duration, errorCode, errorMessage);
    }

    /**
     * Empty by default, so a provider that does not override it ignores content-page requests and
     * never calls the listener.
     */
    @Override
    public void loadKsContentPageAd(AdSourceResponse.DataBean.SourceInfoListBean sourceInfo, IXzKsContentPageAdListener listener) {

    }

}
