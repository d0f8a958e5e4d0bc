package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import stubads.StubAds;

/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a template feed ad. getFeedView gives the plain ad
 * view and reports onAdShow; a click on it reports onAdClicked.
 */
public class KsFeedAd {
    private final long posId;
    private AdInteractionListener listener;

    KsFeedAd(long posId) {
        this.posId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdShow();
            }
        });
        return StubAds.view(context, "Kuaishou feed ad " + posId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked();
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        /**
         * The plain view has no dislike control here, so this never fires.
         */
        void onDislikeClicked();
    }
}
