/*
 * Builds ad views in code rather than from XML layouts: a feed-list container, a layout holding an
 * ad container plus a feedback slot, a splash skip overlay, an in-app browser with a title bar and
 * web view, and a media-view wrapper. Each factory takes a Context, either directly or from the
 * request, and returns its root without attaching it to any parent. Parts get fixed ids so they
 * can be found by id after inflation. Sizes given in dp are converted with dpToPx, so pixel sizes
 * depend on the screen density of the Context passed in.
 */
package com.zenreren.sdk.aip.ad.bid;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.wifihomelib.R;
import com.qq.e.ads.nativ.MediaView;
import com.zenreren.sdk.ad.core.TouchInterceptLayout;
import com.zenreren.sdk.aip.ui.ResourceUtils;
import com.zenreren.sdk.aip.request.BaseRequest;
import com.zenreren.sdk.aip.adimpl.AdWebView;
import com.zenreren.sdk.api.feedlist.AdLayout;

public class AdViewFactory {
    /**
     * Returns an AdLayout that is full width with wrap-content height, since -1 and -2 are the
     * MATCH_PARENT and WRAP_CONTENT constants.
     */
    public static View createAdLayout(BaseRequest request) {
        FrameLayout drawContent = new AdLayout(request.getContext());
        // Any lookup of this view must use the same id, R.id.clt_sdk_ad_layout.
        drawContent.setId(R.id.clt_sdk_ad_layout);
        FrameLayout.LayoutParams drawContentParams = new FrameLayout.LayoutParams(-1, -2);
        drawContent.setLayoutParams(drawContentParams);
        return drawContent;
    }

    /**
     * Builds a TouchInterceptLayout that fills its parent and has two children in add order: a
     * full-size FrameLayout for the ad content, then a wrap-content feedback FrameLayout. The
     * feedback slot is added last, so by default it draws above the content container.
     */
    public static TouchInterceptLayout createAdView(BaseRequest request) {
        TouchInterceptLayout mAdLayout = new TouchInterceptLayout(request.getContext());
        // Both createAdView and createAdLayout give their root the id R.id.clt_sdk_ad_layout, so a
        // lookup by that id finds either root.
        mAdLayout.setId(R.id.clt_sdk_ad_layout);
        RelativeLayout.LayoutParams adLayLoutParams = new RelativeLayout.LayoutParams(-1, -1);
        mAdLayout.setLayoutParams(adLayLoutParams);
        FrameLayout adViewContainer = new FrameLayout(request.getContext());
        adViewContainer.setId(R.id.clt_sdk_ad_view_container);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        adViewContainer.setLayoutParams(containerParams);
        mAdLayout.addView(adViewContainer);
        //create ic_feedback bt view
        FrameLayout mFeedbackLayout = new FrameLayout(request.getContext());
        mFeedbackLayout.setId(R.id.clt_sdk_feedback);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // ALIGN_PARENT_RIGHT only takes effect if the TouchInterceptLayout lays out its children
        // as a RelativeLayout does.
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mFeedbackLayout.setLayoutParams(relativeParams);
        mFeedbackLayout.setVisibility(View.VISIBLE);
        mAdLayout.addView(mFeedbackLayout);
        return mAdLayout;
    }

    /**
     * Builds a full-size FrameLayout holding a center-cropped ImageView behind a wrap-content
     * frame at the end edge, which holds the skip label. The parts carry the numeric ids 100000,
     * 100001 and 100002, and the caller must find them by these ids. The label starts as GONE, so
     * the caller must show it.
     */
    public static ViewGroup createSkipView(Context context) {
        FrameLayout mSkipRelativeLayout = new FrameLayout(context);
        ImageView ad_view_container = new ImageView(context);
        FrameLayout.LayoutParams relat = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ad_view_container.setId(100000);
        ad_view_container.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mSkipRelativeLayout.addView(ad_view_container, relat);
        FrameLayout mSkipFrameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams fra = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mSkipFrameLayout.setId(100001);
        fra.gravity = Gravity.END;
        TextView mSkipBtn = new TextView(context);
        // The label is 84 x 33 dp. At density 2.75 that becomes 231 x 91 px, because
        // 84*2.75+0.5=231.5 truncates to 231 and 33*2.75+0.5=91.25 truncates to 91.
        FrameLayout.LayoutParams skip = new FrameLayout.LayoutParams(dpToPx(context, 84), dpToPx(context, 33));
        skip.topMargin = dpToPx(context, 16);
        skip.bottomMargin = 0;
        skip.leftMargin = 0;
        skip.rightMargin = dpToPx(context, 6);
        // The background drawable is looked up by its resource name at runtime through
        // ResourceUtils, not through a compiled R id.
        mSkipBtn.setBackgroundResource(ResourceUtils.getDrawableId(context, "clt_sdk_dlt_skipbg"));
        mSkipBtn.setGravity(Gravity.CENTER);
        mSkipBtn.setId(100002);
        skip.gravity = Gravity.RIGHT;
        // The text is a hard-coded Chinese "skip" label, not a string resource.
        mSkipBtn.setText("跳过");
        mSkipBtn.setTextColor(Color.WHITE);
        mSkipBtn.setVisibility(View.GONE);
        mSkipFrameLayout.addView(mSkipBtn, skip);
        mSkipRelativeLayout.addView(mSkipFrameLayout, fra);
        return mSkipRelativeLayout;
    }

