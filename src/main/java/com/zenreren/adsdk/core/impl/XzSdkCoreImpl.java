/*
 * Implements XzSdkCore as a facade. initSdk stores the app code, channel, user ID and common
 * request map in public fields, sets up xUtils and the shared HTTP processor, and writes the three
 * strings to shared preferences. initUnionSdk initialises the base ADSDK and then each ad network
 * whose ID is non-empty, recording success in a flag. Each load, preload, show and check method
 * forwards its arguments unchanged to the singleton helper for that ad kind. When a field is null,
 * the getters fall back to the stored preferences or to XzAppUtils. openLog must run before
 * initUnionSdk for its flag to reach the base SDK config.
 */
package com.zenreren.adsdk.core.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bykv.vk.openvk.TTVfConfig;
import com.bykv.vk.openvk.TTVfSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTADManager;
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
import com.zenreren.adsdk.core.XzSdkCore;
import com.zenreren.adsdk.core.ad.XzBannerAdHelper;
import com.zenreren.adsdk.core.ad.XzContentPageAdHelper;
import com.zenreren.adsdk.core.ad.XzFeedAdHelper;
import com.zenreren.adsdk.core.ad.XzInteractionAdHelper;
import com.zenreren.adsdk.core.ad.XzNativeCpuAdHelper;
import com.zenreren.adsdk.core.ad.XzRewardVideoAdHelper;
import com.zenreren.adsdk.core.ad.XzSplashAdHelper;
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
import com.zenreren.adsdk.net.XUtilsHttpProcessor;
import com.zenreren.adsdk.net.processor.impl.XzHttpProcessor;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAppUtils;
import com.zenreren.adsdk.utils.XzSharedPreUtils;
import com.zenreren.sdk.api.ADSDK;
import com.zenreren.sdk.api.SdkConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;

public final class XzSdkCoreImpl implements XzSdkCore {

    public Application mApplication;
    public String mAppCode;
    public String mChannel;
    public String mUserId;
    public Map<String, Object> mReqCommonInfo;
    /**
     * Starts false and is written only by initUnionSdk: true after every configured network
     * initialised without throwing, false after any failure.
     */
    public boolean initUnionSdkResult=false;
    public boolean isDebugEnv=false;
    /**
     * Set by openLog and read once, when initUnionSdk builds the base SdkConfig.
     */
    public boolean isOpenLog=false;

    @Override
    public int getXzAdSdkVersionCode() {
        // Parses a fixed literal, so the result is always 217 and the parse cannot fail.
        return Integer.parseInt("217");
    }

    @Override
    public void initSdk(Application application, String appSysName, String channel, String userId, Map<String, Object> reqCommonInfo) {
        // A null argument leaves its field null, so getAppCode, getChannel or getUserId then reads
        // the stored preference instead.
        mApplication = application;
        mAppCode = appSysName;
        mChannel = channel;
        mUserId = userId;
        mReqCommonInfo = reqCommonInfo;
        //xUtils初始化
        x.Ext.init(application);
        // xUtils debug output is always off here, independent of isDebugEnv and openLog.
        x.Ext.setDebug(false);


        //通用的http请求初始化
        XzHttpProcessor.get().setHttpProcessor(new XUtilsHttpProcessor(application));
        //保存全局初始化参数到SP
        XzSharedPreUtils.setPreferenceString("sp_app_sys_name_key", mAppCode);
        // These keys must match the ones read by getSpAppCode, getSpChannel and getSpUserId.
        // reqCommonInfo is not stored, so getReqCommonInfo has no preference fallback.
        XzSharedPreUtils.setPreferenceString("sp_app_channel_key", mChannel);
        XzSharedPreUtils.setPreferenceString("sp_app_user_id_key", mUserId);
    }

    @Override
    public void initSdk(Application application, XzSdkInfo sdkInfo) {
        // Goes through the XzSdkInfo getters, so unset builder values arrive as "" or an empty map
        // and the fields never end up null on this path.
        initSdk(application, sdkInfo.getAppCode(), sdkInfo.getChannel(), sdkInfo.getUserId(), sdkInfo.getCommonInfo());
    }

