package com.bykv.vk.openvk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import stubads.StubAds;

/** Stand-in for the Pangle/CSJ SDK (no network; see stubads.StubAds): one template (express) ad, for feeds, banners and
 * interstitials. render() draws the plain ad and answers onRenderSuccess; on screen it reports onShow, a tap
 * onClicked; showInteractionExpressAd shows it as a dialog whose close button calls onDismiss. In a feed its
 * close button opens the app's dislike dialog, or answers the dislike callback. */
public class TTNtExpressObject implements TTNtObject {
    private final Context context;
    private final VfSlot slot;
    private final String title;
    private ExpressNtInteractionListener listener;
    private TTVfDislike.DislikeInteractionCallback dislikeCallback;
    private TTDislikeDialogAbstract dislikeDialog;
    private final DislikeInfo dislikeInfo = new DislikeInfo();
    private View view;
    private boolean shown;
    private Dialog page;

    public interface ExpressNtInteractionListener {
        void onClicked(View view, int type);

        void onShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface NtInteractionListener extends ExpressNtInteractionListener {
        void onDismiss();
    }

    TTNtExpressObject(Context context, VfSlot slot, String title) {
        this.context = context;
        this.slot = slot;
        this.title = title;
    }

    public void setExpressInteractionListener(ExpressNtInteractionListener l) {
        listener = l;
    }

    /**
     * The activity is ignored in this stub; the real SDK uses it to show its own dislike dialog.
     */
    public void setDislikeCallback(Activity activity, TTVfDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        dislikeDialog = dialog;
    }

    public DislikeInfo getDislikeInfo() {
        return dislikeInfo;
    }

    public void render() {
        StubAds.post(() -> {
            if (listener == null) return;
            if (view == null) {
                view = build(context, false);
            }
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
        });
    }

    public View getExpressNtView() {
        return view;
    }

    public void showInteractionExpressAd(Activity activity) {
        if (activity == null || page != null) return;
        page = StubAds.showPage(activity, build(activity, true), false);
    }

    public void destroy() {
        listener = null;
        if (page != null) {
            page.dismiss();
            page = null;
        }
    }

    private View build(Context ctx, final boolean dialog) {
        final int type = StubCsj.appAd() ? 4 : 3;
        View ad = StubAds.plainAdView(ctx, title, StubAds.desc(StubCsj.NET), StubCsj.COLOR);
        ad.setOnClickListener(v -> {
            if (listener != null) listener.onClicked(v, type);
        });
        TextView close = StubAds.button(ctx, "关闭");
        close.setOnClickListener(v -> {
            if (dialog) {
                page.dismiss();
                if (listener instanceof NtInteractionListener) ((NtInteractionListener) listener).onDismiss();
            } else if (dislikeDialog != null) {
                dislikeDialog.show();
            } else if (dislikeCallback != null) {
                // Unlike the real SDK, no list of reasons is shown: the first filter word is
                // reported as chosen at once.
                dislikeCallback.onShow();
                dislikeCallback.onSelected(0, dislikeInfo.getFilterWords().get(0).getName(), false);
            }
        });
        final View content = StubAds.withClose(ad, close);
        StubAds.onceShown(content, () -> {
            if (!shown && listener != null) {
                shown = true;
                listener.onShow(content, type);
            }
        });
        return content;
    }
}
