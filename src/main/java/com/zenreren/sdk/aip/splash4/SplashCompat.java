/*
 * Creates and drives a splash ad from the ad SDK, picking one SplashAdImpl variant by SDK version
 * when the class loads and routing the static calls through it. Each variant builds SplashAD by
 * reflection, passing a SplashListenerAdapter that turns SDK listener events into SplashCallbacks
 * calls, which may in turn pass along a delegate chain. A load either shows at once in a container
 * or, with loadSplashOnly, only fetches and keeps the container so showAd can display the ad
 * later. Exceptions while building or starting the ad are logged and returned as false instead of
 * thrown.
 */
package com.zenreren.sdk.aip.splash4;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;
import com.zenreren.sdk.aip.adapter.factory.SdkVersion;
import com.zenreren.sdk.api.dl.AppDownloadConfirmListener;
import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.aip.download.confirm.DownloadConfirmRegistrar;
import com.zenreren.sdk.aip.request.SplashRequest;

import java.lang.reflect.Constructor;

public final class SplashCompat {

    public static final String TAG = "GTSPLDH";

    /**
     * Two exact SDK version strings are checked first and get SplashV100Impl whatever their
     * numeric value; otherwise numeric thresholds decide, for example 4.3 gives SplashV130Impl,
     * 4.2 gives SplashV100Impl and 4.1 gives SplashV90Impl.
     */
    public static SplashAdImpl createImpl() {
        String gdtSdkVer = SDKStatus.getIntegrationSDKVersion();
        if ("4.251.1121".equals(gdtSdkVer)
                || "4.253.1123".equals(gdtSdkVer)) {
            return new SplashV100Impl();
        }
        double p = SdkVersion.getSdkVersion();
        if (p >= 4.253) {
            Log.i(TAG, "p1 = " + p);
            return new SplashV130Impl();
        } else if (p >= 4.17) {
            Log.i(TAG, "p2 = " + p);
            return new SplashV100Impl();
        } else {
            Log.i(TAG, "p3 = " + p);
            return new SplashV90Impl();
        }
    }

    /**
     * Does nothing on its own; built with another instance as delegate, each method passes the
     * event on, so a subclass can override some events and still forward them by calling super.
     */
    public static class SplashCallbacks {

        /**
         * Null when built with the no-argument constructor; every method then ignores the event.
         */
        public SplashCallbacks delegate;

        public SplashCallbacks() {
        }

        public SplashCallbacks(SplashCallbacks orig) {
            delegate = orig;
        }

        public void onNoAd(AdError adError) {
            if (delegate != null) {
                delegate.onNoAd(adError);
            }
        }

        public void onLoaded(long expireTimestamp) {
            if (delegate != null) {
                delegate.onLoaded(expireTimestamp);
            }
        }

        public void onDismissed() {
            if (delegate != null) {
                delegate.onDismissed();
            }
        }

        public void onPresent() {
            if (delegate != null) {
                delegate.onPresent();
            }
        }

        public void onClicked() {
            if (delegate != null) {
                delegate.onClicked();
            }
        }

        public void onExposure() {
            if (delegate != null) {
                delegate.onExposure();
            }
        }

        public void onFinished() {
            if (delegate != null) {
                delegate.onFinished();
            }
        }

        public void onTick(long millisUntilFinished) {
            if (delegate != null) {
                delegate.onTick(millisUntilFinished);
            }
        }
    }

    /**
     * Maps each SDK SplashADListener event to one SplashCallbacks method; with null callbacks each
     * event is dropped.
     */
    public static class SplashListenerAdapter implements SplashADListener {

        public SplashCallbacks callbacks;

        public SplashListenerAdapter() {
        }

