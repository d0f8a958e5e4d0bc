/*
 * CSJ base provider that holds the SDK's express, reward video and full-screen video objects,
 * along with preload fields and a preload feed listener for subclasses. Code 40 clears the feed
 * object and 60 clears the reward video. Any unlisted code clears all three, and the other listed
 * codes do nothing.
 */
package com.zenreren.adsdk.core.ad.provider.csj;

import com.bykv.vk.openvk.TTFullVideoObject;
import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTRdVideoObject;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.core.ad.provider.AbsXzAdProvider;

public abstract class AbsXzCsjAdProvider extends AbsXzAdProvider {
    public TTNtExpressObject mTTNativeExpressAD = null;
    public TTRdVideoObject mTTRewardVideoAD = null;
    public TTRdVideoObject mTTPreloadRewardVideoAD = null;
    public TTFullVideoObject mTTFullScreenVideoAD = null;
    public TTFullVideoObject mTTPreloadFullScreenVideoAD = null;

    public IXzPreloadFeedExpressAdListener mPreloadFeedExpressAdListener = null;
    public TTNtExpressObject mPreloadTTFeedExpressAd = null;

    public void init() {
    }

    @Override
    public void release(int releaseType) {
        switch (releaseType) {
            case 20:
                break;
            case 10:
                break;
            case 40:
                releaseFeedAD();
                break;
            case 50:
                break;
            case 60: // reward video
                releaseRewardVideoAD();
                break;
            case 70:
                break;
            case 30:
                break;
            default:
                // Only this path clears the full-screen video field; code 70 leaves it set.
                releaseAll();
                break;
        }
    }

    private void releaseAll() {
        releaseFeedAD();
        releaseRewardVideoAD();
        releaseFullScreenVideoAD();
    }

    private void releaseFeedAD() {
        // These steps only null the fields and make no SDK teardown call, and the preload fields
        // are never cleared here.
        if (mTTNativeExpressAD != null) {
            mTTNativeExpressAD = null;
        }
    }

    private void releaseRewardVideoAD() {
        if (mTTRewardVideoAD != null) {
            mTTRewardVideoAD = null;
        }
    }

    private void releaseFullScreenVideoAD() {
        if (mTTFullScreenVideoAD != null) {
            mTTFullScreenVideoAD = null;
        }
    }

}
