/*
 * Loads a splash ad for several code ids at once and hands the client a single controller. load
 * creates one SplashAd per id. Each gets a listener subclass that counts errors and picks the
 * controller; show and recycle then act on that controller and on every created SplashAd. The
 * first id in the array is preferred: if another id loads first, the client gets a proxy that
 * briefly delays showing, so a late first-id load can take its place. The controller fields and
 * loadedCodeId are written from the callbacks of all the per-id listeners.
 */
package com.zenreren.sdk.api.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenreren.sdk.api.AdBundle;
import com.zenreren.sdk.api.AdInterface;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.common.BasicAd;

import java.util.concurrent.atomic.AtomicInteger;

public class MISplashAd extends BasicAd {
    public static final String TAG = "STTMISplashAd";
    public SplashAdListener splashAdListener;

    /**
     * Code ids are loaded in parallel; index 0 is the preferred one, which can displace an id that
     * loaded earlier.
     */
    public String[] codeIds;
    public int timeoutMs;
    public View skipContainer;
    public FrameLayout.LayoutParams skipContainerLayoutParams;
    public static final int DEFAULT_TIMEOUT_MS = 5000;

    /**
     * Holds the controller from codeIds[0] once it has loaded; the proxy's delayed show checks it
     * at run time.
     */
    public AdInterface fristAdController;
    /**
     * The controller that show uses. It is null until the first load callback, then the first-id
     * controller or a proxy around another id's controller; a later first-id load overwrites it.
     */
    public AdInterface adController;

    /**
     * Only read for logging.
     */
    public String loadedCodeId = "";
    /**
     * Holds one SplashAd per code id at the same index, kept so recycle can release them all.
     */
    public SplashAd[] splashAds;

    public MISplashAd(String[] codeIds, SplashAdListener splashAdListener) {
        this(codeIds, DEFAULT_TIMEOUT_MS, splashAdListener);
    }

    public MISplashAd(String[] codeIds, int timeoutMs, SplashAdListener splashAdListener) {
        this(codeIds, timeoutMs, splashAdListener, null, null);
    }

    public MISplashAd(String[] codeIds, SplashAdListener splashAdListener, View skipContainer, FrameLayout.LayoutParams skipContainerLayoutParams) {
        this(codeIds, DEFAULT_TIMEOUT_MS, splashAdListener, skipContainer, skipContainerLayoutParams);
    }

    public MISplashAd(String[] codeIds, int timeoutMs, SplashAdListener splashAdListener, View skipContainer, FrameLayout.LayoutParams skipContainerLayoutParams) {
        this.codeIds = codeIds;
        this.timeoutMs = timeoutMs;
        this.splashAdListener = splashAdListener;
        this.skipContainer = skipContainer;
        this.skipContainerLayoutParams = skipContainerLayoutParams;
    }

    @Override
    public boolean isRecycled() {
        return super.isRecycled();
    }

