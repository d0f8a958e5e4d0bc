/*
 * Each answer comes from the stub.csj.answer setting rather than the slot, and a fill holds
 * exactly max(1, adCount) ads, where the real SDK's server may return fewer; the three express
 * loaders share one path here.
 */
package com.bykv.vk.openvk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import stubads.StubAds;

/** Stand-in for the Pangle/CSJ SDK (no network; see stubads.StubAds): the ad loader. Each load answers on the main
 * looper with adCount plain ads (or onError; loadSphVs calls onTimeout after the timeout it is given). */
public class TTVfNative {
    private final Context context;

    public interface VfListListener {
        void onError(int code, String message);

        void onVfListLoad(List<TTVfObject> ads);
    }

    public interface NtExpressVfListener {
        void onError(int code, String message);

        void onNtExpressVnLoad(List<TTNtExpressObject> ads);
    }

    public interface SphVfListener {
        void onError(int code, String message);

        void onTimeout();

        void onSphVsLoad(TTSphObject ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullVideoVsLoad(TTFullVideoObject ad);

        void onFullVideoCached();
    }

    public interface RdVideoVfListener {
        void onError(int code, String message);

        void onRdVideoVrLoad(TTRdVideoObject ad);

        void onRdVideoCached();
    }

    TTVfNative(Context context) {
        this.context = context;
    }

    public void loadVfList(final VfSlot slot, final VfListListener listener) {
        StubCsj.answer(StubAds.TIMEOUT_MS, () -> {
            List<TTVfObject> list = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                list.add(new TTVfObject(context, StubAds.title(StubCsj.NET, slot.codeId, i)));
            }
            listener.onVfListLoad(list);
        }, listener::onError, null);
    }

    public void loadNtExpressVn(VfSlot slot, NtExpressVfListener listener) {
        loadExpress(slot, listener);
    }

    public void loadItExpressVi(VfSlot slot, NtExpressVfListener listener) {
        loadExpress(slot, listener);
    }

    public void loadBnExpressVb(VfSlot slot, NtExpressVfListener listener) {
        loadExpress(slot, listener);
    }

    private void loadExpress(final VfSlot slot, final NtExpressVfListener listener) {
        StubCsj.answer(StubAds.TIMEOUT_MS, () -> {
            List<TTNtExpressObject> list = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                list.add(new TTNtExpressObject(context, slot, StubAds.title(StubCsj.NET, slot.codeId, i)));
            }
            listener.onNtExpressVnLoad(list);
        }, listener::onError, null);
    }

    public void loadSphVs(final VfSlot slot, final SphVfListener listener, int timeout) {
        StubCsj.answer(timeout > 0 ? timeout : StubAds.TIMEOUT_MS,
                () -> listener.onSphVsLoad(new TTSphObject(context, StubAds.title(StubCsj.NET, slot.codeId, 0))),
                listener::onError, listener::onTimeout);
    }

    public void loadFullVideoVs(final VfSlot slot, final FullScreenVideoAdListener listener) {
        StubCsj.answer(StubAds.TIMEOUT_MS, () -> {
            listener.onFullVideoVsLoad(new TTFullVideoObject(slot));
            listener.onFullVideoCached();
        }, listener::onError, null);
    }

    public void loadRdVideoVr(final VfSlot slot, final RdVideoVfListener listener) {
        StubCsj.answer(StubAds.TIMEOUT_MS, () -> {
            listener.onRdVideoVrLoad(new TTRdVideoObject(slot));
            listener.onRdVideoCached();
        }, listener::onError, null);
    }
}
