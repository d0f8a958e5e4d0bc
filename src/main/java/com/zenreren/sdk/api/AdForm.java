/*
 * Describes one ad request and drives its loading through the plugin host. A Builder collects
 * options, and build() copies them into a new form with a fresh random formId. Each load method
 * first checks that init has run and that the needed activity, context or thread is present,
 * reporting a failure to a non-null listener's onAdError. On success it sets adType, records the
 * listener and hands the form to the host's plugin, keeping the returned handle in prrcy so
 * recycle() can release it. Static init raises the sInit flag that every load checks.
 */
package com.zenreren.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenreren.sdk.ad.core.AdHelper;
import com.zenreren.sdk.aip.loader.PluginInfo;
import com.zenreren.sdk.aip.loader.PluginHost;
import com.zenreren.sdk.api.banner.BannerAdListener;
import com.zenreren.sdk.api.dl.AppDownloadConfirmListener;
import com.zenreren.sdk.api.feedlist.AdSize;
import com.zenreren.sdk.api.feedlist.FeedListAdListener;
import com.zenreren.sdk.api.feedlist.FeedListNativeAdListener;
import com.zenreren.sdk.api.feedlist.NativeExpressLoadListener;
import com.zenreren.sdk.api.hp.DefaultRecycler;
import com.zenreren.sdk.api.hp.IRecycler;
import com.zenreren.sdk.api.interstitial.InterstitialAdListener;
import com.zenreren.sdk.api.pi.PRRCY;
import com.zenreren.sdk.api.splash.SplashAdListener;
import com.zenreren.sdk.api.video.FullScreenVideoAdListener;
import com.zenreren.sdk.api.video.RewardVideoAdListener;

import java.util.UUID;

public class AdForm extends DefaultRecycler {
    public static final String TAG = "ADFORM";

    /**
     * Random UUID assigned by the constructor; together with codeId it decides equals and
     * hashCode.
     */
    public String formId;
    public String codeId;
    public int adRequestCount = 1;
    public AdSize adSize = AdSize.AUTO;
    /**
     * Stays -1 until a load method that passes its checks sets the code for its ad kind, e.g. 1
     * for banner, 2 for splash.
     */
    public int adType = -1;
    public Context context;
    public int timeoutMs = 0;
    public ViewGroup adContainer;
    public Activity activity;
    public int rewardAmount;
    public String rewardName;
    public String userID;
    public View skipContainer;
    public boolean isSupportVideo;
    public boolean isVolumeOn = true;
    public int refreshCount = 0;
    public FrameLayout.LayoutParams skipContainerLayoutParams;
    public VideoConfig videoConfig = VideoConfig.DEFAULT;
    /**
     * Overwritten by the cache flag of the splash, reward video and full-screen video loads, and
     * forced true by loadInterstitialAd.
     */
    public boolean onlyLoad = false;

    public AdParameters extParameters = new AdParameters();

    /**
     * Mutable option holder whose setters return this for chaining; only setAdSize and setCodeId
     * adjust their input, turning null into AUTO and an empty string.
     */
    public static class Builder {
        public String codeId;
        public AdSize adSize = AdSize.AUTO;
        public int adType = -1;
        public Activity activity;
        public Context context;
        public int timeoutMs = 0;
        public boolean isSupportVideo;
        public boolean canTouchMove = true;
        public boolean isVolumeOn = true;
        public ViewGroup adContainer;
        public int rewardAmount;
        public String rewardName;
        public String userID;
        public int adRequestCount = 1;
        public View skipContainer;
        public FrameLayout.LayoutParams skipViewLayoutParams;
        public int refresh = 0;
        public AdParameters extParameters = new AdParameters();
        public AppDownloadConfirmListener appDownloadConfirmListener;
        public VideoConfig videoConfig = VideoConfig.DEFAULT;
        public String oaid;
        public boolean onlyLoadAdData = false;
        public boolean isNeedSplashBottomLogo = true;
        public int screenType;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Keeps the activity but stores its application context, so the form's context is the
         * application rather than the activity.
         */
        public Builder(Activity activity) {
            this.activity = activity;
            this.context = activity.getApplicationContext();
        }

