/*
 * Wraps a single bid item from a BidResponse as NativeAdData that an app reads and attaches to its
 * own views. A bindView call finds or creates an AdLayout around the app's container, registers
 * this object as its draw listener and routes the given views' clicks here, so redraws drive
 * exposure tracking and clicks drive reporting through ClickHandler. In automatic mode exposure is
 * reported at the first visible draw; in manual mode it needs both a visible draw and a showAdView
 * call, in either order. Video and media members are empty or return fixed defaults.
 */
package com.zenreren.sdk.aip.feedlist.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.zenreren.sdk.aip.ad.bid.BidResponse;
import com.zenreren.sdk.aip.ad.bid.ClickHandler;
import com.zenreren.sdk.aip.request.BaseRequest;
import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.api.AdBundle;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.feedlist.AdBaseLayout;
import com.zenreren.sdk.api.feedlist.AdLayout;
import com.zenreren.sdk.api.feedlist.AdLoadListener;
import com.zenreren.sdk.api.feedlist.BindParameter;
import com.zenreren.sdk.api.feedlist.MediaAdView;
import com.zenreren.sdk.api.feedlist.NativeAdData;
import com.zenreren.sdk.api.feedlist.NativeAdListener;
import com.zenreren.sdk.api.feedlist.NativeAdMediaListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeFeedAd implements View.OnClickListener, AdBaseLayout.OnDrawListener, AdLoadListener, NativeAdData {
    /**
     * Set by each bind; onDraw reads its visibility, and reportExposure does nothing while it is
     * null.
     */
    public AdLayout adLayout;
    /**
     * Set by load; volatile so a read on another thread sees the update.
     */
    public volatile boolean loaded = false;

    /**
     * Cleared and refilled, not merged, by the bind variants that receive a non-null map.
     */
    public final HashMap<String, String> extras = new HashMap<String, String>();
    /**
     * The bid item supplying title, text and images; getImageList requires its image block to be
     * non-null.
     */
    public BidResponse.BidItem callback;
    /**
     * The whole response, given to ClickHandler for both exposure and click reports.
     */
    public BidResponse adResponse;
    public ClickHandler clickHandler = new ClickHandler();
    public View contentView;
    /**
     * Held weakly so this ad does not keep an Activity from being garbage collected.
     */
    public WeakReference<Activity> activityRef;


    /**
     * Set by the first showAdView call in manual mode, telling onDraw that the app has already
     * asked to show the ad.
     */
    public volatile boolean showRequested = false;
    /**
     * Set at the first draw where the layout is visible and shown; every later draw returns early.
     */
    public boolean exposed = false;
    /**
     * True when bound through a variant that takes extras or a BindParameter; exposure then waits
     * for showAdView.
     */
    public boolean manualShow = false;
    public BaseRequest session;
    public boolean recycled = false;
    public NativeAdListener listener;

    public static final String TAG = "APISTTNAD";

    public NativeFeedAd(BidResponse adResponse, BidResponse.BidItem item) {
        this.adResponse = adResponse;
        this.callback = item;
        this.session = adResponse.request;
    }


    /**
     * If no bind has supplied a listener, nothing is reported, yet onDraw has already set exposed,
     * so no later draw retries.
     */
    private void reportExposure() {

        if(listener!=null && adLayout!=null){
            clickHandler.reportExposure(adResponse);
            listener.onADExposed();
        }

    }

    /**
     * Returns null when bindActivity was never called or the Activity has been collected.
     */
    public Activity getActivity(){
        WeakReference<Activity> aref = this.activityRef;
        Activity ac;
        if(aref != null) ac = aref.get();
        else {
            ac = null;
        }
        return ac;
    }

    @Override
    public void bindActivity(Activity ac){
        this.activityRef = new WeakReference<Activity>(ac);
    }

    /**
     * Binds in automatic mode with no skip view, so exposure is reported on the first visible
     * draw.
     */
    @Override
    public View bindView(final View container, final ViewGroup.LayoutParams adViewLayoutParams, final FrameLayout.LayoutParams adlogoLayoutParams, final List<View> clickableViews, final NativeAdListener listener) {
        return this.bindInternal(container, adViewLayoutParams, adlogoLayoutParams, clickableViews, null, listener, false);
    }


    /**
     * Returns an empty string, not null, when the bid item has no text block; getTitle does the
     * same.
     */
    public String getDesc() {
        BidResponse.BidText txt = this.callback.text;
        return txt != null? txt.text:"";
    }

    public List<String> getImageList() {
        List<String> imageUrls = new ArrayList<String>();
        List<BidResponse.BidImage> list= this.callback.image.images;
        // A null or empty images list yields an empty result rather than null, keeping the bid
        // item's image order.
        if(list != null && list.size() > 0){
            int i = 0;
            for(int len = list.size(); i < len; ++i) {
                BidResponse.BidImage b3= list.get(i);
                imageUrls.add(b3.url);
            }
        }

        return imageUrls;

    }

    public String getImageUrl() {
        List<String> list = this.getImageList();
        // The first image URL, or an empty string when the item has no images.
        return list.size() > 0?list.get(0):"";
    }

    public String getIconUrl() {
        return null;
    }

    public String getTitle() {

        BidResponse.BidText txt = this.callback.text;

        return txt != null ? txt.title : "";

    }

    public String getSource(){
        return "";
    }

    @Override
    public boolean isAppAd() {

        return this.callback.isDownload();

    }


    public int getDataSource() {
        return 0;
    }

    public AdBundle getAdExtras() {
        return null;
    }

    public int getMediaHeight() {
        return 0;
    }

    public int getMediaWidth() {
        return 0;
    }

    public int getAdPatternType() {
        return 0;
    }

    public int getVideoDuration() {
        return 0;
    }

    public int getVideoCurrentPosition() {
        return 0;
    }

    public boolean isVideoAd() {
        return false;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public boolean isRecycled() {
        return this.recycled;
    }

    @Override
    public boolean load(AdLoadListener listener) {

        listener.onLoadCompleted();

        loaded = true;

        return true;
    }

    public void startVideo() {

    }

    public void pauseVideo() {

    }

    public void resumeVideo() {

    }

    public void stopVideo() {

    }

    public void setVideoMute(boolean isMute) {

    }

    /**
     * Needs a prior bind to have set listener. The app is told of the click first, then
     * ClickHandler handles it for this response; its status callbacks are ignored.
     */
    public void onClick(View view) {

        AdLog.logDebug(TAG, "onADClicked");
        listener.onADClicked();

        this.clickHandler.handleClick(this.adResponse, new ClickHandler.ClickCallback() {
            @Override
            public void onSuccess(int statusCode) {

            }

            @Override
            public void onFailure(int statusCode) {

            }
        });

    }

    /**
     * 回调，视图重绘后回调
     *      判断，曝光不能出现2次
     *      是否手动展示，false直接曝光，true等showAdView的调用
     */
    public void onDraw(View view) {

        // Trace: automatic bind, first visible draw sets exposed and reports. Manual bind, draw
        // before showAdView: exposed is set but neither branch reports, and showAdView reports
        // later. Manual bind after showAdView: the showRequested branch reports.
        AdLog.logDebug(TAG, "onADExposed(%s)", exposed);

        if (exposed)
            return;

        boolean ISVI, ISWN;

        // Both checks are kept: getVisibility covers only the layout itself, while isShown also
        // needs every ancestor visible and the view attached.
        ISVI = this.adLayout.getVisibility() == View.VISIBLE;
        ISWN = this.adLayout.isShown();

        AdLog.logDebug(TAG, "ISVI = %s,ISWN = %s", ISVI, ISWN);

        if (ISVI && ISWN) {
            exposed = true;

            if (showRequested) {
                reportExposure();
            }

            if (!manualShow) {
                reportExposure();
            }

        }
    }

    @Override
    public void onLoadCompleted() {

    }

    @Override
    public void onLoadError(ErrorInfo info) {

    }

    @Override
    public boolean recycle() {

        this.recycled = true;
        return true;
    }

    /**
     * 展示广告视图
     *      SSAV是否进入手动展示
     *      SAC 调用展示 showAdView
     *      AEED 是否已经曝光
     */

    @Override
    public boolean showAdView() {

        // Returns true only when this call itself reports the exposure: manual mode, first call,
        // and a visible draw already seen. Automatic mode or a repeated call returns false and
        // changes nothing; a first manual call before any visible draw returns false but leaves
        // showRequested set so onDraw reports later.
        AdLog.logDebug(TAG, "SAV SSAV = %s,SAC = %s, AEED = %s", manualShow, showRequested, exposed);

        if (manualShow == false)
            return false;

        if (showRequested)
            return false;

        showRequested = true;

        if (exposed) {
            reportExposure();

            return true;

        }

        return false;

    }

    @Override
    public void bindMediaView(MediaAdView mediaView, VideoConfig config, NativeAdMediaListener mediaListener) {

    }

    @Override
    public void bindMediaView(MediaAdView mediaView, NativeAdMediaListener mediaListener) {

    }

    public void resume(){

    }

    @Override
    public boolean isBindMediaView() {
        return false;
    }


    @Override
    public int getAppStatus() {
        return 0;
    }


    @Override
    public boolean isVideoAdExposured() {
        return false;
    }


    @Override
    public void onVideoAdExposured(View view) {

    }

    /**
     * Automatic mode with a skip view, which is only stored in contentView.
     */
    @Override
    public View bindView(View container, ViewGroup.LayoutParams adViewLayoutParams, FrameLayout.LayoutParams adlogoLayoutParams, List<View> clickableViews, View skipView, NativeAdListener listener) {

        return this.bindInternal(container, adViewLayoutParams, adlogoLayoutParams, clickableViews, skipView, listener, false);

    }


    /**
     * Binds in manual mode, so the ad counts as shown only after showAdView; a null map keeps the
     * previous extras.
     */
    @Override
    public View bindView(View container, ViewGroup.LayoutParams adViewLayoutParams, FrameLayout.LayoutParams adlogoLayoutParams, List<View> clickableViews, NativeAdListener listener, Map<String, String> extras) {

        if(null != extras) {
            this.extras.clear();
            this.extras.putAll(extras);
        }

        return this.bindInternal(container, adViewLayoutParams, adlogoLayoutParams, clickableViews, null, listener, true);
    }

    /**
     * Unpacks the parameter object and binds in manual mode, passing the close view as the skip
     * view; null params keep the previous extras.
     */
    @Override
    public View bindView(BindParameter parameter) {

        View container = parameter.getView();
        ViewGroup.LayoutParams adViewLayoutParams = parameter.getAdViewLayoutParams();
        FrameLayout.LayoutParams adlogoLayoutParams = parameter.getAdlogoLayoutParams();
        List<View> clickableViews = parameter.getClickableViews();
        View close = parameter.getClose();
        NativeAdListener listener = parameter.getNativeAdListener();
        Map<String, String> params = parameter.getParams();

        if(null != params) {
            this.extras.clear();
            this.extras.putAll(params);
        }

        return this.bindInternal(container, adViewLayoutParams, adlogoLayoutParams, clickableViews, close, listener, true);
    }

    /**
     * Each bind overwrites the skip view, mode and listener, so the latest bind decides how
     * exposure is reported; the returned AdLayout is the one that now receives draw and click
     * callbacks.
     */
    private View bindInternal(View container,
                              ViewGroup.LayoutParams adViewLayoutParams,
                              FrameLayout.LayoutParams adlogoLayoutParams,
                              final List<View> clickableViews,
                              View skipView,
                              NativeAdListener listener,
                              boolean manualShowFlag) {

        AdLog.logDebug(TAG, "bind-sp1");

        this.contentView = skipView;

        this.manualShow = manualShowFlag;

        this.listener = listener;

        if (null == adViewLayoutParams) {

            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; these params only take effect when a
            // new wrapper replaces the container inside a parent.
            adViewLayoutParams = new ViewGroup.LayoutParams(-1, -2);

        }

        ViewGroup parent;

        parent = (ViewGroup) container.getParent();

        boolean hasParent = parent != null;

        boolean parentIsAdLayout = false;

        if (hasParent) {

            parentIsAdLayout = parent instanceof AdLayout;
        }

        // 判断容器是否已经是AdLayout类
        // 无AdLayout，再判断容器的parent 是否是AdLayout类
        // 无AdLayout，包含该容器的在容器外层包上AdLayout
        if (container instanceof AdLayout) {

            AdLog.log(TAG, "APIBDV CCV AVL");

            this.adLayout = (AdLayout) container; // 该容器本身就是AdLayout容器

        } else if (!parentIsAdLayout) {

            this.adLayout = null;

            ViewParent ancestor = container.getParent();

            // The walk starts at the direct parent, already known not to be an AdLayout, and stops
            // at the first parent that is not a View, such as the view root.
            while (ancestor != null && ancestor instanceof View) {

                if (ancestor instanceof AdLayout) {

                    this.adLayout = (AdLayout) ancestor;

                    AdLog.log(TAG, "APIBDV CCV AVL3");

                    break;
                }

                ancestor = ancestor.getParent();
            }

            // Only an AdLayout found among the ancestors is reused; otherwise a new wrapper is
            // created.
            if (this.adLayout == null) {

                AdLog.log(TAG, "APIBDV CCV AVL4");

                this.adLayout = new AdLayout(container.getContext());

                // The index is read before removal so the wrapper takes the container's slot; a
                // container at index 2 is replaced by the wrapper at index 2.
                int index = hasParent ? parent.indexOfChild(container) : -1;

                if (hasParent) {

                    parent.removeView(container);

                }

                // The container fills the wrapper's width and keeps its own height; with no
                // parent, the wrapper is returned detached for the caller to attach.
                this.adLayout.addView(container, -1, -2);

                if (hasParent) {

                    parent.addView(this.adLayout, index, adViewLayoutParams);
                }
            }

        } else {

            AdLog.log(TAG, "APIBDV CCV AVL2");

            this.adLayout = (AdLayout) parent;
        }

        // clickableViews must be non-null; each view then sends its clicks to onClick.
        this.setClickListeners(clickableViews);


        // Registering here is what starts exposure tracking, since onDraw is only called through
        // this listener.
        this.adLayout.putDrawListener(this);

        this.adLayout.putCanClick(true);

        return this.adLayout;
    }

    private void setClickListeners(final List<View> clickableViews) {
        for (int i = 0; i < clickableViews.size(); i++) {
            clickableViews.get(i).setOnClickListener(this);
        }
    }
}