    /**
     * Builds a vertical LinearLayout with a 45 dp title bar on top and an AdWebView below it. The
     * title bar holds a back image 12 dp from the left, a hidden text view at the same left
     * position, a single-line centered title and a 1 dp divider along the bottom.
     */
    public static View createBrowserView(Context context) {
        LinearLayout linearLayout_about = new LinearLayout(context);
        linearLayout_about.setId(R.id.clt_sdk_browser_root);
        // Colors are looked up by resource name through ResourceUtils, just like the drawables.
        linearLayout_about.setBackgroundColor(ResourceUtils.getColorValue(context, "clt_sdk_colorid_api2_root_view"));
        linearLayout_about.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams params_linearLay = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout_about.setLayoutParams(params_linearLay);

        RelativeLayout relative_api2_title_bar = new RelativeLayout(context);
        relative_api2_title_bar.setId(R.id.clt_sdk_browser_title_bar);
        RelativeLayout.LayoutParams params_relative = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 45));
        relative_api2_title_bar.setLayoutParams(params_relative);

        ImageView imageView_api2 = new ImageView(context);
        imageView_api2.setId(R.id.clt_sdk_browser_back);
        imageView_api2.setScaleType(ImageView.ScaleType.CENTER);
        imageView_api2.setImageResource(ResourceUtils.getDrawableId(context, "clt_sdk_web_back"));
        RelativeLayout.LayoutParams params_api2 = new RelativeLayout.LayoutParams(
                dpToPx(context, 35), dpToPx(context, 40));
        params_api2.leftMargin = dpToPx(context, 12);
        params_api2.addRule(RelativeLayout.CENTER_VERTICAL);
        imageView_api2.setLayoutParams(params_api2);
        relative_api2_title_bar.addView(imageView_api2);

        TextView tv_back = new TextView(context);
        tv_back.setId(R.id.clt_sdk_browser_skip);
        tv_back.setTextSize(15);
        tv_back.setTextColor(ResourceUtils.getColorValue(context, "clt_sdk_colorid_api2_ad_title"));
        RelativeLayout.LayoutParams params_text = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_text.leftMargin = dpToPx(context, 12);
        params_text.addRule(RelativeLayout.CENTER_VERTICAL);
        tv_back.setLayoutParams(params_text);
        // This view starts hidden and shares the back image's left margin and vertical centering.
        tv_back.setVisibility(View.GONE);
        relative_api2_title_bar.addView(tv_back);

        TextView tv_title = new TextView(context);
        tv_title.setId(R.id.clt_sdk_browser_title);
        tv_title.setTextColor(ResourceUtils.getColorValue(context, "clt_sdk_colorid_api2_ad_title"));
        tv_title.setTextSize(18);
        tv_title.setSingleLine(true);
        RelativeLayout.LayoutParams params_tv_title = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The back image ends 12+35=47 dp from the left, so the 50 dp side margins keep the
        // centered title from running under it.
        params_tv_title.leftMargin = dpToPx(context, 50);
        params_tv_title.rightMargin = dpToPx(context, 50);
        params_tv_title.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv_title.setLayoutParams(params_tv_title);
        relative_api2_title_bar.addView(tv_title);

        View view_api2_bottom = new View(context);
        RelativeLayout.LayoutParams params_view = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 1));
        params_view.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view_api2_bottom.setLayoutParams(params_view);
        view_api2_bottom.setBackgroundColor(ResourceUtils.getColorValue(context, "clt_sdk_colorid_api2_view"));
        relative_api2_title_bar.addView(view_api2_bottom);
        linearLayout_about.addView(relative_api2_title_bar);

        WebView webview_about = new AdWebView(context);
        webview_about.setId(R.id.clt_sdk_browser_web);
        // The web view is MATCH_PARENT in both directions, so inside the vertical LinearLayout it
        // takes the height left below the 45 dp title bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webview_about.setLayoutParams(layoutParams);
        linearLayout_about.addView(webview_about);

        return linearLayout_about;
    }

    /**
     * Wraps a com.qq.e.ads MediaView in a vertical LinearLayout with a white background. The
     * layout fills its parent, and the MediaView is its only child and fills it in turn.
     */
    public static View createMediaView(Context context) {
        LinearLayout mAdViewLayout = new LinearLayout(context);
        mAdViewLayout.setId(R.id.clt_sdk_media_layout);
        mAdViewLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mAdViewLayout.setLayoutParams(params);
        mAdViewLayout.setBackgroundColor(ResourceUtils.getColorValue(context, "clt_sdk_text_white"));

        MediaView adMediaView = new MediaView(context);
        adMediaView.setId(R.id.clt_sdk_media_view);
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        adMediaView.setLayoutParams(mediaParams);
        mAdViewLayout.addView(adMediaView);
        return mAdViewLayout;
    }

    /**
     * Multiplies by the display density and adds 0.5 before the int cast, which rounds positive
     * results to the nearest pixel. For example, 6 dp at density 2.75 gives 16.5+0.5=17.0, which
     * becomes 17. For negative input the cast truncates toward zero instead.
     */
    public static int dpToPx(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * This is the inverse of dpToPx with the same rounding. For example, 231 px at density 2.75
     * gives 84.0+0.5, which becomes 84.
     */
    public static int pxToDp(Context context, float pxVal) {
        return (int) (pxVal / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
