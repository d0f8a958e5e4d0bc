/*
 * Turns the parent's page-finished hook into a callback without the URL; the listener can be set
 * or cleared at any time, and null stops the callbacks.
 */
package com.zenreren.sdk.aip.adimpl;

import android.content.Context;

/**
 * A RewardWebView that tells its page listener when a page has loaded.
 */
public class AdWebView extends RewardWebView {
    public interface PageListener {
        void onPageLoaded();
    }

    private PageListener pageListener;

    public AdWebView(Context context) {
        super(context);
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    @Override
    protected void onPageLoaded(String url) {
        // Fires for every finished page, including later links opened inside the view.
        if (pageListener != null) {
            pageListener.onPageLoaded();
        }
    }
}
