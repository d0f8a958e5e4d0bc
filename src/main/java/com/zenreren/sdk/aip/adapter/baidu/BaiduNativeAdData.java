/*
 * Wraps a single Baidu NativeResponse as NativeAdData: the content getters pass straight through,
 * and the bind methods attach the response to the caller's view. Every bindView overload goes
 * through bindAdView. It stores the listener, sets up clicks, finds or builds an AdLayout around
 * the ad view and registers that layout with the response. When the caller binds with params
 * (paramBound), exposure is reported only after both the SDK's exposure callback and a showAdView
 * call have happened, in either order. Without params, the SDK callback reports exposure directly.
 * Both SDK click callbacks go to the loader and then the listener.
 */
package com.zenreren.sdk.aip.adapter.baidu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.ad.core.BaseAdHandler;
import com.zenreren.sdk.aip.request.FeedListRequest;
import com.zenreren.sdk.api.AdBundle;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.dl.AppDownloadConfirmListener;
import com.zenreren.sdk.api.feedlist.AdLayout;
import com.zenreren.sdk.api.feedlist.AdLoadListener;
import com.zenreren.sdk.api.feedlist.BindParameter;
import com.zenreren.sdk.api.feedlist.NativeAdData;
import com.zenreren.sdk.api.feedlist.NativeAdListener;
import com.zenreren.sdk.api.feedlist.NativeMediaAdDataAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BaiduNativeAdData extends NativeMediaAdDataAdapter implements View.OnClickListener, NativeAdData {
    public static final String LOG_TAG = "LLBDNTIVEADVIMPL" + "CC";

    /**
     * Set only by the first showAdView call made after a param binding, and never cleared.
     */
    public volatile boolean adViewShown = false;

    /**
     * Set by the first SDK exposure callback and never reset, so exposure is counted once per
     * instance.
     */
    public boolean exposed = false;
    /**
     * True after a bind with params or a BindParameter, false after the other overloads; each new
     * bind overwrites it.
     */
    public boolean paramBound = false;

    public NativeAdListener adListener;

    public AdLayout adLayout;

    /**
     * Replaced as a whole when a bind supplies a non-null map; a null map keeps the previous
     * entries.
     */
    public final HashMap<String, String> extraParams = new HashMap<>();
    public FeedListRequest adSource;
    public NativeResponse response;
    public String adId;
    public BaseAdHandler loader;


    public BaiduNativeAdData(NativeResponse response, FeedListRequest adSource, BaseAdHandler loader) {
        this.response = response;
        this.adSource = adSource;
        // Each wrapper gets its own random id.
        this.adId = UUID.randomUUID().toString();
        this.loader = loader;
    }

    @Override
    public String getDesc() {
        return response.getDesc();
    }

    @Override
    public String getIconUrl() {
        return response.getIconUrl();
    }

    @Override
    public List<String> getImageList() {
        return response.getMultiPicUrls();
    }

    @Override
    public String getImageUrl() {
        return response.getImageUrl();
    }

    @Override
    public String getTitle() {
        return response.getTitle();
    }

    @Override
    public boolean isAppAd() {
        // True only when the app version, publisher, privacy link and permission link are all
        // non-empty.
        if (isAppInfoComplete(response)) {
            return true;
        }
        return false;
    }

    @Override
    public int getDataSource() {
        return 0;
    }

    @Override
    public int getAdPatternType() {
        return 0;
    }

    @Override
    public int getAppStatus() {
        return 0;
    }

    @Override
    public void resume() {

    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public boolean load(AdLoadListener adLoadListener) {
        // Completes at once on the caller's thread.
        adLoadListener.onLoadCompleted();
        return true;
    }


    @Override
    public boolean showAdView() {
        AdLog.logDebug(LOG_TAG, "sav ssav = %s,sac = %s, aeed = %s", paramBound, adViewShown, exposed);
        // Before a param binding this returns false and leaves adViewShown unset, so a later call
        // can still succeed.
        if (!paramBound) {
            return false;
        }

        // Only the first call after a param binding can get past this point.
        if (adViewShown) {
            return false;
        }

        adViewShown = true;

        // Returns true only if the SDK exposure has already arrived. Otherwise onADExposed reports
        // it later, because it sees adViewShown set.
        if (exposed) {
            notifyExposed();
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void onClick(View view) {
        AppDownloadConfirmListener listener = adSource.getDownloadConfirmListener();
        // The flag is true only when the request holds the DEFAULT listener instance; this is an
        // identity check, not equals.
        response.handleClick(view, listener == AppDownloadConfirmListener.DEFAULT);
    }

    @Override
    public View bindView(View adParentView, ViewGroup.LayoutParams adViewLayoutParams,
                         FrameLayout.LayoutParams adlogoLayoutParams,
                         List<View> clickableViews, NativeAdListener nativeAdListener) {
        // Binds without params, so exposure is reported as soon as the SDK reports it.
        return bindAdView(adParentView, adViewLayoutParams, adlogoLayoutParams, clickableViews,
                null, nativeAdListener, false);
    }

    @Override
    public View bindView(View adParentView, ViewGroup.LayoutParams adViewLayoutParams,
                         FrameLayout.LayoutParams adlogoLayoutParams,
                         List<View> clickableViews, NativeAdListener nativeAdListener,
                         Map<String, String> params) {
        // A null map keeps the extras from the previous bind.
        if (params != null) {
            extraParams.clear();
            extraParams.putAll(params);
        }
        return bindAdView(adParentView, adViewLayoutParams, adlogoLayoutParams, clickableViews,
                null, nativeAdListener, true);
    }

    private View bindAdView(final View adParentView, ViewGroup.LayoutParams adViewLayoutParam,
                            FrameLayout.LayoutParams adlogoLayoutParams, List<View> clickableViews,
                            View closeSp, final NativeAdListener nativeAdListener, boolean sp) {
        AdLog.logDebug(LOG_TAG, "bind-sp1");
        this.paramBound = sp;
        this.adListener = nativeAdListener;

        // This default matters only when a new AdLayout is put in the ad view's old slot in its
        // parent.
        if (null == adViewLayoutParam) {
            adViewLayoutParam = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // clickableViews must not be null. Each view's existing click listener is replaced by this
        // object, which forwards clicks to the response.
        for (View view : clickableViews) {
            view.setOnClickListener(this);
        }

        // The ad view's parent must be a ViewGroup or null, or this cast throws.
        ViewGroup adParent = (ViewGroup) adParentView.getParent();
        boolean adViewHasParent = adParent != null;
        boolean adParentIsAdLayout = adViewHasParent && adParent instanceof AdLayout;

        // Use the ad view itself, an enclosing AdLayout, or wrap the ad view in a new AdLayout
        if (adParentView instanceof AdLayout) {
            AdLog.logIfEnabled(LOG_TAG, "BDBDV CCV AVL");
            this.adLayout = (AdLayout) adParentView;
        } else if (!adParentIsAdLayout) {
            adLayout = null;
            ViewParent curViewParent = adParentView.getParent();
            // The direct parent is already known not to be an AdLayout, so this checks further
            // ancestors. The loop stops at the first non-View parent, such as the window root.
            while (curViewParent != null && (curViewParent instanceof View)) {
                if (curViewParent instanceof AdLayout) {
                    adLayout = (AdLayout) curViewParent;
                    AdLog.logIfEnabled(LOG_TAG, "BDBDV CCV AVL3");
                    break;
                }
                curViewParent = curViewParent.getParent();
            }

            // Still null only when no ancestor is an AdLayout; a layout from an earlier binding
            // is not reused.
            if (adLayout == null) {
                AdLog.logIfEnabled(LOG_TAG, "BDBDV CCV AVL4");
                adLayout = new AdLayout(adParentView.getContext());
                // The index is read before removal so the new layout takes the ad view's exact
                // position among its siblings.
                int adViewIndex = adViewHasParent ? adParent.indexOfChild(adParentView) : -1;
                if (adViewHasParent) {
                    adParent.removeView(adParentView);
                }
                adLayout.addView(adParentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The AdLayout is inserted at the ad view's old index. Without a parent, the caller
                // must attach the returned layout.
                if (adViewHasParent) {
                    adParent.addView(adLayout, adViewIndex, adViewLayoutParam);
                }
            }

        } else {
            AdLog.logIfEnabled(LOG_TAG, "BDBDV CCV AVL2");
            this.adLayout = (AdLayout) adParent;
        }

        // The SDK tracks exposure and clicks on the AdLayout, not on the caller's view.
        response.registerViewForInteraction(adLayout, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposureFailed(int reason) {
                // A failed exposure is reported to the loader and to the listener from this bind;
                // exposed stays false.
                ErrorInfo error = new ErrorInfo(reason, "展示失败!");
                loader.reportError(error);
                nativeAdListener.onAdError(error);
            }

            @Override
            public void onADExposed() {
                AdLog.logDebug(LOG_TAG, "onADExposed(%s)", isExposed(BaiduNativeAdData.this));
                // Repeated SDK exposure callbacks are ignored once the first has been handled.
                if (isExposed(BaiduNativeAdData.this)) {
                    return;
                }
                setExposed(BaiduNativeAdData.this, true);

                // Covers a param binding where showAdView was called before the SDK exposure.
                if (isAdViewShown(BaiduNativeAdData.this)) {
                    triggerExposure(BaiduNativeAdData.this);
                }

                // Without a param binding, no showAdView call is waited for.
                if (!isParamBound(BaiduNativeAdData.this)) {
                    triggerExposure(BaiduNativeAdData.this);
                }
            }

            @Override
            public void onADStatusChanged() {
                //noop
            }

            @Override
            public void onAdClick() {
                AdLog.logDebug(LOG_TAG, "onADClicked");
                // Both kinds of click are reported in the same way.
                loader.reportClick();
                nativeAdListener.onADClicked();
            }

            @Override
            public void onAdUnionClick() {
                AdLog.logDebug(LOG_TAG, "onAdUnionClick");
                loader.reportClick();
                nativeAdListener.onADClicked();
            }
        });
        // If the ad view had no parent and a layout was created, the caller must attach this
        // returned layout.
        return adLayout;
    }

    @Override
    public View bindView(View adParentView, ViewGroup.LayoutParams adViewLayoutParams,
                         FrameLayout.LayoutParams adlogoLayoutParams, List<View> clickableViews,
                         View closeView, NativeAdListener nativeAdListener) {
        return bindAdView(adParentView, adViewLayoutParams, adlogoLayoutParams, clickableViews,
                closeView, nativeAdListener, false);
    }

    @Override
    public View bindView(BindParameter bindParameter) {
        // The BindParameter path always binds with params, so exposure waits for showAdView.
        View adParentView = bindParameter.getView();
        ViewGroup.LayoutParams adViewLayoutParams = bindParameter.getAdViewLayoutParams();
        FrameLayout.LayoutParams adlogoLayoutParams = bindParameter.getAdlogoLayoutParams();
        final List<View> clickableViews = bindParameter.getClickableViews();
        View closeSp = bindParameter.getClose();
        NativeAdListener nativeAdListener = bindParameter.getNativeAdListener();
        Map<String, String> map = bindParameter.getParams();
        if (map != null) {
            extraParams.clear();
            extraParams.putAll(map);
        }
        return bindAdView(adParentView, adViewLayoutParams, adlogoLayoutParams, clickableViews, closeSp, nativeAdListener, true);
    }

    @Override
    public void bindActivity(Activity activity) {
        AdLog.logDebug(LOG_TAG, "bindActivity %s", activity);
    }


    private boolean isAppInfoComplete(NativeResponse response) {
        return !TextUtils.isEmpty(response.getAppVersion()) && !TextUtils.isEmpty(
                response.getPublisher()) && !TextUtils.isEmpty(
                response.getAppPrivacyLink()) && !TextUtils.isEmpty(response.getAppPermissionLink());
    }

    /**
     * These static helpers give the anonymous listener in bindAdView access to this instance's
     * state.
     */
    public static boolean isExposed(BaiduNativeAdData self) {
        return self.exposed;
    }

    public static boolean isParamBound(BaiduNativeAdData self) {
        return self.paramBound;
    }

    public static boolean setExposed(BaiduNativeAdData self, boolean exposed) {
        return self.exposed = exposed;
    }

    public static boolean isAdViewShown(BaiduNativeAdData self) {
        return self.adViewShown;
    }

    public static void triggerExposure(BaiduNativeAdData self) {
        self.notifyExposed();
    }
    /**
     * Does nothing until bindAdView has set both the listener and the layout, so an exposure
     * before any bind is not reported.
     */
    private void notifyExposed() {
        if (adListener == null) {
            return;
        }
        if (adLayout == null) {
            return;
        }

        loader.reportExposure();
        adListener.onADExposed();
    }

    @Override
    public AdBundle getAdExtras() {
        // This ad offers no extras bundle.
        return null;
    }
}
