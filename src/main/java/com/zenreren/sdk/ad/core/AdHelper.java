/*
 * Static view helpers for the ad flow. Density conversions go to AdViewFactory, and screen metrics
 * come from the current display metrics. Of the two attachAdView overloads, the first builds the
 * splash container from an AdForm. The second is called later, once an ad view has been added, to
 * raise that view and show the container.
 */
package com.zenreren.sdk.ad.core;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.wifihomelib.R;
import com.zenreren.sdk.aip.ad.bid.AdViewFactory;
import com.zenreren.sdk.api.AdForm;

/**
 * Screen sizes and the splash container.
 */
public class AdHelper {

    /**
     * Builds the splash container of a form: the ad area (clt_sdk_viewid_ad_container), the skip text
     * (clt_sdk_viewid_skip_ad_txt, hidden until a handler shows it) and, on top, the caller's own skip
     * view with its layout params.
     */
    public static ViewGroup attachAdView(AdForm form) {
        Context context = form.getActivity();
        TouchInterceptLayout layout = new TouchInterceptLayout(context);
        FrameLayout adContainer = new FrameLayout(context);
        adContainer.setId(R.id.clt_sdk_viewid_ad_container);
        // Added first, so it sits lowest in drawing order, under the skip text and the caller's
        // skip view.
        layout.addView(adContainer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(context);
        skip.setId(R.id.clt_sdk_viewid_skip_ad_txt);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setGravity(Gravity.CENTER);
        skip.setBackgroundResource(R.drawable.clt_sdk_dlt_skipbg);
        // GONE rather than INVISIBLE, so it takes no layout space and gets no touches until a
        // handler shows it.
        skip.setVisibility(View.GONE);
        // 84 x 33 dp pinned top-right, 16 dp from the top and 6 dp from the right; at density 3.0
        // that is 252 x 99 px.
        RelativeLayout.LayoutParams skipParams = new RelativeLayout.LayoutParams(dpToPx(context, 84), dpToPx(context, 33));
        skipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skipParams.topMargin = dpToPx(context, 16);
        skipParams.rightMargin = dpToPx(context, 6);
        layout.addView(skip, skipParams);
        View skipContainer = form.getSkipContainer();
        // Added only when it has no parent, because addView throws IllegalStateException for a
        // child that already has one; a view already in another layout stays there.
        if (skipContainer != null && skipContainer.getParent() == null) {
            ViewGroup.LayoutParams params = form.getSkipContainerLayoutParams();
            // Falls back to the skip text's own params, so the caller's view lands in the same
            // top-right spot.
            layout.addView(skipContainer, params != null ? params : skipParams);
        }
        return layout;
    }

    /**
     * Readies a splash container whose ad view was just added: that view goes to the front and the
     * container shows.
     */
    public static void attachAdView(TouchInterceptLayout container) {
        // Guards an empty container, where getChildAt(-1) would give null.
        if (container.getChildCount() > 0) {
            container.getChildAt(container.getChildCount() - 1).bringToFront();
        }
        container.setVisibility(View.VISIBLE);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidthDp(Context context) {
        return AdViewFactory.pxToDp(context, getScreenWidth(context));
    }

    public static int dpToPx(Context context, int dp) {
        return AdViewFactory.dpToPx(context, dp);
    }

    /**
     * Same result as dpToPx; both names call AdViewFactory.dpToPx.
     */
    public static int dp2px(Context context, int dp) {
        return AdViewFactory.dpToPx(context, dp);
    }

    /**
     * Returns an id unique among generateViewId results and clear of aapt resource ids.
     */
    public static int generateId() {
        return View.generateViewId();
    }

    /** Configuration.ORIENTATION_PORTRAIT or _LANDSCAPE. */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