    @Override
    public void initUnionSdk(@NonNull Application application, @NonNull XzUnionSdkInfo UnionSdkInfo) {
        // Any Throwable from any step, including an error from a missing SDK class, is caught and
        // sets the flag false. Nothing undoes the networks already initialised before the failure.
        try {
            String pkgName = application.getPackageName();
            // The package name serves as the app name. isOpenLog is read at this point, so
            // openLog(true) affects this config only if called earlier.
            SdkConfig sdkConfig=new SdkConfig.Builder()
                    .setAppName(pkgName)
                    .setOpenLog(isOpenLog)
                    .build();
            ADSDK.init(application,sdkConfig);
            // Each network block runs only when its ID is non-empty. For example, with only the KS
            // and TT IDs set, the BD and GDT blocks are skipped.
            if (!TextUtils.isEmpty(UnionSdkInfo.getBDSdkAppId())){
                //百度初始化
                BDAdConfig baiduConfig = new BDAdConfig.Builder()
                        .setAppName(UnionSdkInfo.getBDSdkAppName()) // 媒体名字
                        .setAppsid(UnionSdkInfo.getBDSdkAppId()) // 申请的APPID
                        .build(application);
                baiduConfig.init();
                // These permission switches are applied only when a BD ID is configured, after its
                // config is initialised.
                MobadsPermissionSettings.setPermissionAppList(true);
                MobadsPermissionSettings.setPermissionLocation(true);
                MobadsPermissionSettings.setPermissionReadDeviceID(true);
                MobadsPermissionSettings.setPermissionStorage(true);
            }

            if (!TextUtils.isEmpty(UnionSdkInfo.getKSSdkAppId())) {
                //快手初始化
                KsAdSDK.init(application, new com.kwad.sdk.api.SdkConfig.Builder()
                        .appId(UnionSdkInfo.getKSSdkAppId())
                        .appName(UnionSdkInfo.getKSSdkAppName())
                        .showNotification(true) // 是否展示下载进度的Notification
                        .debug(false) // 是否开启sdk logger输出
                        .build()
                );
            }

            if (!TextUtils.isEmpty(UnionSdkInfo.getGDTSdkAppId())) {
                //广点通初始化
                GDTADManager.getInstance().initWith(application, UnionSdkInfo.getGDTSdkAppId());
                MultiProcessFlag.setMultiProcess(true);
            }
            if (!TextUtils.isEmpty(UnionSdkInfo.getTTSdkAppId())) {
                //穿山甲初始化
                TTVfConfig config = new TTVfConfig.Builder()
                        .appName(UnionSdkInfo.getTTSdkAppName())
                        .appId(UnionSdkInfo.getTTSdkAppId())
                        .useTextureView(true) // 使用TextureView控件
                        .allowShowNotify(true) // 是否允许sdk展示通知栏提示
                        .debug(false) // 是否在log中输入debug日志
                        .directDownloadNetworkType(4, 5, 3)
                        .supportMultiProcess(true) // 支持多进程
                        .needClearTaskReset() // 点击广告时任务重置
                        .build();
                //初始化sdk
                TTVfSdk.init(application, config);
            }
            // Reached only if every configured block returned normally; hasInitUnionSdk reports
            // this value.
            initUnionSdkResult=true;
        } catch (Throwable e) {
            e.printStackTrace();
            initUnionSdkResult=false;
        }

    }

