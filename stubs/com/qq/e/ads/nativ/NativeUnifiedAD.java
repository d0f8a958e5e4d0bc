package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.StubGdt;

import java.util.ArrayList;
import java.util.List;

import stubads.StubAds;

/** Stand-in for the Tencent GDT SDK (no network; see stubads.StubAds): self-rendered native ads; loadData(n) answers
 * onADLoaded with n plain ads (or onNoAD). */
public class NativeUnifiedAD {
    private final Context context;
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this(context, posId, listener);
    }

    /**
     * These four setters do nothing in this stub, while the SDK applies them to the ad request and
     * to video playback.
     */
    public void setMaxVideoDuration(int seconds) {
    }

    public void setVideoADContainerRender(int render) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    public void loadData(final int count) {
        StubGdt.answer(StubAds.TIMEOUT_MS, () -> {
            List<NativeUnifiedADData> list = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                list.add(new NativeUnifiedADData(context, posId, i));
            }
            listener.onADLoaded(list);
        }, listener::onNoAD);
    }
}