        /**
         * Copies a built form's settings so a variant can be built from it; skip layout params,
         * oaid, touch-move, download listener and screen type are not copied and keep this
         * Builder's defaults, so canTouchMove is true again.
         */
        public Builder(AdForm form) {
            this.context = form.getContext();
            this.adType = form.getAdType();
            this.activity = form.getActivity();
            this.adRequestCount = form.getAdRequestCount();
            this.adSize = form.getAdSize();
            this.codeId = form.getCodeId();
            this.timeoutMs = form.getTimeoutMs();
            this.adContainer = form.getAdContainer();
            this.rewardAmount = form.getRewardAmount();
            this.rewardName = form.getRewardName();
            this.userID = form.getUserID();
            this.refresh = form.getRefreshCount();
            // A fresh AdParameters, so extras appended through this Builder do not reach the
            // source form.
            this.extParameters = new AdParameters(form.getExtParameters());
            this.skipContainer = form.getSkipContainer();
            this.isVolumeOn = form.isVolumeOn();
            this.onlyLoadAdData = form.isOnlyLoad();
            // A null config leaves the VideoConfig.DEFAULT set by the field initializer.
            if (form.getVideoConfig() != null) {
                this.videoConfig = new VideoConfig.Builder(form.getVideoConfig()).build();
            }
            this.isSupportVideo = form.isSupportVideo();
        }

        /**
         * Each appendParameter overload writes into the Bundle side of extParameters, replacing
         * any earlier value under the same key.
         */
        public Builder appendParameter(String key, int value) {
            extParameters.putInt(key, value);

            return this;
        }

        public Builder appendParameter(String key, boolean value) {
            extParameters.putBoolean(key, value);

            return this;
        }

        public Builder appendParameter(String key, String value) {
            extParameters.putString(key, value);

            return this;
        }

        /**
         * Copies every entry of the given Bundle, overwriting keys already held.
         */
        public Builder appendParameters(Bundle bundle) {
            extParameters.putAll(bundle);

            return this;
        }

        /**
         * Each call makes a new form with its own random formId, so two forms built from one
         * Builder are not equal unless setFormId is used.
         */
        public AdForm build() {
            AdForm form = new AdForm(adType);
            form.context = this.context;
            form.activity = this.activity;
            form.adRequestCount = this.adRequestCount;
            form.adSize = this.adSize;
            form.codeId = this.codeId;
            form.timeoutMs = this.timeoutMs;
            form.adContainer = this.adContainer;
            form.rewardAmount = this.rewardAmount;
            form.rewardName = this.rewardName;
            form.userID = this.userID;
            form.refreshCount = this.refresh;
            // Copied, so later appendParameter calls on this Builder leave the built form
            // unchanged; videoConfig, by contrast, is shared by reference.
            form.extParameters = new AdParameters(this.extParameters);
            form.skipContainer = this.skipContainer;
            form.skipContainerLayoutParams = this.skipViewLayoutParams;
            form.isVolumeOn = this.isVolumeOn;
            form.videoConfig = this.videoConfig;
            form.isSupportVideo = this.isSupportVideo;
            form.oaid = oaid;
            form.canTouchMove = canTouchMove;
            form.onlyLoad = onlyLoadAdData;
            form.appDownloadConfirmListener = appDownloadConfirmListener;
            form.screenType = screenType;
            return form;
        }

        public Builder setAdContainer(ViewGroup adContainer) {
            this.adContainer = adContainer;
            return this;
        }

        public Builder setAdRequestCount(int adRequestCount) {
            this.adRequestCount = adRequestCount;
            return this;
        }

        /**
         * A null value falls back to AUTO, so adSize stays non-null after this setter.
         */
        public Builder setAdSize(AdSize adSize) {
            if (adSize == null)
                adSize = AdSize.AUTO;
            this.adSize = adSize;
            return this;
        }

        public Builder setCodeId(String codeId) {
            if (codeId == null) {
                // Stored as an empty string so equals and hashCode, which call getCodeId() with no
                // null check, get a value.
                codeId = "";
            }
            this.codeId = codeId;
            return this;
        }

        public Builder setDownloadConfirmListener(AppDownloadConfirmListener appActivateConfirm) {
            this.appDownloadConfirmListener = appActivateConfirm;
            return this;
        }

        public Builder setNeedSplashBottomLogo(boolean require) {
            isNeedSplashBottomLogo = require;
            return this;
        }

