/*
 * Wraps one ad SDK's splash, rewarded video, full-screen video, interstitial, template feed,
 * content-union and self-rendered feed calls behind a single shared AdManager. Most public methods
 * follow the same path: reject a null or finishing Activity (or a null Context for preloads),
 * check the location code against ControlManager's configuration, build the SDK setting model with
 * a location code, sub-style and common device parameters, then hand the SDK an anonymous
 * listener. That listener reports shows and clicks through AdReporter, records shows with
 * ControlManager, logs failures, and forwards events to the caller's optional listener. Preload
 * methods store an ad in the SDK for a later show call. Overloads without a style pass an empty
 * sub-style into the matching WithStyle method.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.box.wifihomelib.config.control.ControlData;
import com.box.wifihomelib.config.control.ControlManager;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadInteractionAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadRewardVideoResultListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.callback.impl.XzFeedExpressAdListener;
import com.zenreren.adsdk.callback.impl.XzInterstitialAdListener;
import com.zenreren.adsdk.callback.impl.XzRewardVideoAdListener;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.ad.callback.AdCloseListener;
import app.ad.callback.AdLoadStateListener;
import app.ad.callback.AdShowCloseListener;
import app.ad.callback.NativeCpuAdListener;
import app.ad.callback.PreloadListener;
import app.ad.callback.SplashAdListener2;
import device.info.PhoneUtils;
import app.util.AdReporter;

import java.util.List;
import java.util.Map;

/**
 * 广告加载、预加载与展示的统一入口
 */
public class AdManager {
    /**
     * Shared instance, filled lazily by getInstance; nothing else in this class writes it.
     */
    public static AdManager instance;

    /**
     * Creates the instance on first use, re-checking the field inside the class lock so two
     * threads racing past the first null test still build only one; later calls return the stored
     * object unchanged.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Device and request parameters attached to every SDK setting model; every call in this class
     * passes false, so the debug variant is never requested from here.
     */
    public Map<String, Object> getCommonInfo(boolean isDebug) {
        return PhoneUtils.buildRequestParams(isDebug);
    }


    /**
     * 加载开屏广告
     *
     * @param activity
     * @param locationCode
     * @param adShowCloseListener
     */
    public void loadSplashAd2(Activity activity, ViewGroup splashContainer, String locationCode
            , SplashAdListener2 adShowCloseListener) {
        // Passes a null sub-style, unlike the other short overloads, which pass an empty string.
        loadSplashAdWithStyle(activity, splashContainer, locationCode, null, adShowCloseListener);
    }