    /**
     * 校验当前key是否已经有了插屏广告了
     *
     * @param key
     * @return true：已经有了，false:没有
     */
    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String key) {
        // This class keeps no preload state; the answer comes entirely from the interstitial
        // helper for this key.
        return XzInteractionAdHelper.get().startHasCheckPreloadInteractionAd(key);
    }


    @Override
    public void destroy() {
        // Strings are reset to "" rather than null, so afterwards the getters return "" instead of
        // reading preferences. mReqCommonInfo, the flags and stored preferences are not cleared.
        mAppCode = "";
        mChannel = "";
        mUserId = "";
        // With the field null, getApplication falls back to XzAppUtils.getApplication().
        mApplication = null;
    }

    public String getAppCode() {
        // Only null triggers the preference lookup; an empty string, as left by destroy, is
        // returned as is.
        if (mAppCode == null) {
            return getSpAppCode();
        }
        return mAppCode;
    }

    private String getSpAppCode() {
        return XzSharedPreUtils.getPreferenceString("sp_app_sys_name_key", "");
    }

    public Application getApplication() {
        if (mApplication == null) {
            return XzAppUtils.getApplication();
        }
        return mApplication;
    }

    public String getChannel() {
        // Same null-only fallback as getAppCode, using the channel preference key.
        if (mChannel == null) {
            return getSpChannel();
        }
        return mChannel;
    }

    public boolean getIsDebugEnv() {
        return isDebugEnv;
    }

    @Override
    public void isDebugEnv(boolean isDebugEnv) {
        this.isDebugEnv = isDebugEnv;
    }

    private String getSpChannel() {
        return XzSharedPreUtils.getPreferenceString("sp_app_channel_key", "");
    }

    public Map<String, Object> getReqCommonInfo() {
        // A null map yields a new empty HashMap on each call, so entries put into it are lost.
        if (mReqCommonInfo == null) {
            return new HashMap<String, Object>();
        }
        return mReqCommonInfo;
    }

    public String getUserId() {
        // Same null-only fallback as getAppCode, using the user ID preference key.
        if (mUserId == null) {
            return getSpUserId();
        }
        return mUserId;
    }


    private String getSpUserId() {
        return XzSharedPreUtils.getPreferenceString("sp_app_user_id_key", "");
    }

    @Override
    public boolean hasInitUnionSdk() {
        // False both before initUnionSdk runs and after it caught a failure; the two cases are not
        // told apart.
        return initUnionSdkResult;
    }

    @Override
    public void loadBDNativeCpuAd(Activity activity, XzCpuAdSettingModel settingModel, ViewGroup adContainer, IXzFeedExpressAdListener listener) {
        // Like every load, preload and show method below, this forwards unchanged to a helper and
        // checks neither initSdk nor hasInitUnionSdk first.
        XzNativeCpuAdHelper.get().startLoadNativeCpuAd(activity, settingModel, adContainer, listener);
    }

    @Override
    public void loadBannerExpressAd(Activity activity, XzBannerAdSettingModel settingModel, ViewGroup adContainer, IXzBannerAdListener listener) {
        XzBannerAdHelper.get().startLoadBannerAd(activity, settingModel, adContainer, listener);
    }

    @Override
    public void loadFeedExpressAd(Activity activity, XzFeedAdSettingModel settingModel, ViewGroup adContainer, IXzFeedExpressAdListener listener) {
        XzFeedAdHelper.get().startLoadFeedExpressAd(activity, settingModel, adContainer, listener);
    }

    @Override
    public void loadFeedNativeAd(Context context, XzFeedAdSettingModel settingModel, IXzFeedNativeAdListener<List<IXzFeedAd>> listener) {
        XzFeedAdHelper.get().startLoadFeedNativeAd(context, settingModel, listener);
    }

    @Override
    public void loadFullScreenVideoAd(Activity activity, XzRewardVideoAdSettingModel settingModel, IXzRewardVideoAdListener listener) {
        XzRewardVideoAdHelper.get().startLoadFullScreenVideoAd(activity, settingModel, listener);
    }

    @Override
    public void loadInteractionAd(Activity activity, XzInteractionAdSettingModel settingModel, IXzInterstitialAdListener listener) {
        XzInteractionAdHelper.get().startLoadInteractionAd(activity, settingModel, listener);
    }


    @Override
    public void loadKsContentPage(XzContentPageAdSettingModel settingModel, IXzKsContentPageAdListener listener) {
        XzContentPageAdHelper.get().startLoadContentPageAd(settingModel, listener);
    }

    @Override
    public void loadRewardVideoAd(Activity activity, XzRewardVideoAdSettingModel settingModel, IXzRewardVideoAdListener listener) {
        XzRewardVideoAdHelper.get().startLoadRewardVideoAd(activity, settingModel, listener);
    }

    @Override
    public void loadSplashAd(Activity activity, XzSplashAdSettingModel settingModel, ViewGroup adContainer, IXzSplashAdListener listener) {
        XzSplashAdHelper.get().startLoadSplashAd(activity, settingModel, adContainer, listener);
    }

    @Override
    public void openLog(Boolean isOpen) {
        // Unboxing a null Boolean here throws NullPointerException. The flag reaches the base SDK
        // only through a later initUnionSdk call.
        isOpenLog=isOpen;
        JkLogUtils.init(isOpen);
    }

    @Override
    public void preloadFeedExpressAd(Context context, XzFeedAdSettingModel settingModel, IXzPreloadFeedExpressAdResultListener listener) {
        XzFeedAdHelper.get().startPreloadFeedExpressAd(context, settingModel, listener);
    }

    @Override
    public void preloadFullScreenVideoAd(Context context, XzRewardVideoAdSettingModel settingModel, IXzPreloadRewardVideoResultListener listener) {
        XzRewardVideoAdHelper.get().startPreloadFullScreenVideoAd(context, settingModel, listener);
    }

    @Override
    public void preloadInteractionAd(Context context, XzInteractionAdSettingModel settingModel, IXzPreloadInteractionAdResultListener listener) {
        XzInteractionAdHelper.get().startPreloadInteractionAd(context, settingModel, listener);
    }

    @Override
    public void preloadRewardVideoAd(Context context, XzRewardVideoAdSettingModel settingModel, IXzPreloadRewardVideoResultListener listener) {
        XzRewardVideoAdHelper.get().startPreloadRewardVideoAd(context, settingModel, listener);
    }

    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String locationCode) {
        XzInteractionAdHelper.get().removeHasPreloadInteractionAdByLocationCode(locationCode);
    }

    @Override
    public void showPreloadFeedExpressAd(Activity activity, IXzPreloadFeedExpressAdListener listener) {
        XzFeedAdHelper.get().startShowPreloadFeedExpressAd(activity, listener);
    }

    @Override
    public void showPreloadFullScreenVideoAd(Activity activity, IXzRewardVideoAdListener listener) {
        XzRewardVideoAdHelper.get().startShowPreloadFullScreenVideoAd(activity, listener);
    }

    @Override
    public void showPreloadInteractionAd(Activity activity, String key, IXzInterstitialAdListener listener) {
        XzInteractionAdHelper.get().startShowPreloadInteractionAd(activity, key, listener);
    }

    @Override
    public void showPreloadRewardVideoAd(Activity activity, IXzRewardVideoAdListener listener) {
        XzRewardVideoAdHelper.get().startShowPreloadRewardVideoAd(activity, listener);
    }
}
