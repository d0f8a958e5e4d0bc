/*
 * Wraps one loaded unified native ad as the SDK's NativeAdData: it exposes the ad's text and image
 * fields, preloads video on demand, and binds the ad into the caller's view tree. Binding wraps
 * the caller's view in a NativeAdContainer inside an AdLayout, registers the click views and an
 * event listener with the ad, and returns the AdLayout. Exposure reaches the caller's listener and
 * the parent handler through exposeIfReady, gated by three flags: bound2 (the bind asked for
 * show-gated exposure), viewShown (showAdView has run) and exposed2 (the ad SDK reported
 * exposure). recycle destroys the wrapped ad and resets those flags.
 */
package com.zenreren.sdk.aip.feed.express;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.ad.core.BaseAdHandler;
import com.zenreren.sdk.aip.download.confirm.DownloadConfirmRegistrar;
import com.zenreren.sdk.aip.request.FeedListRequest;
import com.zenreren.sdk.api.AdBundle;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.feedlist.AdLayout;
import com.zenreren.sdk.api.feedlist.AdLoadListener;
import com.zenreren.sdk.api.feedlist.BindParameter;
import com.zenreren.sdk.api.feedlist.NativeAdData;
import com.zenreren.sdk.api.feedlist.NativeAdListener;
import com.zenreren.sdk.api.feedlist.NativeAdListenerExt;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdtNativeAdData extends GdtMediaAdDataAdapter implements AdLoadListener, NativeAdData {

    public static final String TAG = "LLGDTSTTNAD";
    public View boundView;
    /**
     * Held weakly so this object does not keep the activity alive; getActivity returns null once
     * the activity is collected.
     */
    public WeakReference<Activity> activityRef;
    public NativeUnifiedADData adData;
    /**
     * Held weakly so a pending preload does not keep the caller's listener alive; getLoadListener
     * substitutes AdLoadListener.EMPTY when the reference is missing or collected.
     */
    public volatile WeakReference<AdLoadListener> loadListenerRef;
    public volatile boolean loaded = false;
    /**
     * The bind overloads that receive a non-null map replace the whole content, they do not merge
     * into it.
     */
    public final HashMap<String, String> params = new HashMap<>();
    public AdLayout adLayout;
    public NativeAdListener adListener;
    /**
     * Set only by showAdView and cleared only by recycle, so showAdView can succeed at most once
     * per bind cycle.
     */
    public volatile boolean viewShown = false;
    public boolean exposed2 = false;
    /**
     * True only when the latest bind came through an overload that passes spshow as true, which
     * defers exposure until showAdView.
     */
    public boolean bound2 = false;
    /**
     * Tag used to find the NativeAdContainer again when a later bind is given an AdLayout.
     */
    public String containerTag = "GDT_ADCONTAINER";
    public BaseAdHandler parentAdapter;
    public FeedListRequest feedRequest;


    public GdtNativeAdData(NativeUnifiedADData nativeUnifiedADData, FeedListRequest request,BaseAdHandler parentAdapter) {
        super(nativeUnifiedADData, request);
        this.adData = nativeUnifiedADData;
        this.parentAdapter = parentAdapter;
        this.feedRequest = request;
    }

    @Override
    public void bindActivity(Activity activity) {
        AdLog.logDebug(TAG, "bindActivity %s", activity);
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public View bindView(View container, ViewGroup.LayoutParams params, FrameLayout.LayoutParams logoLayoutParams, List<View> clickViews, NativeAdListener listener) {
        return bindInternal(container, params, logoLayoutParams, clickViews, null, listener,false);
    }

    @Override
    public int getAdPatternType() {
        return adData.getAdPatternType();
    }

    @Override
    public String getDesc() {
        return adData.getDesc();
    }

    @Override
    public String getIconUrl() {
        return adData.getIconUrl();
    }

    @Override
    public List<String> getImageList() {
        return adData.getImgList();
    }

    @Override
    public String getImageUrl() {
        return adData.getImgUrl();
    }

    @Override
    public String getTitle() {
        return adData.getTitle();
    }

    @Override
    public boolean isAppAd() {
        return adData.isAppAd();
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public boolean load(AdLoadListener listener) {
        AdLog.logDebug(TAG, "load(%s,%s)", getTitle(), isLoaded());
        if (listener == null) {
            return false;
        }
        if (isVideoAd() && !isLoaded()) {
            // The EMPTY listener is not stored, so getLoadListener keeps falling back to EMPTY; a
            // later call with a real listener replaces the stored reference.
            if (listener != AdLoadListener.EMPTY) {
                loadListenerRef = new WeakReference<AdLoadListener>(listener);
            }
            // Passes this object to the preloader as the AdLoadListener; onLoadCompleted and
            // onLoadError below are the AdLoadListener methods of this class.
            FeedVideoPreloader.preload(adData, this);
            AdLog.log(TAG, "pladvi aer = "+isLoaded());
            return true;
        } else {
            listener.onLoadCompleted();
            return false;
        }
    }

    @Override
    public void onLoadCompleted() {
        AdLoadListener adLoadListener = getLoadListener();
        AdLog.logDebug(TAG, "onLoadCompleted(%s,%s)", getTitle(), adLoadListener != null);
        loaded = true;
        adLoadListener.onLoadCompleted();
    }

    @Override
    public void onLoadError(ErrorInfo errorInfo) {
        AdLoadListener adLoadListener = getLoadListener();
        AdLog.logDebug(TAG, "onLoadCompleted(%s,%s,%s)", getTitle(), errorInfo.getCode(), errorInfo.getMessage());
        adLoadListener.onLoadError(errorInfo);
    }


    @Override
    public boolean recycle() {
        AdLog.logDebug(TAG, "recycle(%s)", getTitle());
        super.recycle();
        if (adData != null) {
            adData.destroy();
        }
        exposed2 = false;
        viewShown = false;
        bound2 = false;
        return false;
    }

    @Override
    public void resume() {
        adData.resume();
    }

    @Override
    public boolean showAdView() {
        AdLog.logDebug(TAG, "SAV SSAV = %s,SAC = %s, AEED = %s", bound2, viewShown, exposed2);
        if (!bound2) {
            return false;
        }
        if (viewShown) {
            return false;
        }
        viewShown = true;
        if (exposed2) {
            exposeIfReady();
            return true;
        }
        return false;
    }

    /**
     * Both the caller's listener and the AdLayout must have been set by a bind; if either is
     * missing, nothing is reported, not even to the parent handler.
     */
    private void exposeIfReady() {
        if (adListener != null && adLayout != null) {
            adListener.onADExposed();
            if (parentAdapter != null) {
                parentAdapter.reportExposure();
            }
        }

    }

    public AdLoadListener getLoadListener() {
        if (loadListenerRef == null) {
            return AdLoadListener.EMPTY;
        }
        AdLoadListener adLoadListener = loadListenerRef.get();
        return adLoadListener == null ? AdLoadListener.EMPTY : adLoadListener;
    }

    @Override
    public View bindView(View view, ViewGroup.LayoutParams layoutParams, FrameLayout.LayoutParams logoLayoutParams, List<View> clickViews, NativeAdListener listener, Map<String, String> map) {
        if (map != null) {
            this.params.clear();
            this.params.putAll(map);
        }
        return bindInternal(view, layoutParams, logoLayoutParams, clickViews, null, listener,true);
    }


    public Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        } else {
            return null;
        }
    }

    /**
     * A null view returns null before any field changes. Otherwise spshow becomes bound2, and cv
     * is only stored. A view that is already an AdLayout is reused. Any other view is moved into a
     * NativeAdContainer inside an AdLayout, and that AdLayout takes the view's old place in its
     * parent.
     */
    private View bindInternal(View view, ViewGroup.LayoutParams layoutParams, FrameLayout.LayoutParams logoLayoutParams, List<View> clickViews, View cv, NativeAdListener nativeAdListener,boolean spshow) {

        AdLog.logDebug(TAG, "bind-sp1");
        // These params are used only when a new AdLayout is put into the view's old parent.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (view == null) {
            return null;
        }
        bound2 = spshow;
        adListener = nativeAdListener;
        boundView = cv;
        AdLog.logDebug(TAG,"spshow = %s,cv = %s",spshow,cv==null?"":cv);
        final Context activityContext = view.getContext();
        View containerView = view;
        NativeAdContainer realAdContainer;
        //处理一下传递两个不同view的问题
        ViewGroup parent = (ViewGroup) view.getParent();
        // The container is looked up by tag first, then taken from the first child if that child
        // is a NativeAdContainer; if neither matches, realAdContainer stays null and is passed on
        // as null.
        if (view instanceof AdLayout) {
            AdLog.log(TAG, "GDTBDV CCV AVL");
            adLayout = (AdLayout) view;
            realAdContainer = (NativeAdContainer) adLayout.findViewWithTag(containerTag);
            if (realAdContainer == null && adLayout.getChildCount() > 0) {
                View firstView = adLayout.getChildAt(0);
                if (firstView != null && firstView instanceof NativeAdContainer) {
                    realAdContainer = (NativeAdContainer) firstView;
                }
            }
        } else {
            AdLog.log(TAG, "GDTBDV CCV AVL2");
            // When the caller passes the child of a container, the code steps up one level, so the
            // container itself is moved and the grandparent becomes the parent.
            if (parent != null && parent instanceof NativeAdContainer) {
                AdLog.log(TAG, "GDTBDV CCV AVL3");
                containerView = parent;
                parent = (ViewGroup) parent.getParent();
            }
            boolean isSameParent = false;
            if (parent != null) {
                isSameParent = parent instanceof AdLayout;
            }
            if (parent != null) {
                AdLog.log(TAG, "GDTBDV CCV HPART");
            }
            // A parent that is already an AdLayout means an earlier bind wrapped this view;
            // reusing that parent avoids nesting another layer on a rebind.
            if (isSameParent) {
                AdLog.log(TAG, "gdtbDV CCV HPART AVl");
                adLayout = (AdLayout) parent;
            } else {
                adLayout = new AdLayout(view.getContext());
            }

            if (containerView instanceof NativeAdContainer) {
                AdLog.log(TAG, "GDTBSP1 = " + isSameParent);
                // A view can have only one parent, so it is removed from its old one before it is
                // added to the new AdLayout.
                if (!isSameParent) {
                    if (parent != null) {
                        parent.removeView(containerView);
                    }
                    adLayout.addView(containerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                containerView.setTag(containerTag);
                realAdContainer = (NativeAdContainer) containerView;
            } else {
                // A plain view gets a new NativeAdContainer, tagged so that a later bind given
                // this AdLayout can find it.
                AdLog.log(TAG, "GDTBSP2");
                if (parent != null) {
                    parent.removeView(containerView);
                }
                realAdContainer = new NativeAdContainer(view.getContext());
                realAdContainer.setTag(containerTag);
                adLayout.addView(realAdContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                realAdContainer.addView(containerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // With no parent, the returned AdLayout is left detached, and the caller has to add it
            // to the view tree.
            if (parent != null) {
                if (!isSameParent) {
                    parent.addView(adLayout, layoutParams);
                }
            }
        }
        // The ad is bound only after the container tree is complete, and the AdLayout returned
        // here is the view the caller should keep.
        attachNativeAd(logoLayoutParams, clickViews, nativeAdListener, activityContext, realAdContainer, adLayout);
        AdLog.logDebug(TAG, "bind-sp2");
        return adLayout;
    }

    @Override
    public View bindView(View view, ViewGroup.LayoutParams layoutParams, FrameLayout.LayoutParams logoLayoutParams, List<View> clickViews, View closeView, NativeAdListener listener) {
        // Same as the first bindView, plus a close view; exposure is not show-gated.
        return bindInternal(view, layoutParams, logoLayoutParams, clickViews, closeView, listener,false);
    }

    @Override
    public View bindView(BindParameter bindParameter) {
        View view = bindParameter.getView();
        ViewGroup.LayoutParams layoutParams = bindParameter.getAdViewLayoutParams();
        FrameLayout.LayoutParams logoLayoutParams = bindParameter.getAdlogoLayoutParams();
        List<View> clickViews = bindParameter.getClickableViews();
        View cv = bindParameter.getClose();
        NativeAdListener listener = bindParameter.getNativeAdListener();
        Map<String, String> map = bindParameter.getParams();
        if (map != null) {
            this.params.clear();
            this.params.putAll(map);
        }


        return bindInternal(view, layoutParams, logoLayoutParams, clickViews, cv, listener,true);
    }

    /**
     * Binds straight into a container the caller already built; adLayout is not set here, so
     * exposeIfReady reports only if an earlier bind set it.
     */
    public void bindNativeView(FrameLayout.LayoutParams logoLayoutParams, List<View> clickViews, final NativeAdListener nativeAdListener, final Context activityContext, final NativeAdContainer realAdContainer) {
        attachNativeAd(logoLayoutParams, clickViews, nativeAdListener, activityContext, realAdContainer, null);

    }

    /**
     * Clicks, errors, exposure and status changes go to the given listener, which is called
     * without a null check. Clicks and errors also go to the parent handler directly, and exposure
     * reaches it through exposeIfReady.
     */
    public void attachNativeAd(FrameLayout.LayoutParams logoLayoutParams, List<View> clickViews, final NativeAdListener nativeAdListener, final Context activityContext, final NativeAdContainer realAdContainer, final AdLayout layout) {
        adData.bindAdToView(activityContext, realAdContainer, logoLayoutParams, clickViews);
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADClicked() {
                AdLog.logDebug(TAG, "onADClicked(%s)", getTitle());
                nativeAdListener.onADClicked();
                if (parentAdapter != null) {
                    parentAdapter.reportClick();
                }
            }

            @Override
            public void onADError(AdError error) {
                AdLog.logDebug(TAG, "onADError(%s,%s,%s)", getTitle(), error.getErrorCode(), error.getErrorMsg());
                ErrorInfo errorInfo = new ErrorInfo(error.getErrorCode(), error.getErrorMsg());
                nativeAdListener.onAdError(errorInfo);
                if (parentAdapter != null) {
                    parentAdapter.reportError(errorInfo);
                }
            }

            @Override
            public void onADExposed() {
                AdLog.logDebug(TAG, "onADExposed(%s)", getTitle());
                // A new registrar is created on each exposure to register the download
                // confirmation for this request and ad.
                DownloadConfirmRegistrar downloadConfirmRegistrar = new DownloadConfirmRegistrar();
                downloadConfirmRegistrar.registerListener(feedRequest, adData);
                exposed2 = true;
                AdLog.log(TAG, "sac = " + viewShown + " , ssav = " + bound2);
                // Exposure is reported now if showAdView already ran or if the bind was not
                // show-gated; otherwise it waits until showAdView finds exposed2 set.
                if (viewShown) {
                    exposeIfReady();
                }
                if (!bound2) {
                    exposeIfReady();
                }
            }

            @Override
            public void onADStatusChanged() {
                // Only listeners implementing NativeAdListenerExt get status updates, and download
                // progress is forwarded only when the status equals 4.
                if (nativeAdListener instanceof NativeAdListenerExt) {
                    ((NativeAdListenerExt) nativeAdListener).onADStatusChanged(adData.getAppStatus());
                    if (adData.getAppStatus() == 4) {
                        ((NativeAdListenerExt) nativeAdListener).onLoadApkProgress(adData.getProgress());
                    }
                }
            }
        });
    }

    @Override
    public AdBundle getAdExtras() {
        // Always returns null, so callers get no extras from this ad type.
        return null;
    }

    @Override
    public int getDataSource() {
        return 0;
    }
}
