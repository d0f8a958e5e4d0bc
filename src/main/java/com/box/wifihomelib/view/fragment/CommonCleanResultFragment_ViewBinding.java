/*
 * Connects a CommonCleanResultFragment to its inflated layout. The constructor finds the feeds
 * container, the title and subtitle text views and the web view inside the source view and stores
 * them on the fragment's fields. unbind clears those fields again. The constructor needs the
 * layout to already exist, and each binding can be released only once.
 */
package com.box.wifihomelib.view.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.wifihomelib.R;

public class CommonCleanResultFragment_ViewBinding implements Unbinder {
    public CommonCleanResultFragment target;

    @UiThread
    public CommonCleanResultFragment_ViewBinding(CommonCleanResultFragment target, View source) {
        this.target = target;

        target.mClFeeds = Utils.findRequiredViewAsType(source, R.id.cl_feeds, "field 'mClFeeds'", ConstraintLayout.class);
        target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubtitle'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonCleanResultFragment target = this.target;
        // A second unbind finds target already null and throws, so the same binding must not be
        // released twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mClFeeds = null;
        target.mTvSubtitle = null;
        target.mTvTitle = null;
        target.mWebView = null;
    }
}
