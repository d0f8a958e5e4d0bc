/*
 * Carries everything needed to bind a native ad to the caller's views: the ad view, a close view,
 * the clickable views, layout params for the ad view and its logo, extra string params and a
 * listener. Callers set values through the Builder's chained setters and call build(), which
 * copies them onto a new BindParameter. When supperRootViewTag() was requested and a view is set,
 * build() also tags that view and records the container id in the params map.
 */
package com.zenreren.sdk.api.feedlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BindParameter {

    public View view;
    public boolean supperRootViewTag;
    public FrameLayout.LayoutParams adlogoLayoutParams;
    public ViewGroup.LayoutParams adViewLayoutParams;
    public View close;
    /**
     * Created eagerly so build() can always putAll into it; getParams() returns this same live
     * map, so changes made through it are seen by every later reader.
     */
    public Map<String, String> params = new HashMap<String, String>();
    public List<View> clickableViews;
    public NativeAdListener nativeAdListener;

    public ViewGroup.LayoutParams getAdViewLayoutParams() {
        return this.adViewLayoutParams;
    }

    public FrameLayout.LayoutParams getAdlogoLayoutParams() {
        return this.adlogoLayoutParams;
    }

    public List<View> getClickableViews() {
        return this.clickableViews;
    }

    public View getClose() {
        return this.close;
    }

    public NativeAdListener getNativeAdListener() {
        return this.nativeAdListener;
    }

    public Map<String, String> getParams() {
        return this.params;
    }

    public View getView() {
        return this.view;
    }

    public boolean isSupperRootViewTag() {
        return this.supperRootViewTag;
    }

    public static class Builder {
        /**
         * Public and mutable, so it may have been set to null by the time build() runs, which is
         * why build() checks it.
         */
        public Map<String, String> params;
        public List<View> clickableViews;
        public View view;
        public FrameLayout.LayoutParams adlogoLayoutParams;
        public ViewGroup.LayoutParams adViewLayoutParams;
        public View close;
        public NativeAdListener nativeAdListener;
        public boolean supperRootViewTag;

        public Builder() {
            this.params = new HashMap<String, String>();
        }

        /**
         * Each call makes a fresh BindParameter: params entries are copied into its own map, while
         * the views, layout params, clickable list and listener are shared by reference.
         */
        public BindParameter build() {
            BindParameter bindParameter = new BindParameter();
            bindParameter.view = this.view;
            bindParameter.adlogoLayoutParams = this.adlogoLayoutParams;
            bindParameter.adViewLayoutParams = this.adViewLayoutParams;
            bindParameter.close = this.close;
            if (this.params != null) {
                bindParameter.params.putAll(this.params);
            }

            bindParameter.clickableViews = this.clickableViews;
            bindParameter.nativeAdListener = this.nativeAdListener;
            // Runs only when the flag is set and a view exists. It clears the view's keyed tag
            // under NativeAdData.VALUE_ID_ADCONTAINER. Because it comes after putAll, it
            // overwrites any caller value for "sdk.interface.CLIENT_ID_ADCONTAINER" with that id
            // as a decimal string.
            if (this.supperRootViewTag && this.view != null) {
                this.view.setTag(NativeAdData.VALUE_ID_ADCONTAINER, null);
                bindParameter.params.put("sdk.interface.CLIENT_ID_ADCONTAINER", String.valueOf(NativeAdData.VALUE_ID_ADCONTAINER));
            }

            bindParameter.supperRootViewTag = this.supperRootViewTag;
            return bindParameter;
        }

        public Builder setAdViewLayoutParams(ViewGroup.LayoutParams adViewLayoutParams) {
            this.adViewLayoutParams = adViewLayoutParams;
            return this;
        }

        public Builder setAdlogoLayoutParams(FrameLayout.LayoutParams adlogoLayoutParams) {
            this.adlogoLayoutParams = adlogoLayoutParams;
            return this;
        }

        public Builder setClickableViews(List<View> clickableViews) {
            this.clickableViews = clickableViews;
            return this;
        }

        public Builder setCloseView(View close) {
            this.close = close;
            return this;
        }

        public Builder setNativeAdListener(NativeAdListener nativeAdListener) {
            this.nativeAdListener = nativeAdListener;
            return this;
        }

        /**
         * Merges rather than replaces. With {a=1} already set, setParams({a=2, b=3}) leaves {a=2,
         * b=3}; a null map is ignored.
         */
        public Builder setParams(Map<String, String> params) {
            if (params != null) {
                this.params.putAll(params);
            }

            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * Only raises the flag; the tagging happens in build(), so setView may be called before or
         * after this.
         */
        public Builder supperRootViewTag() {
            this.supperRootViewTag = true;
            return this;
        }
    }
}
