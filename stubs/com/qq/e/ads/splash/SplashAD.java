package com.qq.e.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.StubGdt;
import com.qq.e.comm.compliance.ApkDownloadComplianceInterface;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import stubads.StubAds;

/** Stand-in for the Tencent GDT SDK (no network; see stubads.StubAds): a splash. Fetch: onADLoaded (or onNoAD; a
 * timeout after fetchDelay). Show in a container: onADPresent, onADExposure, onADTick each second from
 * StubAds.SPLASH_MS down to 0, then onADDismissed; the skip view (the caller's skipContainer, else its own
 * "跳过 N" text) dismisses at once; a tap on the ad is onADClicked. */
public class SplashAD implements ApkDownloadComplianceInterface {
    private final Context context;
    private final View skipContainer;
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;
    private DownloadConfirmListener confirmListener;
    private boolean loaded;
    private boolean shown;
    private boolean dismissed;
    private long left;
    private TextView ownSkip;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (dismissed) return;
            listener.onADTick(left);
            if (ownSkip != null) ownSkip.setText("跳过 " + Math.max(1, (left + 999) / 1000));
            if (left <= 0) {
                dismiss();
                return;
            }
            left -= 1000;
            StubAds.postDelayed(this, 1000);
        }
    };

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this((Context) activity, null, null, posId, listener, 0);
    }

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this((Context) activity, null, appId, posId, listener, fetchDelay);
    }

    public SplashAD(Context context, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this(context, null, appId, posId, listener, fetchDelay);
    }

    public SplashAD(Activity activity, View skipContainer, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this((Context) activity, skipContainer, appId, posId, listener, fetchDelay);
    }

    public SplashAD(Context context, View skipContainer, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.skipContainer = skipContainer;
        this.posId = posId;
        this.listener = listener;
        // Here fetchDelay only sets when a timeout answer fires, falling back to
        // StubAds.TIMEOUT_MS when not positive; a loaded ad comes without waiting for it.
        this.fetchDelay = fetchDelay > 0 ? fetchDelay : StubAds.TIMEOUT_MS;
    }

    @Override
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        confirmListener = listener;
    }

    public void fetchAdOnly() {
        fetch(null);
    }

    public void fetchAndShowIn(ViewGroup container) {
        fetch(container);
    }

    /**
     * Same as fetchAndShowIn in this stub, while the SDK shows a full-screen splash here.
     */
    public void fetchFullScreenAndShowIn(ViewGroup container) {
        fetch(container);
    }

    private void fetch(final ViewGroup showIn) {
        StubGdt.answer(fetchDelay, () -> {
            loaded = true;
            // The expiry is a fixed half hour ahead here; the SDK takes it from the ad it
            // receives.
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            if (showIn != null) showAd(showIn);
        }, new StubGdt.Fail() {
            @Override
            public void fail(AdError e) {
                listener.onNoAD(e);
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded || shown || container == null) return;
        shown = true;
        final String title = StubAds.title(StubGdt.NET, posId, 0);
        View ad = StubAds.plainAdView(container.getContext(), title, StubAds.desc(StubGdt.NET), StubGdt.COLOR);
        ad.setOnClickListener(v -> {
            listener.onADClicked();
            StubGdt.click(context, title, confirmListener);
        });
        View view = ad;
        if (skipContainer != null) {
            skipContainer.setOnClickListener(v -> dismiss());
        } else {
            ownSkip = StubAds.button(container.getContext(), "跳过 " + StubAds.SPLASH_MS / 1000);
            ownSkip.setOnClickListener(v -> dismiss());
            view = StubAds.withClose(ad, ownSkip);
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StubAds.onceShown(view, listener::onADExposure);
        listener.onADPresent();
        left = StubAds.SPLASH_MS;
        StubAds.post(tick);
    }

    private void dismiss() {
        if (dismissed) return;
        dismissed = true;
        StubAds.cancel(tick);
        listener.onADDismissed();
    }
}