    /**
     * 加载开屏广告
     *
     * @param activity
     * @param locationCode
     * @param subStyle
     * @param adShowCloseListener
     */
    public void loadSplashAdWithStyle(Activity activity, ViewGroup splashContainer, String locationCode
            , String subStyle, SplashAdListener2 adShowCloseListener) {
        // A finishing Activity cannot host the splash, so the caller's listener gets an error
        // string and the SDK is never called.
        if (activity == null || activity.isFinishing()) {
            if (adShowCloseListener != null) {
                adShowCloseListener.onAdError("activity == null || activity.isFinishing()");
            }
            return;
        }
        // A location code with no ControlData is rejected before any SDK work; the same Chinese
        // error text is used by every validating method in this class.
        if (!hasAdLocation(locationCode)) {
            if (adShowCloseListener != null) {
                adShowCloseListener.onAdError("没有对应广告位");
            }
            return;
        }
        // The model carries everything the SDK needs to pick the ad: location code, common device
        // info from getCommonInfo, and the caller's sub-style (null via loadSplashAd2).
        XzSplashAdSettingModel feedAdSettingModel = new XzSplashAdSettingModel();
        feedAdSettingModel.setAdLocationCode(locationCode);
        feedAdSettingModel.setCommonInfo(getCommonInfo(false));
        feedAdSettingModel.setSubStyle(subStyle);

        // The SDK draws the splash into splashContainer; every callback below is null-safe toward
        // the caller's listener, so passing no listener still loads and reports the ad.
        XzAdSdkManager.get().loadSplashAd(activity
                , feedAdSettingModel, splashContainer, new IXzSplashAdListener() {
                    @Override
                    public void onAdShow(XzAdCallbackModel showModel) {
                        if (adShowCloseListener != null) {
                            // On show the caller first gets the app id and position id from the
                            // SDK's callback model, then the show is reported and recorded against
                            // this location code.
                            adShowCloseListener.onAdEvent(showModel.getAdAppId(), showModel.getAdPosId());
                        }
                        reportShow(showModel);
                        ControlManager.getInstance().changeShowStatus(locationCode);
                    }

                    @Override
                    public void onAdSkip() {
                        if (adShowCloseListener != null) {
                            // Splash skips are forwarded as their own event, separately from
                            // close, so the caller can tell the two apart.
                            adShowCloseListener.onAdSkip();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        if (adShowCloseListener != null) {
                            adShowCloseListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdError(String errorMsg) {
                        // Errors are logged before forwarding so a failure is recorded even when
                        // no listener was passed.
                        JkLogUtils.e("LJQ", "显示开屏失败 onAdError:" + errorMsg);
                        if (adShowCloseListener != null) {
                            adShowCloseListener.onAdError(errorMsg);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (adShowCloseListener != null) {
                            adShowCloseListener.onAdClose();
                        }
                    }

                    @Override
                    public void onAdClick(XzAdCallbackModel clickModel) {
                        // Click reporting happens before the caller's onAdClick, so a listener
                        // that throws cannot stop the report.
                        reportClick(clickModel);
                        if (adShowCloseListener != null) {
                            adShowCloseListener.onAdClick();
                        }
                    }
                });
    }

    /**
     * 加载激励
     *
     * @param activity
     * @param locationCode
     */
    public void loadRewardVideo(Activity activity, String locationCode, AdShowCloseListener adShowCloseListener) {
        // Empty sub-style default for the rewarded-video load path.
        loadRewardVideoWithStyle(activity, locationCode, "", adShowCloseListener);
    }

    /**
     * @param activity
     * @param locationCode
     * @param subStyle
     * @Description 加载激励
     */
    public void loadRewardVideoWithStyle(Activity activity, String locationCode, String subStyle, AdShowCloseListener adShowCloseListener) {
        // Only the Activity is checked here; the request goes straight to the SDK without the
        // ControlData lookup used by the splash and interstitial paths.
        if (activity == null || activity.isFinishing()) {
            if (adShowCloseListener != null) {
                adShowCloseListener.onAdError("activity == null || activity.isFinishing()");
            }
            return;
        }
        // Same model shape as the splash path but without the preload flag, so the SDK loads and
        // then plays the video in one call.
        XzRewardVideoAdSettingModel feedAdSettingModel = new XzRewardVideoAdSettingModel();
        feedAdSettingModel.setAdLocationCode(locationCode);
        feedAdSettingModel.setCommonInfo(getCommonInfo(false));
        feedAdSettingModel.setSubStyle(subStyle);

        XzAdSdkManager.get().loadRewardVideoAd(activity, feedAdSettingModel,
                new XzRewardVideoAdListener() {
                    @Override
                    public void onAdClose() {
                        if (adShowCloseListener != null) {
                            adShowCloseListener.onAdClose();
                        }
                    }

                    // Skip events are swallowed; the caller only learns the video ended through
                    // onAdClose.
                    @Override
                    public void onAdSkip() {
                    }

                    // The show is recorded with ControlManager before the caller's onAdShow and
                    // the AdReporter call.
                    @Override
                    public void onAdShow(XzAdCallbackModel showModel) {
                        //展示了激励
                        ControlManager.getInstance().changeShowStatus(locationCode);
                        if (adShowCloseListener != null) {
                            adShowCloseListener.onAdShow();
                        }
                        reportShow(showModel);
                    }

                    @Override
                    public void onAdError(String errorMsg) {
                        JkLogUtils.e("LJQ", "激励视频 onAdError：" + errorMsg);
                        if (adShowCloseListener != null) {
                            adShowCloseListener.onAdError(errorMsg);
                        }
                    }

                    @Override
                    public void onAdClick(XzAdCallbackModel clickModel) {
                        // Clicks are reported only; AdShowCloseListener is not told about them on
                        // this path.
                        reportClick(clickModel);
                    }
                });
    }

    /**
     * 预加载激励
     *
     * @param activity
     * @param locationCode
     * @param preloadListener
     */
    public void preloadRewardVideo(Context activity, String locationCode
            , PreloadListener preloadListener) {
        // Empty sub-style default for rewarded-video preloading; accepts any Context because no UI
        // is shown yet.
        preloadRewardVideoWithStyle(activity, locationCode, "", preloadListener);
    }

    /**
     * 预加载激励
     *
     * @param context
     * @param locationCode
     * @param subStyle
     * @param preloadListener
     */
    public void preloadRewardVideoWithStyle(Context context, String locationCode
            , String subStyle, PreloadListener preloadListener) {
        // Logged at error level even on the normal path, so the call is visible in filtered logs.
        JkLogUtils.e("LJQ", "Run 预加载激励:" + locationCode);
        // A null Context is reported to the listener as "context == null" and stops the preload.
        if (isContextNull(context)) {
            if (preloadListener != null) {
                preloadListener.preloadFailed("context == null");
            }
            return;
        }
        // An unknown location ends the preload here, before any setting model is built.
        if (!hasAdLocation(locationCode)) {
            return;
        }
        XzRewardVideoAdSettingModel feedAdSettingModel = new XzRewardVideoAdSettingModel();
        feedAdSettingModel.setAdLocationCode(locationCode);
        // setPreloadAd(true) marks the request as a preload so the SDK keeps the ad instead of
        // playing it; the stored video is later played by showPreloadRewardVideoWithStyle.
        feedAdSettingModel.setPreloadAd(true);
        feedAdSettingModel.setCommonInfo(getCommonInfo(false));
        feedAdSettingModel.setSubStyle(subStyle);
        // Results arrive through the SDK listener and are forwarded to the PreloadListener, then
        // logged.
        XzAdSdkManager.get().preloadRewardVideoAd(context, feedAdSettingModel,
                new IXzPreloadRewardVideoResultListener() {
                    /**
                     * 预加载激励视频成功
                     */
                    @Override
                    public void preloadSuccess() {
                        if (preloadListener != null) {
                            preloadListener.preloadSuccess();
                        }
                        JkLogUtils.w("LJQ", "激励预加载成功");
                    }

                    /**
                     * 预加载激励视频失败
                     *
                     * @param exception 异常信息
                     */
                    @Override
                    public void preloadFailed(String exception) {
                        if (preloadListener != null) {
                            preloadListener.preloadFailed(exception);
                        }
                        JkLogUtils.e("LJQ", "预加载激励视频失败：" + exception);
                    }
                });
    }

    /**
     * 展示插屏-有预加载的插屏则直接展示，否则直接加载插屏
     *
     * @param activity
     * @param locationCode
     * @param adCloseListener
     */
    public void showPreloadInterstitial(Activity activity, String locationCode
            , AdCloseListener adCloseListener) {
        // Empty sub-style default for the show-or-load interstitial path.
        showPreloadInterstitialWithStyle(activity, locationCode, "", adCloseListener);
    }

    /**
     * 展示插屏-有预加载的插屏则直接展示，否则直接加载插屏
     *
     * @param activity
     * @param locationCode
     * @param subStyle
     * @param adCloseListener
     */
    public void showPreloadInterstitialWithStyle(Activity activity, String locationCode
            , String subStyle, AdCloseListener adCloseListener) {
        // Runs the same Activity and location checks as the load path, so a bad location fails
        // here before the preload lookup.
        JkLogUtils.e("LJQ", "Run 显示预加载插屏:" + locationCode);
        if (activity == null || activity.isFinishing()) {
            if (adCloseListener != null) {
                adCloseListener.onAdError("activity == null || activity.isFinishing()");
            }
            return;
        }
        if (!hasAdLocation(locationCode)) {
            if (adCloseListener != null) {
                adCloseListener.onAdError("没有对应广告位");
            }
            return;
        }

        // Asks the SDK whether a preloaded interstitial exists for exactly this location code, as
        // stored by preloadInteractionAdWithStyle.
        boolean hasAd = XzAdSdkManager.get()
                .checkHasPreloadInteractionAdByLocationCode(
                        locationCode);
        //无插屏
        if (!hasAd) {
            JkLogUtils.e("LJQ", "无插屏预加载");
            // With nothing preloaded, falls back to a live load with the same sub-style and
            // listener; that method repeats the Activity and location checks and is the only
            // branch that can call the listener's onAdLoaded.
            loadInterstitialWithStyle(activity, locationCode, subStyle, adCloseListener);
            return;
        }
        //有插屏
        XzAdSdkManager.get().showPreloadInteractionAd(activity, locationCode
                , new XzInterstitialAdListener() {
                    /**
                     *  插屏广告关闭
                     */
                    @Override
                    public void onAdClose() {
                        // Each override calls the base listener first and only then logs and
                        // forwards to the caller.
                        super.onAdClose();
                        JkLogUtils.e("LJQ", "onAdClose: ");
                        if (adCloseListener != null) {
                            adCloseListener.onAdClose();
                        }
                    }

                    /**
                     * 显示预加载插屏广告失败
                     */
                    @Override
                    public void onAdError(String errorMsg) {
                        // A failure to show the preloaded interstitial is only forwarded; no live
                        // load is retried from here.
                        super.onAdError(errorMsg);
                        JkLogUtils.e("LJQ", "显示预加载插屏失败 onAdError:" + errorMsg);
                        if (adCloseListener != null) {
                            adCloseListener.onAdError(errorMsg);
                        }
                    }

                    /**
                     * 显示预加载插屏广告成功
                     * @param showModel
                     */
                    @Override
                    public void onAdShow(XzAdCallbackModel showModel) {
                        // Reports the show, tells the caller, and then records it for this
                        // location code.
                        reportShow(showModel);
                        if (adCloseListener != null) {
                            adCloseListener.onAdShow();
                        }

                        // Recording the show after the caller's callback means ControlManager sees
                        // it even if the caller reacts by starting another ad.
                        ControlManager.getInstance().changeShowStatus(locationCode);
                    }

                    @Override
                    public void onAdClick(XzAdCallbackModel clickModel) {
                        //点击上报
                        reportClick(clickModel);
                    }
                });
    }

    /**
     * 加载并显示插屏
     *
     * @param activity
     * @param locationCode
     * @param adCloseListener
     */
    public void loadInterstitial(Activity activity, String locationCode
            , AdCloseListener adCloseListener) {
        // Empty sub-style default for the live interstitial load.
        loadInterstitialWithStyle(activity, locationCode, "", adCloseListener);
    }

    /**
     * 加载并显示插屏
     *
     * @param activity
     * @param locationCode
     * @param subStyle
     * @param adCloseListener
     */
    public void loadInterstitialWithStyle(Activity activity, String locationCode
            , String subStyle, AdCloseListener adCloseListener) {
        // Same Activity guard as the other show paths; the listener receives the failure reason as
        // text.
        if (activity == null || activity.isFinishing()) {
            if (adCloseListener != null) {
                adCloseListener.onAdError("activity == null || activity.isFinishing()");
            }
            return;
        }
        // Location must exist in ControlManager, otherwise the listener gets the no-location error
        // and no SDK request is made.
        if (!hasAdLocation(locationCode)) {
            if (adCloseListener != null) {
                adCloseListener.onAdError("没有对应广告位");
            }
            return;
        }
        // No preload flag is set, so the SDK loads and shows in one call.
        XzInteractionAdSettingModel feedAdSettingModel = new XzInteractionAdSettingModel();
        feedAdSettingModel.setAdLocationCode(locationCode);
        feedAdSettingModel.setCommonInfo(getCommonInfo(false));
        feedAdSettingModel.setSubStyle(subStyle);

        // The interstitial listener forwards load, close, error and show to AdCloseListener;
        // clicks are reported but not forwarded.
        XzAdSdkManager.get().loadInteractionAd(activity, feedAdSettingModel, new XzInterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                // The base listener's onAdLoaded runs before the caller is told the ad is ready.
                super.onAdLoaded();
                if (adCloseListener != null) {
                    adCloseListener.onAdLoaded();
                }
            }

            @Override
            public void onAdClose() {
                super.onAdClose();
                JkLogUtils.e("LJQ", "显示插屏 onAdClose:");
                if (adCloseListener != null) {
                    adCloseListener.onAdClose();
                }
            }

            /**
             * 显示插屏广告失败
             */
            @Override
            public void onAdError(String errorMsg) {
                super.onAdError(errorMsg);
                JkLogUtils.e("LJQ", "显示插屏失败 onAdError:" + errorMsg);
                if (adCloseListener != null) {
                    adCloseListener.onAdError(errorMsg);
                }
            }

            /**
             * 显示插屏广告成功
             * @param showModel
             */
            @Override
            public void onAdShow(XzAdCallbackModel showModel) {
                // Caller is told first, then the show is recorded for this location and reported
                // to AdReporter.
                JkLogUtils.e("LJQ", "onAdShow");
                if (adCloseListener != null) {
                    adCloseListener.onAdShow();
                }
                ControlManager.getInstance().changeShowStatus(locationCode);
                reportShow(showModel);
            }

            @Override
            public void onAdClick(XzAdCallbackModel clickModel) {
                //点击上报
                reportClick(clickModel);
            }
        });
    }

    /**
     * 预加载插屏
     *
     * @param activity
     * @param locationCode
     * @param resultListener
     */
    public void preloadInteractionAd2(Context activity, String locationCode,
                                      IXzPreloadInteractionAdResultListener resultListener) {
        // Empty sub-style default; takes the SDK's own preload listener type, so results are
        // passed through unchanged.
        preloadInteractionAdWithStyle(activity, locationCode, "", resultListener);
    }

    /**
     * 预加载插屏
     *
     * @param context
     * @param locationCode
     * @param subStyle
     * @param resultListener
     */
    public void preloadInteractionAdWithStyle(Context context, String locationCode,
                                              String subStyle, IXzPreloadInteractionAdResultListener resultListener) {
        // Unlike preloadRewardVideoWithStyle, a missing location here is reported through
        // preloadFailed.
        JkLogUtils.e("LJQ", "Run 预加载插屏:" + locationCode);
        if (isContextNull(context)) {
            if (resultListener != null) {
                resultListener.preloadFailed("context == null");
            }
            return;
        }
        // Location must be configured; otherwise the result listener gets preloadFailed with the
        // no-location text.
        if (!hasAdLocation(locationCode)) {
            if (resultListener != null) {
                resultListener.preloadFailed("没有对应广告位");
            }
            return;
        }
        // Model is built before the SDK's stored entry is removed, but neither step runs when the
        // checks above fail.
        XzInteractionAdSettingModel feedAdSettingModel = new XzInteractionAdSettingModel();
        feedAdSettingModel.setAdLocationCode(locationCode);
        // Preload flag keeps the interstitial in the SDK for showPreloadInterstitialWithStyle to
        // find by location code.
        feedAdSettingModel.setPreloadAd(true);
        feedAdSettingModel.setCommonInfo(getCommonInfo(false));
        feedAdSettingModel.setSubStyle(subStyle);

        // Drops what the SDK holds for this location before the new preload starts, so a show call
        // that runs while this request is pending finds nothing and takes the live-load branch.
        XzAdSdkManager.get().removeHasPreloadInteractionAdByLocationCode(locationCode);

        // The SDK result is wrapped rather than passed through so each outcome is also logged.
        XzAdSdkManager.get().preloadInteractionAd(context, feedAdSettingModel,
                new IXzPreloadInteractionAdResultListener() {
                    /**
                     * 预加载成功
                     */
                    @Override
                    public void preloadSuccess() {
                        if (resultListener != null) {
                            resultListener.preloadSuccess();
                        }
                        JkLogUtils.w("LJQ", "插屏预加载成功");
                    }

                    /**
                     * 预加载失败
                     *
                     * @param exception
                     */
                    @Override
                    public void preloadFailed(String exception) {
                        if (resultListener != null) {
                            resultListener.preloadFailed(exception);
                        }
                        JkLogUtils.e("LJQ", "插屏预加载失败 preloadFailed:" + exception);
                    }
                });
    }

    /**
     * 预加载全屏
     *
     * @param activity
     * @param locationCode
     */
    public void preloadFullScreenVideo(Context activity, String locationCode
            , PreloadListener preloadListener) {
        // Empty sub-style default for full-screen preloading.
        preloadFullScreenVideoWithStyle(activity, locationCode, "", preloadListener);
    }


    /**
     * 预加载全屏
     *
     * @param context
     * @param locationCode
     * @param subStyle
     * @param preloadListener
     */
    public void preloadFullScreenVideoWithStyle(Context context, String locationCode
            , String subStyle, PreloadListener preloadListener) {
        // Mirrors the rewarded preload but reports a missing location to the listener.
        JkLogUtils.e("LJQ", "Run 预加载全屏:" + locationCode);
        if (isContextNull(context)) {
            if (preloadListener != null) {
                preloadListener.preloadFailed("context == null");
            }
            return;
        }
        if (!hasAdLocation(locationCode)) {
            if (preloadListener != null) preloadListener.preloadFailed("没有对应广告位");
            return;
        }
        // Full-screen video reuses the rewarded-video setting model and result listener types;
        // only the SDK method differs.
        XzRewardVideoAdSettingModel feedAdSettingModel = new XzRewardVideoAdSettingModel();
        feedAdSettingModel.setAdLocationCode(locationCode);
        feedAdSettingModel.setPreloadAd(true);
        feedAdSettingModel.setCommonInfo(getCommonInfo(false));
        feedAdSettingModel.setSubStyle(subStyle);
        // The stored video is later played by showPreloadFullScreenVideoAdWithStyle.
        XzAdSdkManager.get().preloadFullScreenVideoAd(context, feedAdSettingModel
                , new IXzPreloadRewardVideoResultListener() {
                    /**
                     * 预加载全屏视频成功
                     */
                    @Override
                    public void preloadSuccess() {
                        if (preloadListener != null) {
                            preloadListener.preloadSuccess();
                        }
                        JkLogUtils.w("LJQ", "预加载全屏成功");
                    }

                    /**
                     * 预加载全屏视频失败
                     *
                     * @param exception 异常信息
                     */
                    @Override
                    public void preloadFailed(String exception) {
                        if (preloadListener != null) {
                            preloadListener.preloadFailed(exception);
                        }
                        JkLogUtils.e("LJQ", "预加载全屏失败：" + exception);
                    }
                });
    }

    /**
     * 展示预加载的全屏
     *
     * @param activity
     * @param locationCode
     * @param listener
     */
    public void showPreloadFullScreenVideo(Activity activity, String locationCode
            , AdShowCloseListener listener) {
        // Shows the preloaded full-screen video with an empty sub-style and recording enabled.
        showPreloadFullScreenVideoAdWithStyle(activity, locationCode, "", true, listener);
    }

    /**
     * 显示预加载激励
     *
     * @param activity
     * @param locationCode
     * @param listener
     */
    public void showPreloadRewardVideo(Activity activity, String locationCode
            , AdShowCloseListener listener) {
        // Empty sub-style default for showing a preloaded rewarded video.
        showPreloadRewardVideoWithStyle(activity, locationCode, "", listener);
    }

    /**
     * 显示预加载的全屏
     *
     * @param activity
     * @param locationCode
     * @param subStyle
     * @param listener
     */
    public void showPreloadFullScreenVideoWithStyle(Activity activity, String locationCode
            , String subStyle, AdShowCloseListener listener) {
        // Same as showPreloadFullScreenVideo but with a caller sub-style; recording stays enabled.
        showPreloadFullScreenVideoAdWithStyle(activity, locationCode, subStyle, true, listener);
    }

    /**
     * @param activity
     * @param locationCode
     * @param subStyle
     * @param listener
     * @Description 显示预加载激励
     */
    public void showPreloadRewardVideoWithStyle(Activity activity, String locationCode, String subStyle
            , AdShowCloseListener listener) {
        // The sub-style parameter is accepted but not passed to the SDK call below.
        JkLogUtils.e("LJQ", "显示预加载激励：" + locationCode);
        if (activity == null || activity.isFinishing()) {
            if (listener != null) {
                listener.onAdError("activity == null || activity.isFinishing()");
            }
            return;
        }
        // The SDK show call takes no location code, so locationCode only gates the call and is
        // what ControlManager records on show.
        if (!hasAdLocation(locationCode)) {
            if (listener != null) {
                listener.onAdError("没有对应广告位");
            }
            return;
        }
        // Plays whatever rewarded video the SDK holds from the last preload; the listener mirrors
        // loadRewardVideoWithStyle's, with skips ignored.
        XzAdSdkManager.get().showPreloadRewardVideoAd(activity, new XzRewardVideoAdListener() {
            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdSkip() {
            }

            // Records the show before telling the caller, then reports it.
            @Override
            public void onAdShow(XzAdCallbackModel showModel) {
                //展示了激励
                ControlManager.getInstance().changeShowStatus(locationCode);
                if (listener != null) {
                    listener.onAdShow();
                }
                reportShow(showModel);
            }

            @Override
            public void onAdError(String errorMsg) {
                if (listener != null) {
                    listener.onAdError(errorMsg);
                }
                JkLogUtils.e("LJQ", "显示预加载激励 onAdError：" + errorMsg);
            }

            @Override
            public void onAdClick(XzAdCallbackModel clickModel) {
                reportClick(clickModel);
            }
        });
    }

    /**
     * @param activity
     * @param locationCode
     * @param showFlag
     * @param listener
     * @Description 显示预加载的全屏
     */
    public void showPreloadFullScreenVideoAd2(Activity activity, String locationCode, boolean showFlag
            , AdShowCloseListener listener) {
        // Empty sub-style default; showFlag decides whether the show is recorded with
        // ControlManager.
        showPreloadFullScreenVideoAdWithStyle(activity, locationCode, "", showFlag, listener);
    }

    /**
     * @param activity
     * @param locationCode
     * @param subStyle
     * @param showFlag     展示时是否更新展示状态
     * @param listener
     * @Description 显示预加载的全屏
     */
    public void showPreloadFullScreenVideoAdWithStyle(Activity activity, String locationCode, String subStyle
            , boolean showFlag, AdShowCloseListener listener) {
        // Logs showFlag so runs that skip show recording can be told apart.
        JkLogUtils.e("LJQ", "Run showPreloadFullScreenVideoAd " + showFlag);
        if (activity == null || activity.isFinishing()) {
            if (listener != null) {
                listener.onAdError("activity == null || activity.isFinishing()");
            }
            return;
        }
        if (!hasAdLocation(locationCode)) {
            if (listener != null) {
                listener.onAdError("没有对应广告位");
            }
            return;
        }
        // As with rewarded video, the SDK picks the stored full-screen ad without a location code;
        // locationCode is used only for the check above and for recording.
        XzAdSdkManager.get().showPreloadFullScreenVideoAd(activity, new XzRewardVideoAdListener() {
            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdSkip() {
            }

            @Override
            public void onAdShow(XzAdCallbackModel showModel) {
                if (listener != null) {
                    listener.onAdShow();
                }
                reportShow(showModel);
                // With showFlag false the ad is still reported to AdReporter, but ControlManager
                // is not told, e.g. showPreloadFullScreenVideoAd2(activity, code, false, l) shows
                // and reports without marking code as shown.
                if (showFlag) {
                    ControlManager.getInstance().changeShowStatus(locationCode);
                }
            }

            @Override
            public void onAdError(String errorMsg) {
                if (listener != null) {
                    listener.onAdError(errorMsg);
                }
                JkLogUtils.e("LJQ", "显示预加载全屏 onError:" + errorMsg);
            }

            @Override
            public void onAdClick(XzAdCallbackModel clickModel) {
                reportClick(clickModel);
            }
        });
    }

    /**
     * 加载全屏广告
     *
     * @param activity
     * @param locationCode
     * @param adShowCloseListener
     */
    public void loadFullScreenVideo(Activity activity, String locationCode
            , AdShowCloseListener adShowCloseListener) {
        // Live full-screen load with empty sub-style and show recording enabled.
        loadFullScreenVideo2(activity, locationCode, "", true, adShowCloseListener);
    }

    /**
     * 加载全屏广告
     *
     * @param activity
     * @param locationCode
     * @param adShowCloseListener
     */
    public void loadFullScreenVideoWithFlag(Activity activity, String locationCode
            , boolean showFlag, AdShowCloseListener adShowCloseListener) {
        // Live full-screen load where the caller chooses whether the show is recorded.
        loadFullScreenVideo2(activity, locationCode, "", showFlag, adShowCloseListener);
    }

    /**
     * 加载全屏广告
     *
     * @param activity
     * @param locationCode
     * @param subStyle
     * @param adShowCloseListener
     */
    public void loadFullScreenVideoWithStyle(Activity activity, String locationCode
            , String subStyle, AdShowCloseListener adShowCloseListener) {
        // Live full-screen load with a caller sub-style and recording enabled.
        loadFullScreenVideo2(activity, locationCode, subStyle, true, adShowCloseListener);
    }

    /**
     * 加载全屏广告
     *
     * @param activity
     * @param locationCode
     * @param showFlag
     * @param adShowCloseListener
     */
    public void loadFullScreenVideo2(Activity activity, String locationCode, String subStyle
            , boolean showFlag, AdShowCloseListener adShowCloseListener) {
        // Only the Activity is checked before the live full-screen request.
        if (activity == null || activity.isFinishing()) {
            if (adShowCloseListener != null) {
                adShowCloseListener.onAdError("activity == null || activity.isFinishing()");
            }
            return;
        }
        // Full-screen loads reuse the rewarded setting model without the preload flag.
        XzRewardVideoAdSettingModel feedAdSettingModel = new XzRewardVideoAdSettingModel();
        feedAdSettingModel.setAdLocationCode(locationCode);
        feedAdSettingModel.setCommonInfo(getCommonInfo(false));
        feedAdSettingModel.setSubStyle(subStyle);

        // Events are logged and forwarded to AdShowCloseListener; skips are logged only.
        XzAdSdkManager.get().loadFullScreenVideoAd(activity, feedAdSettingModel, new XzRewardVideoAdListener() {
            @Override
            public void onAdClose() {
                if (adShowCloseListener != null) {
                    adShowCloseListener.onAdClose();
                }
                JkLogUtils.e("LJQ", "全屏 onAdClose:");
            }

            // Skip is logged but not forwarded; callers see the end of the video through
            // onAdClose.
            @Override
            public void onAdSkip() {
                JkLogUtils.e("LJQ", "全屏 onAdSkip:");

            }

            @Override
            public void onAdShow(XzAdCallbackModel showModel) {
                JkLogUtils.e("LJQ", "全屏 onAdShow:");
                // Here recording happens before the caller's onAdShow, whereas the preloaded
                // full-screen path records after it.
                if (showFlag) {
                    ControlManager.getInstance().changeShowStatus(locationCode);
                }
                if (adShowCloseListener != null) {
                    adShowCloseListener.onAdShow();
                }
                reportShow(showModel);

            }

            @Override
            public void onAdError(String errorMsg) {
                JkLogUtils.e("LJQ", "全屏 onError:" + errorMsg);
                if (adShowCloseListener != null) {
                    adShowCloseListener.onAdError(errorMsg);
                }
            }

            @Override
            public void onAdClick(XzAdCallbackModel clickModel) {
                reportClick(clickModel);
            }
        });
    }


    /**
     * 加载信息流模板广告
     *
     * @param activity
     * @param locationCode
     * @param container
     * @param adLoadStateListener
     */
    public void loadFeedExpressAd2(Activity activity, String locationCode, FrameLayout container,
                                   AdLoadStateListener adLoadStateListener) {
        // Empty sub-style default for the template feed load.
        loadFeedExpressAdWithStyle(activity, locationCode, "", container, adLoadStateListener);
    }

    /**
     * 加载信息流模板广告，不可展示时直接返回
     *
     * @param activity
     * @param locationCode
     * @param subStyle
     * @param container
     * @param adLoadStateListener
     */
    public void loadFeedExpressAdWithStyle(Activity activity, String locationCode, String subStyle
            , FrameLayout container, AdLoadStateListener adLoadStateListener) {
        // A finishing Activity is reported to the listener; the ControlManager check below is the
        // one path that returns without a callback, as the javadoc states.
        if (activity == null || activity.isFinishing()) {
            if (adLoadStateListener != null) {
                adLoadStateListener.onAdError("activity == null || activity.isFinishing()");
            }
            return;
        }
        // Uses ControlManager.canShow instead of hasAdLocation, so a configured location can still
        // be refused here and the listener receives nothing.
        if (!ControlManager.getInstance().canShow(locationCode)) {
            return;
        }
        XzFeedAdSettingModel feedAdSettingModel = new XzFeedAdSettingModel();
        feedAdSettingModel.setAdLocationCode(locationCode);
        feedAdSettingModel.setCommonInfo(getCommonInfo(false));
        feedAdSettingModel.setSubStyle(subStyle);

        // The SDK renders the template ad into container; shows are recorded and reported, errors
        // forwarded, clicks reported, and close ignored.
        XzAdSdkManager.get()
                .loadFeedExpressAd(activity
                        , feedAdSettingModel
                        , container, new XzFeedExpressAdListener() {
                            @Override
                            public void onAdShow(XzAdCallbackModel showModel) {
                                if (adLoadStateListener != null) {
                                    adLoadStateListener.onAdShow();
                                }
                                ControlManager.getInstance().changeShowStatus(locationCode);
                                reportShow(showModel);
                            }

                            @Override
                            public void onAdError(String errorMsg) {
                                JkLogUtils.w("LJQ", "信息流模板 onAdError:" + errorMsg);
                                if (adLoadStateListener != null) {
                                    adLoadStateListener.onAdError(errorMsg);
                                }
                            }

                            // Close is not forwarded; AdLoadStateListener only sees show and error
                            // from this path.
                            @Override
                            public void onAdClose() {
                            }

                            @Override
                            public void onAdClick(XzAdCallbackModel clickModel) {
                                //点击上报
                                reportClick(clickModel);
                            }
                        });
    }

    /**
     * 预加载信息流模板
     *
     * @param activity
     * @param locationCode
     * @param adResultListener
     */
    public void preloadFeedExpressAd2(Context activity, String locationCode, IXzPreloadFeedExpressAdResultListener
            adResultListener) {
        // Empty sub-style default for template feed preloading.
        preloadFeedExpressAdWithStyle(activity, locationCode, "", adResultListener);
    }

    /**
     * 预加载信息流模板
     *
     * @param activity
     * @param locationCode
     * @param subStyle
     * @param adResultListener
     */
    public void preloadFeedExpressAdWithStyle(Context activity, String locationCode, String subStyle
            , IXzPreloadFeedExpressAdResultListener
                      adResultListener) {
        // The Context is checked first, then the location, each reported through preloadFailed.
        JkLogUtils.e("LJQ", "run 预加载信息流模板");
        if (isContextNull(activity)) {
            if (adResultListener != null) {
                adResultListener.preloadFailed("context == null");
            }
            return;
        }
        if (!hasAdLocation(locationCode)) {
            // A missing location is reported with the same no-location text as the other preloads.
            if (adResultListener != null) adResultListener.preloadFailed("没有对应广告位");
            return;
        }
        XzFeedAdSettingModel feedAdSettingModel = new XzFeedAdSettingModel();
        feedAdSettingModel.setAdLocationCode(locationCode);
        // Preload flag keeps the template ad in the SDK for showPreloadFeedExpressAd2.
        feedAdSettingModel.setPreloadAd(true);
        feedAdSettingModel.setCommonInfo(getCommonInfo(false));
        feedAdSettingModel.setSubStyle(subStyle);
        // Failures are logged before forwarding, success is logged after; both reach the SDK-typed
        // listener unchanged.
        XzAdSdkManager.get().preloadFeedExpressAd(activity, feedAdSettingModel,
                new IXzPreloadFeedExpressAdResultListener() {
                    @Override
                    public void preloadFailed(String exception) {
                        // The exception text is concatenated with an empty string, so a null
                        // message is logged as "null" instead of being passed as null.
                        JkLogUtils.e("LJQ", "信息流模板预加载失败", "" + exception);
                        if (adResultListener != null) {
                            adResultListener.preloadFailed(exception);
                        }
                    }

                    /**
                     * 预加载成功
                     */
                    @Override
                    public void preloadSuccess() {
                        JkLogUtils.w("LJQ", "信息流模板预加载成功");
                        if (adResultListener != null) {
                            adResultListener.preloadSuccess();
                        }
                    }
                });
    }

    /**
     * 显示预加载的信息流模板广告，展示失败只记录日志不回调
     *
     * @param activity
     * @param locationCode
     * @param container
     * @param listener
     */
    public void showPreloadFeedExpressAd2(Activity activity, String locationCode
            , FrameLayout container, AdLoadStateListener listener) {
        // Only the Activity is checked; the SDK show call below takes no location code, so
        // locationCode is used for recording alone.
        JkLogUtils.e("LJQ", "showPreloadFeedExpressAd: locationCode : " + locationCode);
        // A finishing Activity is reported to the listener; the later show-failure callback only
        // logs.
        if (activity == null || activity.isFinishing()) {
            if (listener != null) {
                listener.onAdError("activity == null || activity.isFinishing()");
            }
            return;
        }
        //显示预加载
        XzAdSdkManager.get().showPreloadFeedExpressAd(activity, new IXzPreloadFeedExpressAdListener() {
            // Tells the caller, then records and reports the show for this location.
            @Override
            public void onAdShow(XzAdCallbackModel showModel) {
                if (listener != null) {
                    listener.onAdShow();
                }
                ControlManager.getInstance().changeShowStatus(locationCode);
                reportShow(showModel);
            }

            @Override
            public void onAdClick(XzAdCallbackModel clickModel) {
                reportClick(clickModel);
            }

            @Override
            public void onAdClose() {
            }

            // As the javadoc notes, show errors are logged but not forwarded, so the listener
            // hears nothing when the preloaded ad fails.
            @Override
            public void onAdError(String errorMsg) {
                JkLogUtils.e("LJQ", "显示预加载信息流模板 onAdError:" + errorMsg);
            }

            @Override
            public void onAdLoaded(View adView) {
                // Receives the already-rendered ad view; it is placed into the caller's container
                // here rather than by the SDK.
                JkLogUtils.w("LJQ", "显示预加载信息流模板:" + adView);
                //将广告视图从原父布局移到容器中
                if (adView != null && container != null) {
                    try {
                        // An Android View can have only one parent and addView throws if it
                        // already has one, so the ad view is detached first.
                        ViewParent parent = adView.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeView(adView);
                        }
                        // Clearing the container keeps exactly one ad in it, even when this is
                        // called again for the same container.
                        container.removeAllViews();
                        container.addView(adView);
                    } catch (Exception ex) {
                        // Any failure while moving the view is printed and swallowed, so the
                        // callback never throws back into the SDK.
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 上报广告点击
     *
     * @param clickModel
     */
    public void reportClick(XzAdCallbackModel clickModel) {
        // Sends the ad type and position id from the SDK callback model to AdReporter; every
        // listener in this class calls this on click.
        AdReporter.reportAdClick(clickModel.getAdType(), clickModel.getAdPosId());
    }

    /**
     * 上报广告展示
     *
     * @param showModel
     */
    public void reportShow(XzAdCallbackModel showModel) {
        // Show reporting passes the ad type, position id and a fixed third argument; every show
        // callback in this class goes through here.
        AdReporter.reportAdShow(showModel.getAdType(), showModel.getAdPosId(), "1");
    }

    /**
     * 加载百度内容联盟广告
     *
     * @param activity
     * @param locationCode
     * @param container
     * @param adLoadStateListener
     */
    public void loadCpuAd(Activity activity, String locationCode, ViewGroup container, NativeCpuAdListener
            adLoadStateListener) {
        // Content-union ads use the same Activity and location checks, with a location message
        // naming the content union.
        if (activity == null || activity.isFinishing()) {
            if (adLoadStateListener != null) {
                adLoadStateListener.onAdError("activity == null || activity.isFinishing()");
            }
            return;
        }
        if (!hasAdLocation(locationCode)) {
            if (adLoadStateListener != null) {
                adLoadStateListener.onAdError("百度内容联盟 没有对应广告位");
            }
            return;
        }

        // This model gets no sub-style, unlike the other load paths.
        XzCpuAdSettingModel feedAdSettingModel = new XzCpuAdSettingModel();
        feedAdSettingModel.setAdLocationCode(locationCode);

        feedAdSettingModel.setCommonInfo(getCommonInfo(false));
        // The SDK fills container and returns a native content model through onAdLoaded, which is
        // forwarded as onNativeLoaded.
        XzAdSdkManager.get().loadBDNativeCpuAd(activity
                , feedAdSettingModel, container, new XzFeedExpressAdListener() {
                    @Override
                    public void onAdShow(XzAdCallbackModel showModel) {
                        reportShow(showModel);
                        ControlManager.getInstance().changeShowStatus(locationCode);
                    }

                    /**
                     * 上报点击
                     * @param clickModel
                     */
                    @Override
                    public void onAdClick(XzAdCallbackModel clickModel) {
                        reportClick(clickModel);
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onAdError(String errorMsg) {
                        JkLogUtils.e("LJQ", "百度内容联盟 onError:" + errorMsg);
                        if (adLoadStateListener != null) {
                            adLoadStateListener.onAdError(errorMsg);
                        }
                    }

                    @Override
                    public void onAdLoaded(XzNativeCpuModel cpuModel) {
                        JkLogUtils.e("LJQ", "百度内容联盟 加载成功:" + cpuModel);
                        if (adLoadStateListener != null) {
                            // The loaded content model goes to the caller unchanged for its own
                            // rendering.
                            adLoadStateListener.onNativeLoaded(cpuModel);
                        }
                    }
                });
    }

    /**
     * 加载信息流自渲染广告，广告位为空时直接返回
     *
     * @param activity
     * @param locationCode
     * @param listener
     */
    public void loadFeedNativeAd(Activity activity, String locationCode
            , IXzFeedNativeAdListener<List<IXzFeedAd>> listener) {
        // A finishing Activity is reported to the listener; an empty location returns silently, as
        // the javadoc states.
        if (activity == null || activity.isFinishing()) {
            if (listener != null) {
                listener.onAdError("activity == null || activity.isFinishing()");
            }
            return;
        }
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the SDK.
        if (TextUtils.isEmpty(locationCode)) {
            return;
        }
        XzFeedAdSettingModel feedAdSettingModel = new XzFeedAdSettingModel();
        feedAdSettingModel.setAdLocationCode(locationCode);
        feedAdSettingModel.setCommonInfo(getCommonInfo(false));
        // The caller's listener goes straight to the SDK, so this path does no AdReporter
        // reporting or ControlManager recording of its own.
        XzAdSdkManager.get().loadFeedNativeAd(activity, feedAdSettingModel, listener);
    }

    /**
     * @param context
     * @return context 是否为空
     */
    public boolean isContextNull(Context context) {
        // Plain null test used by the preload methods, which accept any Context because they show
        // nothing.
        if (context == null) {
            return true;
        }
        return false;
    }

    /**
     * 判断对应的广告广告位是否有
     *
     * @param locationCode
     * @return
     */
    public boolean hasAdLocation(String locationCode) {
        //验证baseInfo 是否存在
        ControlData data = ControlManager.getInstance().getControlData(locationCode);
        // A null ControlData means the location is not configured; the code is logged and false is
        // returned, which every caller turns into an early return.
        if (data == null) {
            JkLogUtils.e("LJQ", "baseInfo 不存在 " + locationCode + " 广告位置");
            return false;
        }
        return true;
    }

}