    /**
     * Does nothing when codeIds is null or empty, so no callback reaches the listener. Each
     * SplashAd loads data only, with no container, and all loads start in this loop without
     * waiting on each other.
     */
    public void load(final Activity activity) {
        if (null != codeIds && codeIds.length > 0) {
            final int codeIdLen = codeIds.length;
            final String frist = codeIds[0];

            splashAds = new SplashAd[codeIdLen];

            // Shared by all per-id listeners; errors are swallowed until every other id has
            // failed.
            final AtomicInteger errorCount = new AtomicInteger(0);

            for (int i = 0; i < codeIds.length; i++) {
                final String codeId = codeIds[i];

                Log.i(TAG, "index = " + i + " , load codeid = " + codeId);

                SplashAdExtListenerImpl adListener = new SplashAdExtListenerImpl(i, codeId, splashAdListener) {

                    @Override
                    public void onAdError(ErrorInfo errorInfo) {
                        // Example with 3 ids: the first two errors raise the count to 1 and 2, and
                        // the third sees 2 >= 2 and reports error 1 to the client. A successful
                        // load does not reset the count.
                        if (errorCount.get() >= codeIdLen - 1) {
                            super.onAdError(new ErrorInfo(1, "无广告!"));
                        } else {
                            errorCount.incrementAndGet();
                        }
                    }

                    @Override
                    public void onAdLoaded(final AdInterface adController, int index, String codeId) {
                        // Only the first load callback reaches the client. Later ones are just
                        // logged, except a first-id load, which silently replaces the controller.
                        if (MISplashAd.this.adController == null) {
                            Log.i(TAG, "codeid = " + codeId + " loaded, cb2client");
                            loadedCodeId = codeId;

                            // A non-first id won the race, so the client gets a proxy instead of
                            // the raw controller.
                            if (!codeId.equals(frist)) {
                                final long start = System.currentTimeMillis();
                                // If shown right after loading, wait briefly so the first code id can still take over
                                AdInterface proxyAdController = new AdInterface() {
                                    @Override
                                    public boolean show(ViewGroup adContainer) {
                                        long diff = System.currentTimeMillis() - start;
                                        Log.i(TAG, "show diff = " + diff);

                                        // If show comes within 300 ms of this load, it is deferred
                                        // by 300 ms on the main looper and reports success at
                                        // once. At run time the first-id controller is used if it
                                        // has loaded meanwhile, otherwise this id's; the deferred
                                        // show's own result is discarded.
                                        if (diff < 300) {

                                            Log.i(TAG, "dly show");

                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (fristAdController != null) {
                                                        Log.i(TAG, "dly fst adctl");
                                                        fristAdController.show(adContainer);
                                                    } else {
                                                        Log.i(TAG, "dly oth adctl");
                                                        adController.show(adContainer);
                                                    }
                                                }
                                            }, 300);

                                            return true;
                                        } else {
                                            // After 300 ms no swap is attempted, and the call goes
                                            // straight to this id's controller.
                                            return adController.show(adContainer);
                                        }
                                    }

                                    @Override
                                    public boolean show(Activity activity) {
                                        return false;
                                    }

                                    @Override
                                    public AdBundle getAdExtras() {
                                        return null;
                                    }

                                    @Override
                                    public boolean show() {
                                        return false;
                                    }
                                };

                                Log.i(TAG, "pxy adctrl");

                                MISplashAd.this.adController = proxyAdController;

                                super.onAdLoaded(proxyAdController, index, codeId);
                            } else {
                                // The first id loaded first, so its raw controller goes to the
                                // client without a proxy.
                                fristAdController = adController;
                                MISplashAd.this.adController = adController;
                                super.onAdLoaded(adController, index, codeId);
                            }
                        } else {
                            Log.i(TAG, "other codeid = " + codeId + " loaded");
                            // The first id arrived after another was already reported. Later show
                            // calls on this object, and any pending delayed proxy show, switch to
                            // it; the client is not notified again.
                            if (codeId.equals(frist)) {
                                Log.i(TAG, "set frist");
                                loadedCodeId = codeId;
                                fristAdController = adController;
                                MISplashAd.this.adController = adController;
                            }
                        }
                    }

                };
                SplashAd sttSplashAd = new SplashAd(codeId, timeoutMs, adListener, skipContainer, skipContainerLayoutParams);
                splashAds[i] = sttSplashAd;

                // This is set before load because SplashAd.load copies the download listener into
                // its request.
                sttSplashAd.setDownloadConfirmListener(appDownloadConfirmListener);

                sttSplashAd.load(activity);
            }
        }
    }

    /**
     * Uses whichever controller is current, which a late first-id load may have replaced since the
     * client was notified. Any failure, including no load yet, sends error 100 to the listener and
     * returns false.
     */
    public boolean show(ViewGroup adContainer) {
        if (adController != null && adController != AdInterface.EMPTY) {
            Log.i(TAG, "codeid = " + loadedCodeId + " show");
            if (adController.show(adContainer)) {
                return true;
            }
        }

        splashAdListener.onAdError(new ErrorInfo(100, "展示失败"));

        return false;
    }

    @Override
    public boolean recycle() {
        // Recycles every per-id SplashAd before the base object; if load never ran, only the base
        // is recycled.
        if (splashAds != null && splashAds.length > 0) {
            for (int i = 0; i < splashAds.length; i++) {
                splashAds[i].recycle();
            }
        }

        return super.recycle();
    }
}
