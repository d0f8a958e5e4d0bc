/*
 * The constructor installs both clients: page-finished events go to the onPageLoaded hook for
 * subclasses, and titles go to the title view once one is set.
 */
package com.zenreren.sdk.aip.adimpl;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * The web view of the SDK's pages: links open inside it (so back can walk its history) and the page
 * title goes to the title view.
 */
public class RewardWebView extends WebView {
    private TextView titleView;

    public RewardWebView(Context context) {
        super(context);
        // This client overrides no URL loading, so WebView keeps navigation in the view; replacing
        // it with setWebViewClient would also cut off onPageLoaded.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                onPageLoaded(url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title that arrives before setTitleView is called is dropped, not replayed
                // later.
                if (titleView != null && title != null) {
                    titleView.setText(title);
                }
            }
        });
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    protected void onPageLoaded(String url) {
    }
}
