package com.bykv.vk.openvk;

import android.view.View;

/** Stand-in for the Pangle/CSJ SDK (no network; see stubads.StubAds): a native ad and its interaction callbacks. */
public interface TTNtObject {
    interface AdInteractionListener {
        void onClicked(View view, TTNtObject ad);

        void onCreativeClick(View view, TTNtObject ad);

        void onShow(TTNtObject ad);
    }
}
