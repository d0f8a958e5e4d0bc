package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.StubGdt;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import stubads.StubAds;

/** Stand-in for the Tencent GDT SDK (no network; see stubads.StubAds): template (express) ads; loadAD(n) answers
 * onADLoaded with n views (or onNoAD); each view reports through this listener. */
public class NativeExpressAD {
    private final Context context;
    private final String posId;
    private final NativeExpressADListener listener;

    public interface NativeExpressADListener {
        void onNoAD(AdError adError);

        void onADLoaded(List<NativeExpressADView> adList);

        void onRenderFail(NativeExpressADView adView);

        void onRenderSuccess(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);

        void onADOpenOverlay(NativeExpressADView adView);

        void onADCloseOverlay(NativeExpressADView adView);
    }

    /**
     * The size is dropped here; each view takes the plain ad layout.
     */
    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        this(context, size, posId, listener);
    }

    /**
     * Video options, the play policy and the download policy are all ignored here.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    public void loadAD(final int count) {
        StubGdt.answer(StubAds.TIMEOUT_MS, () -> {
            List<NativeExpressADView> list = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                list.add(new NativeExpressADView(context, listener, StubAds.title(StubGdt.NET, posId, i)));
            }
            listener.onADLoaded(list);
        }, listener::onNoAD);
    }
}
