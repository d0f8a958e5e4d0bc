package com.zenreren.adsdk.callback;

import androidx.fragment.app.Fragment;

/**
 * Kuaishou content page: onLoadSuccess hands over the page's fragment for the caller to host.
 */
public interface IXzKsContentPageAdListener {
    void onLoadStart();

    void onLoadFinish();

    void onLoadError(String errorMsg);

    void onLoadSuccess(Fragment fragment);
}