        public Builder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Builder setRefresh(int refreshCount) {
            this.refresh = refreshCount;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setScreenType(int screenType) {
            this.screenType = screenType;
            return this;
        }

        public Builder setSkipContainer(View skipContainer, FrameLayout.LayoutParams params) {
            this.skipContainer = skipContainer;
            // build() copies these params into skipContainerLayoutParams; hasSkipView looks only
            // at the container.
            this.skipViewLayoutParams = params;
            return this;
        }

        public Builder setSupportVideo(boolean supportVideo) {
            this.isSupportVideo = supportVideo;
            return this;
        }

        public Builder setTimeoutMs(int timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public Builder setTouchMove(boolean canTouchMove) {
            this.canTouchMove = canTouchMove;
            return this;
        }

        public Builder setUserID(String userID) {
            this.userID = userID;
            return this;
        }

        public Builder setVideoConfig(VideoConfig videoConfig) {
            this.videoConfig = videoConfig;
            return this;
        }

        public Builder setVolumeOn(boolean volumeOn) {
            this.isVolumeOn = volumeOn;
            return this;
        }
    }

    /**
     * Private, so forms come only from Builder.build(), which passes the ad type here and fills
     * the remaining options afterwards.
     */
    private AdForm(int adType) {
        this.adType = adType;
        this.formId = UUID.randomUUID().toString();
    }

    public interface Parameters {
    }

    public static void init(Context appContext, SdkConfig config) {
        Log.i(TAG, "INIT");

        // Raised before the host starts; check() reads only this flag, so loads go ahead once init
        // has been entered even while ADSDK.isInitialized() reports false.
        sInit = true;

        PluginHost.init(appContext, config);
        // The host's plugin instance is looked up only after PluginHost.init has run with this
        // context and config.
        PluginHost.startPluginWithMode(PluginHost.getInstance().getPluginInstance(), 0);
    }

    /**
     * Process-wide flag shared by every form; false until init is called.
     */
    public static boolean sInit = false;

    /**
     * Marks the form recycled and releases the plugin-side handle once, clearing it, so repeated
     * calls release nothing more. Always returns false.
     */
    @Override
    public boolean recycle() {
        super.recycle();
        // Read into a local so the null check and the release act on the same handle.
        PRRCY prrcy = this.prrcy;
        if(null != prrcy) {
            prrcy.rye();
            this.prrcy = null;
        }
        return false;
    }

    /**
     * Like checkActivity and checkContext, this reports only when the listener is non-null but
     * returns false either way, so a failed load with a null listener is silent.
     */
    public boolean check(AdBaseListener listener) {
        if (!sInit) {
            if (listener != null)
                listener.onAdError(new ErrorInfo(ErrorCode.INVALID_AD_LOAD, "初始化失败!"));
            return false;
        }
        return true;
    }

    /**
     * Needed by the banner, feed-list and splash loads.
     */
    public boolean checkActivity(AdBaseListener listener) {
        if (activity == null) {
            if (listener != null)
                listener.onAdError(new ErrorInfo(ErrorCode.INVALID_AD_LOAD, "检测请求的activity是否为null"));
            return false;
        }
        return true;
    }

    /**
     * Needed by the express-feed, native-feed, full-screen video, interstitial and reward video
     * loads; the Builder(Activity) constructor fills context from the activity.
     */
    public boolean checkContext(AdBaseListener listener) {
        if (context == null) {
            if (listener != null)
                listener.onAdError(new ErrorInfo(ErrorCode.INVALID_AD_LOAD, "检测请求的activity或context是否为null"));
            return false;
        }
        return true;
    }

    public static String getSdkVersion() {
        return "15.0723.056";
    }

    /**
     * Matches getSdkVersion with the dots removed: "15.0723.056" becomes 150723056.
     */
    public static int getSdkVersionCode() {
        return 150723056;
    }

    /**
     * Handle returned by the plugin's load call; recycle() releases it once and clears it.
     */
    public PRRCY prrcy;
    public IRecycler recycler;
    /**
     * Plugin instance read from the host by a load; null until a load passes its checks.
     */
    public PluginInfo prInfo;
    /**
     * Listener of the latest load that passed its checks; getAdClientListener returns it.
     */
    public AdListener adClientListener;

    // 发起加载请求时的本地时间
    public long loadTime;

    public String oaid;
    public boolean canTouchMove;

    public int screenType;

    public AppDownloadConfirmListener appDownloadConfirmListener;

    public boolean addParameterBitValue(String name, int bitValue) {
        return true;
    }

    public AdForm loadBannerAd(BannerAdListener listener) {
        if (!check(listener))
            return this;
        if (!checkActivity(listener))
            return this;
        // Reached only after the init and activity checks pass; a failure has already reported one
        // error and returned this without loading.
        adType = 1;
        loadTime = System.currentTimeMillis();
        adClientListener = listener;

        PluginHost host = PluginHost.getInstance();
        prInfo = host.getPluginInstance();
        // The plugin receives this form and the listener; the handle it returns replaces prrcy for
        // recycle().
        prrcy = host.getPlugin().lb(this,listener);
        return this;
    }

    public AdForm loadFeedListAd(FeedListAdListener listener) {
        if (!check(listener))
            return this;
        if (!checkActivity(listener))
            return this;

        loadTime = System.currentTimeMillis();
        // Same type code as loadFeedListNativeAd; the two differ in the plugin call and in
        // requiring an activity instead of a context.
        adType = 4;
        adClientListener = listener;

        PluginHost host = PluginHost.getInstance();
        prInfo = host.getPluginInstance();
        prrcy = host.getPlugin().lne(this,listener);

        return this;
    }

    public AdForm loadFeedListAd2(NativeExpressLoadListener listener) {
        if (!check(listener))
            return this;
        if (!checkContext(listener))
            return this;

        loadTime = System.currentTimeMillis();
        adClientListener = listener;
        adType = 14;

        PluginHost host = PluginHost.getInstance();
        prInfo = host.getPluginInstance();
        // Express feed loads use type 14 and the plugin's lne2 call, and need only a context.
        prrcy = host.getPlugin().lne2(this,listener);
        return this;
    }

    public AdForm loadFeedListNativeAd(FeedListNativeAdListener listener) {
        if (!check(listener))
            return this;
        if (!checkContext(listener))
            return this;

        adType = 4;
        loadTime = System.currentTimeMillis();
        adClientListener = listener;

        PluginHost host = PluginHost.getInstance();
        prInfo = host.getPluginInstance();
        prrcy = host.getPlugin().ln(this,listener);

        return this;
    }

    public AdForm loadFullScreenVideoAd(FullScreenVideoAdListener listener) {
        // Delegates with cache false, so onlyLoad is cleared for this load.
        return loadFullScreenVideoAd(listener, false);
    }

    public AdForm loadFullScreenVideoAd(FullScreenVideoAdListener listener, boolean cache) {
        if (!check(listener))
            return this;
        if (!checkContext(listener))
            return this;

        adType = 7;
        // The cache flag overwrites any onlyLoadAdData the Builder set.
        this.onlyLoad = cache;
        loadTime = System.currentTimeMillis();
        adClientListener = listener;

        PluginHost host = PluginHost.getInstance();
        prInfo = host.getPluginInstance();
        prrcy = host.getPlugin().lfv(this,listener);

        return this;
    }

    public AdForm loadInterstitialAd(InterstitialAdListener listener) {
        if (!check(listener))
            return this;
        if (!checkContext(listener))
            return this;
        adType = 3;
        loadTime = System.currentTimeMillis();
        adClientListener = listener;
        // Always load-only, whatever the Builder set, and set before the form is handed to the
        // plugin.
        onlyLoad = true;

        PluginHost host = PluginHost.getInstance();
        prInfo = host.getPluginInstance();
        prrcy = host.getPlugin().li(this,listener);

        return this;
    }

    public AdForm loadRewardVideoAd(RewardVideoAdListener listener) {
        return loadRewardVideoAd(listener, false);
    }

    public AdForm loadRewardVideoAd(RewardVideoAdListener listener, boolean cache) {
        if (!check(listener))
            return this;
        if (!checkContext(listener))
            return this;

        adType = 5;
        // As in loadFullScreenVideoAd, the cache flag replaces the Builder's onlyLoad value.
        this.onlyLoad = cache;
        loadTime = System.currentTimeMillis();
        adClientListener = listener;

        PluginHost host = PluginHost.getInstance();
        prInfo = host.getPluginInstance();
        prrcy = host.getPlugin().lv(this,listener);

        return this;
    }

    public AdForm loadSplashAd(SplashAdListener listener) {
        return loadSplashAd(listener, false);
    }

    public AdForm loadSplashAd(SplashAdListener listener, boolean cache) {
        if (!check(listener))
            return this;
        // Splash loads also require the main thread, checked before the activity, so the first
        // failing check is the only error reported.
        if (!throwIfNotOnMainThread(listener))
            return this;
        if (!checkActivity(listener))
            return this;

        this.onlyLoad = cache;
        adType = 2;
        adClientListener = listener;

        PluginHost host = PluginHost.getInstance();
        prInfo = host.getPluginInstance();
        // When the plugin instance is complete and reports load mode 2, adContainer is replaced by
        // the view AdHelper attaches for this form before the plugin call; otherwise the caller's
        // container is kept.
        if(!prInfo.isIncomplete() && 2 == prInfo.getLoadMode()) {
            adContainer = AdHelper.attachAdView(this);
        }

        prrcy = host.getPlugin().ls(this,listener);

        return this;
    }

    public boolean isSupportCache() {
        return false;
    }

    public boolean hasParameterBitValue(String name, int bitValue) {
        return true;
    }

    public Activity getActivity() {
        return activity;
    }

    public AdListener getAdClientListener() {
        return adClientListener;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public int getAdRequestCount() {
        return adRequestCount;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public int getAdType() {
        return adType;
    }

    public String getCodeId() {
        return codeId;
    }

    public Context getContext() {
        return context;
    }

    public AdParameters getExtParameters() {
        return extParameters;
    }

    public String getFormId() {
        return formId;
    }

    public long getLoadTime() {
        return loadTime;
    }

    /**
     * Never null: an unset oaid reads as an empty string.
     */
    public String getOaid() {
        if (oaid == null)
            return "";
        return oaid;
    }

    /**
     * Returns prInfo, so null until a load passes its checks.
     */
    public PluginInfo getPRF() {
        return prInfo;
    }

    public int getRefreshCount() {
        return refreshCount;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getScreenType() {
        return screenType;
    }

    public View getSkipContainer() {
        return skipContainer;
    }

    public FrameLayout.LayoutParams getSkipContainerLayoutParams() {
        return skipContainerLayoutParams;
    }

    /**
     * Returns the listener given to Builder.setDownloadConfirmListener.
     */
    public AppDownloadConfirmListener getSttDownloadConfirmListener() {
        return appDownloadConfirmListener;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public String getUserID() {
        return userID;
    }

    public VideoConfig getVideoConfig() {
        return videoConfig;
    }

    public boolean hasParameter(String key) {
        // Looks in both the Bundle and the object map of extParameters.
        return extParameters.containsKey(key);
    }

    public boolean hasSkipView() {
        return skipContainer != null;
    }

    public boolean isCanTouchMove() {
        return canTouchMove;
    }

    public boolean isOnlyLoad() {
        return onlyLoad;
    }

    public boolean isSupportVideo() {
        return isSupportVideo;
    }

    public boolean isVolumeOn() {
        return isVolumeOn;
    }

    /**
     * Does not throw: off the main thread it reports INVALID_AD_LOAD to a non-null listener and
     * returns false, which makes loadSplashAd return early.
     */
    public boolean throwIfNotOnMainThread(AdBaseListener listener) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (listener != null)
                listener.onAdError(new ErrorInfo(ErrorCode.INVALID_AD_LOAD, "必须在主线程中调用!"));
            return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Only exact AdForm instances compare. Forms are equal when formId and codeId both match,
        // so two forms built separately with the same codeId differ by their UUIDs unless
        // setFormId gives them one id.
        if (o == null || AdForm.class != o.getClass())
            return false;
        AdForm adForm = (AdForm) o;
        return getFormId().equals(adForm.getFormId()) && getCodeId().equals(adForm.getCodeId());
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals so equal forms hash alike: 31 times the formId hash
        // plus the codeId hash, wrapping on int overflow.
        return 31 * getFormId().hashCode() + getCodeId().hashCode();
    }

    /**
     * Changing formId changes equals and hashCode, so a form already stored in a HashSet or as a
     * HashMap key will not be found afterwards.
     */
    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setRecycler(IRecycler recycler) {
        this.recycler = recycler;
    }
}
