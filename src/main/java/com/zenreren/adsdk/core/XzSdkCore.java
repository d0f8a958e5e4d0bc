/*
 * Declares what the app calls into: setup calls, then one request call per ad format. A load call
 * pairs that format's setting model with that format's listener. Only the formats drawn into the
 * caller's own layout also take a ViewGroup: splash, banner, express feed and CPU feed. A preload
 * call needs only a Context and reports through a result listener. The matching show call needs an
 * Activity and no setting model, so it works from what an earlier preload produced rather than
 * from a new request.
 */
package com.zenreren.adsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadInteractionAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadRewardVideoResultListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.core.appinfo.XzSdkInfo;
import com.zenreren.adsdk.core.appinfo.XzUnionSdkInfo;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.model.XzBannerAdSettingModel;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.adsdk.model.content.XzContentPageAdSettingModel;

import java.util.List;
import java.util.Map;

/**
 * The ad SDK's core: start (openLog, initSdk, initUnionSdk) and every load, preload and show call.
 */
public interface XzSdkCore {
    /**
     * Returned as an int, so versions compare by plain number.
     */
    int getXzAdSdkVersionCode();

    void openLog(Boolean isOpen);

    /**
     * Despite its prefix this is a setter: it takes the flag and returns nothing.
     */
    void isDebugEnv(boolean isDebugEnv);

    /**
     * Form of initSdk with the setup values as separate arguments; reqCommonInfo has the same
     * Map<String, Object> shape as a setting model's commonInfo.
     */
    void initSdk(Application application, String appSysName, String channel, String userId, Map<String, Object> reqCommonInfo);

    /**
     * Overload taking the setup values bundled in one XzSdkInfo instead of separate arguments.
     */
    void initSdk(Application application, XzSdkInfo sdkInfo);

    void initUnionSdk(Application application, XzUnionSdkInfo unionSdkInfo);

    boolean hasInitUnionSdk();

    void destroy();

    void loadSplashAd(Activity activity, XzSplashAdSettingModel settingModel, ViewGroup adContainer, IXzSplashAdListener listener);

    void loadBannerExpressAd(Activity activity, XzBannerAdSettingModel settingModel, ViewGroup adContainer, IXzBannerAdListener listener);

    void loadFeedExpressAd(Activity activity, XzFeedAdSettingModel settingModel, ViewGroup adContainer, IXzFeedExpressAdListener listener);

    /**
     * Takes a Context rather than an Activity and no container: the ads come back as a list of
     * IXzFeedAd, and the caller lays them out itself.
     */
    void loadFeedNativeAd(Context context, XzFeedAdSettingModel settingModel, IXzFeedNativeAdListener<List<IXzFeedAd>> listener);

    void loadBDNativeCpuAd(Activity activity, XzCpuAdSettingModel settingModel, ViewGroup adContainer, IXzFeedExpressAdListener listener);

    void loadInteractionAd(Activity activity, XzInteractionAdSettingModel settingModel, IXzInterstitialAdListener listener);

    void loadRewardVideoAd(Activity activity, XzRewardVideoAdSettingModel settingModel, IXzRewardVideoAdListener listener);

    void loadFullScreenVideoAd(Activity activity, XzRewardVideoAdSettingModel settingModel, IXzRewardVideoAdListener listener);

    /**
     * The only load call with no Context or Activity at all.
     */
    void loadKsContentPage(XzContentPageAdSettingModel settingModel, IXzKsContentPageAdListener listener);

    void preloadFeedExpressAd(Context context, XzFeedAdSettingModel settingModel, IXzPreloadFeedExpressAdResultListener listener);

    void preloadInteractionAd(Context context, XzInteractionAdSettingModel settingModel, IXzPreloadInteractionAdResultListener listener);

    void preloadRewardVideoAd(Context context, XzRewardVideoAdSettingModel settingModel, IXzPreloadRewardVideoResultListener listener);

    void preloadFullScreenVideoAd(Context context, XzRewardVideoAdSettingModel settingModel, IXzPreloadRewardVideoResultListener listener);

    /**
     * None of the show calls takes a setting model, and showPreloadInteractionAd alone picks its
     * ad by a key.
     */
    void showPreloadFeedExpressAd(Activity activity, IXzPreloadFeedExpressAdListener listener);

    void showPreloadInteractionAd(Activity activity, String key, IXzInterstitialAdListener listener);

    void showPreloadRewardVideoAd(Activity activity, IXzRewardVideoAdListener listener);

    void showPreloadFullScreenVideoAd(Activity activity, IXzRewardVideoAdListener listener);

    /**
     * The key here, like the locationCode of the removal below, is a plain String, the same kind
     * of value showPreloadInteractionAd takes.
     */
    boolean checkHasPreloadInteractionAdByLocationCode(String key);

    void removeHasPreloadInteractionAdByLocationCode(String locationCode);
}