        public SplashListenerAdapter(SplashCallbacks callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public void onADDismissed() {
            if (callbacks != null) {
                callbacks.onDismissed();
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            if (callbacks != null) {
                callbacks.onNoAd(adError);
            }
        }

        @Override
        public void onADPresent() {
            if (callbacks != null) {
                callbacks.onPresent();
            }
        }

        @Override
        public void onADClicked() {
            if (callbacks != null) {
                callbacks.onClicked();
            }
        }

        @Override
        public void onADTick(long millisUntilFinished) {
            if (callbacks != null) {
                callbacks.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onADExposure() {
            if (callbacks != null) {
                callbacks.onExposure();
            }
        }

        /**
         * The expiry timestamp from the SDK is passed through unchanged.
         */
        @Override
        public void onADLoaded(long expireTimestamp) {
            if (callbacks != null) {
                callbacks.onLoaded(expireTimestamp);
            }
        }
    }

    /**
     * Holds the SplashAD built by the most recent load call and, after loadSplashOnly, the
     * container that showAd uses; one instance is shared statically through impl, so a new load
     * replaces the previous ad.
     */
    public static class SplashAdImpl {

        public SplashAD splashAd;
        public ViewGroup container;

        /**
         * EMPTY is compared by reference as the no-listener marker; the result is true whenever
         * another listener is set, even when no SplashAD exists yet and nothing was registered.
         */
        public boolean report(SplashRequest request) {
            boolean reported = false;
            if (request.getDownloadConfirmListener() != AppDownloadConfirmListener.EMPTY) {
                if (splashAd != null) {
                    new DownloadConfirmRegistrar().registerListener(request, splashAd);
                }
                reported = true;
            }
            return reported;
        }

        public boolean loadSplashOnly(Activity activity,
                                      ViewGroup container,
                                      View skipContainer,
                                      String appid,
                                      String posId,
                                      SplashCallbacks callbacks,
                                      int fetchDelay,
                                      final SplashRequest request) {
            try {
                AdLog.logDebug(TAG, "fawi1 3 etr");
                // Kept so that showAd, called later without arguments, knows where to place the
                // fetched ad.
                this.container = container;
                // getConstructor matches declared parameter types exactly, so if no constructor
                // has this list (activity, skip view, app id, position id, listener, fetch delay)
                // it throws NoSuchMethodException, which the catch below turns into false.
                Class<?> clazz = Class.forName("com.qq.e.ads.splash.SplashAD");
                Constructor<?> constructor = clazz.getConstructor(Activity.class, View.class, String.class, String.class,
                        SplashADListener.class, int.class);
                splashAd = (SplashAD) constructor.newInstance(activity, skipContainer, appid, posId,
                        createListener(callbacks),
                        fetchDelay);
                // Starts a fetch only; nothing appears until showAd or showAdIn is called.
                splashAd.fetchAdOnly();
                return true;
            } catch (Exception e) {
                AdLog.logDebug(TAG, "fawi1 3 excep = " + Log.getStackTraceString(e));
            }
            return false;
        }

        public boolean fetchAndShowWithView(Activity activity,
                                            ViewGroup container,
                                            View skipContainer,
                                            String appid, String posId,
                                            SplashCallbacks callbacks,
                                            int fetchDelay,
                                            final SplashRequest request) {
            AdLog.logDebug(TAG, "fawi1 1 etr");
            try {
                Class<?> clazz = Class.forName("com.qq.e.ads.splash.SplashAD");
                Constructor<?> constructor = clazz.getConstructor(Activity.class, View.class, String.class, String.class, SplashADListener.class,
                        int.class);
                splashAd = (SplashAD) constructor.newInstance(activity, skipContainer, appid, posId, createListener(callbacks), fetchDelay);
                // Unlike loadSplashOnly this does not store the container, so a later showAd would
                // use whatever container an earlier loadSplashOnly left.
                splashAd.fetchAndShowIn(container);
                return true;
            } catch (Exception e) {
                AdLog.logDebug(TAG, "fawi1 1 excep = " + Log.getStackTraceString(e));
            }
            return false;
        }

        /**
         * Same flow as fetchAndShowWithView, but the reflected constructor takes no skip view.
         */
        public boolean fetchAndShow(Activity activity, ViewGroup adContainer,
                                    String appid, String posId, SplashCallbacks callbacks, int fetchDelay,
                                    final SplashRequest request) {
            AdLog.logDebug(TAG, " fawi1 2 etr");
            try {
                Class<?> clazz = Class.forName("com.qq.e.ads.splash.SplashAD");
                Constructor<?> constructor = clazz.getConstructor(Activity.class, String.class, String.class, SplashADListener.class,
                        int.class);
                splashAd = (SplashAD) constructor.newInstance(activity, appid, posId, createListener(callbacks), fetchDelay);
                splashAd.fetchAndShowIn(adContainer);
                return true;
            } catch (Exception e) {
                AdLog.logDebug(TAG, "fawi1 2 excep = " + Log.getStackTraceString(e));
            }
            return false;
        }

        /**
         * Does nothing until a load method has set splashAd; container stays null unless
         * loadSplashOnly stored one.
         */
        public void showAd() {
            if (splashAd != null) {
                splashAd.showAd(container);
            }
        }

        /**
         * Shows in the container passed here instead of the stored one.
         */
        public void showAdIn(ViewGroup container) {
            if (splashAd != null) {
                splashAd.showAd(container);
            }
        }

        /**
         * Each load method wraps its callbacks through this, so overriding it changes the listener
         * for all of them.
         */
        public SplashADListener createListener(SplashCallbacks callbacks) {
            return new SplashListenerAdapter(callbacks);
        }

        @Override
        public String toString() {
            return "V90";
        }
    }

    public static class SplashV90Impl extends SplashAdImpl {

        @Override
        public String toString() {
            return "V90";
        }
    }

    public static class SplashV100Impl extends SplashAdImpl {

        @Override
        public String toString() {
            return "V100";
        }
    }

    /**
     * Extends SplashV90Impl, so report, showAdIn and createListener are inherited; the overrides
     * below differ in the constructor signatures they look up.
     */
    public static class SplashV130Impl extends SplashV90Impl {

        @Override
        public boolean fetchAndShowWithView(Activity activity,
                                            ViewGroup container,
                                            View skipContainer,
                                            String appid, String posId,
                                            SplashCallbacks callbacks,
                                            int fetchDelay,
                                            final SplashRequest request) {
            AdLog.logDebug(TAG, "fawi1 1 etr");
            try {
                Class<?> clazz = Class.forName("com.qq.e.ads.splash.SplashAD");
                // Looked up with Context as the first parameter type, since getConstructor needs
                // the declared type; the Activity is still accepted as the argument because an
                // Activity is a Context.
                Constructor<?> constructor = clazz.getConstructor(Context.class, View.class, String.class, String.class,
                        SplashADListener.class, int.class);
                splashAd = (SplashAD) constructor.newInstance(activity, skipContainer, appid, posId,
                        createListener(callbacks), fetchDelay);
                splashAd.fetchAndShowIn(container);
                return true;
            } catch (Exception e) {
                AdLog.logDebug(TAG, "fawi1 1 excep = " + Log.getStackTraceString(e));
            }
            return false;
        }

        @Override
        public boolean loadSplashOnly(Activity activity,
                                      ViewGroup container,
                                      View skipContainer,
                                      String appid, String posId,
                                      SplashCallbacks callbacks,
                                      int fetchDelay,
                                      final SplashRequest request) {
            try {
                AdLog.logDebug(TAG, " fawi1 3 etr" + " , = " + request.getDownloadConfirmListener());
                // As in the base version, the container is saved for a later showAd.
                this.container = container;
                Class<?> clazz = Class.forName("com.qq.e.ads.splash.SplashAD");
                Constructor<?> constructor = clazz.getConstructor(Context.class, View.class, String.class, String.class,
                        SplashADListener.class, int.class);
                splashAd = (SplashAD) constructor.newInstance(activity, skipContainer, appid, posId,
                        createListener(callbacks), fetchDelay);
                splashAd.fetchAdOnly();
                return true;
            } catch (Exception e) {
                AdLog.logDebug(TAG, "fawi1 3 excep = " + Log.getStackTraceString(e));
            }
            return false;
        }

        @Override
        public boolean fetchAndShow(Activity activity, ViewGroup adContainer,
                                    String appid, String posId, SplashCallbacks callbacks, int fetchDelay,
                                    final SplashRequest request) {
            AdLog.logDebug(TAG, " fawi1 2 etr");
            try {
                Class<?> clazz = Class.forName("com.qq.e.ads.splash.SplashAD");
                Constructor<?> constructor = clazz.getConstructor(Context.class, String.class, String.class, SplashADListener.class,
                        int.class);
                splashAd = (SplashAD) constructor.newInstance(activity, appid, posId, createListener(callbacks), fetchDelay);
                splashAd.fetchAndShowIn(adContainer);
                return true;
            } catch (Exception e) {
                AdLog.logDebug(TAG, " fawi1 2 excep = " + Log.getStackTraceString(e));
            }
            return false;
        }

        @Override
        public void showAd() {
            if (splashAd != null) {
                splashAd.showAd(container);
            }
        }

        @Override
        public String toString() {
            return "V130";
        }
    }

    /**
     * Chosen once when the class is initialized; every static method below delegates to this one
     * shared instance.
     */
    public static SplashAdImpl impl = createImpl();

    public static boolean showWithView(Activity activity,
                                       ViewGroup container,
                                       View skipContainer,
                                       String appid,
                                       String posId,
                                       SplashCallbacks callbacks,
                                       int fetchDelay,
                                       final SplashRequest request) {
        AdLog.logDebug(TAG, "fawi1 = " + impl.toString());
        // Returns the chosen variant's result: true once the ad was built and fetchAndShowIn was
        // called, false if building or starting it threw.
        return impl.fetchAndShowWithView(activity, container, skipContainer, appid, posId, callbacks, fetchDelay, request);
    }

    public static boolean showSplash(Activity activity, ViewGroup container,
                                     String appid, String posId,
                                     SplashCallbacks callbacks,
                                     int fetchDelay,
                                     final SplashRequest request) {
        AdLog.logDebug(TAG, "fawi2 = " + impl.toString());
        // Same flow as showWithView without a skip view.
        return impl.fetchAndShow(activity, container, appid, posId, callbacks, fetchDelay, request);
    }

    /**
     * Registers the download confirm listener on the shared instance's current splashAd; see
     * SplashAdImpl.report for when this returns true.
     */
    public static boolean report(SplashRequest request) {
        return impl.report(request);
    }
}
