package com.zenreren.adsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadInteractionAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadRewardVideoResultListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.core.ad.XzSplashAdHelper;
import com.zenreren.adsdk.core.appinfo.XzSdkInfo;
import com.zenreren.adsdk.core.appinfo.XzUnionSdkInfo;
import com.zenreren.adsdk.core.impl.XzSdkCoreImpl;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;

import java.util.List;
import java.util.Map;

/**
 * The ad SDK's facade: one process-wide instance that hands every call to XzSdkCoreImpl. Start it with
 * openLog, initSdk and initUnionSdk, in that order. Added as a LifecycleObserver to a screen (the splash
 * screen), it releases the splash ad helper when that screen is destroyed.
 */
public class XzAdSdkManager implements LifecycleObserver {
    private final XzSdkCoreImpl mSdkCore = new XzSdkCoreImpl();

    public static XzAdSdkManager get() {
        return XzAdSdkManagerHolder.HOLDER;
    }

    private static class XzAdSdkManagerHolder {
        private static final XzAdSdkManager HOLDER = new XzAdSdkManager();
    }

    private XzAdSdkManager() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        XzSplashAdHelper.get().release();
    }

    public void openLog(Boolean isOpen) {
        mSdkCore.openLog(isOpen);
    }

    public void initSdk(Application application, XzSdkInfo sdkInfo) {
        mSdkCore.initSdk(application, sdkInfo);
    }

    public void initUnionSdk(Application application, XzUnionSdkInfo unionSdkInfo) {
        mSdkCore.initUnionSdk(application, unionSdkInfo);
    }

    public boolean hasInitUnionSdk() {
        return mSdkCore.hasInitUnionSdk();
    }

    public String getAppCode() {
        return mSdkCore.getAppCode();
    }

    public String getChannel() {
        return mSdkCore.getChannel();
    }

    public String getUserId() {
        return mSdkCore.getUserId();
    }

    public Map<String, Object> getReqCommonInfo() {
        return mSdkCore.getReqCommonInfo();
    }

    public Application getApplication() {
        return mSdkCore.getApplication();
    }

    public void loadSplashAd(Activity activity, XzSplashAdSettingModel settingModel, ViewGroup adContainer, IXzSplashAdListener listener) {
        mSdkCore.loadSplashAd(activity, settingModel, adContainer, listener);
    }

    public void loadFeedExpressAd(Activity activity, XzFeedAdSettingModel settingModel, ViewGroup adContainer, IXzFeedExpressAdListener listener) {
        mSdkCore.loadFeedExpressAd(activity, settingModel, adContainer, listener);
    }

    public void loadFeedNativeAd(Context context, XzFeedAdSettingModel settingModel, IXzFeedNativeAdListener<List<IXzFeedAd>> listener) {
        mSdkCore.loadFeedNativeAd(context, settingModel, listener);
    }

    public void loadBDNativeCpuAd(Activity activity, XzCpuAdSettingModel settingModel, ViewGroup adContainer, IXzFeedExpressAdListener listener) {
        mSdkCore.loadBDNativeCpuAd(activity, settingModel, adContainer, listener);
    }

    public void loadInteractionAd(Activity activity, XzInteractionAdSettingModel settingModel, IXzInterstitialAdListener listener) {
        mSdkCore.loadInteractionAd(activity, settingModel, listener);
    }

    public void loadRewardVideoAd(Activity activity, XzRewardVideoAdSettingModel settingModel, IXzRewardVideoAdListener listener) {
        mSdkCore.loadRewardVideoAd(activity, settingModel, listener);
    }

    public void loadFullScreenVideoAd(Activity activity, XzRewardVideoAdSettingModel settingModel, IXzRewardVideoAdListener listener) {
        mSdkCore.loadFullScreenVideoAd(activity, settingModel, listener);
    }

    public void preloadFeedExpressAd(Context context, XzFeedAdSettingModel settingModel, IXzPreloadFeedExpressAdResultListener listener) {
        mSdkCore.preloadFeedExpressAd(context, settingModel, listener);
    }

    public void preloadInteractionAd(Context context, XzInteractionAdSettingModel settingModel, IXzPreloadInteractionAdResultListener listener) {
        mSdkCore.preloadInteractionAd(context, settingModel, listener);
    }

    public void preloadRewardVideoAd(Context context, XzRewardVideoAdSettingModel settingModel, IXzPreloadRewardVideoResultListener listener) {
        mSdkCore.preloadRewardVideoAd(context, settingModel, listener);
    }

    public void preloadFullScreenVideoAd(Context context, XzRewardVideoAdSettingModel settingModel, IXzPreloadRewardVideoResultListener listener) {
        mSdkCore.preloadFullScreenVideoAd(context, settingModel, listener);
    }

    public void showPreloadFeedExpressAd(Activity activity, IXzPreloadFeedExpressAdListener listener) {
        mSdkCore.showPreloadFeedExpressAd(activity, listener);
    }

    public void showPreloadInteractionAd(Activity activity, String key, IXzInterstitialAdListener listener) {
        mSdkCore.showPreloadInteractionAd(activity, key, listener);
    }

    public void showPreloadRewardVideoAd(Activity activity, IXzRewardVideoAdListener listener) {
        mSdkCore.showPreloadRewardVideoAd(activity, listener);
    }

    public void showPreloadFullScreenVideoAd(Activity activity, IXzRewardVideoAdListener listener) {
        mSdkCore.showPreloadFullScreenVideoAd(activity, listener);
    }

    public boolean checkHasPreloadInteractionAdByLocationCode(String key) {
        return mSdkCore.checkHasPreloadInteractionAdByLocationCode(key);
    }

    public void removeHasPreloadInteractionAdByLocationCode(String locationCode) {
        mSdkCore.removeHasPreloadInteractionAdByLocationCode(locationCode);
    }
}
