/*
 * Wraps one loaded express ad view for the app, holding its index in the load batch, the
 * originating request and the shared ExpressAdRegistry. getView lazily builds an AdLayout around
 * the SDK view and returns that same layout on later calls. The layout is sized from the view's
 * own layout params, or else from the request's size. render registers the app's listeners with
 * the registry for this view, then asks the SDK to render. recycle destroys the SDK view, after
 * which getView returns null.
 */
package com.zenreren.sdk.aip.feed.express;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.zenreren.sdk.ad.core.AdHelper;
import com.zenreren.sdk.ad.core.BaseAdHandler;
import com.zenreren.sdk.aip.request.NativeRequest;
import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.api.feedlist.AdLayout;
import com.zenreren.sdk.api.feedlist.AdSize;
import com.zenreren.sdk.api.feedlist.NativeExpressAdData;
import com.zenreren.sdk.api.feedlist.NativeExpressAdListener;
import com.zenreren.sdk.api.feedlist.NativeExpressAdMediaListener;
import com.zenreren.sdk.api.hp.DefaultRecycler;

import java.util.UUID;

public class FeedExpressAd extends DefaultRecycler implements NativeExpressAdData {

    public static final String TAG = "LLGDTPLE2ADVWIPL";
    public NativeExpressADView adView;
    public NativeRequest request;
    public int position;
    public AdLayout layout;
    public BaseAdHandler loader;
    public ExpressAdRegistry renderer;
    public String uniqueId;

    public FeedExpressAd(int pos, NativeExpressADView view, NativeRequest request, ExpressAdRegistry renderer, BaseAdHandler loader) {
        this.position = pos;
        // A random UUID gives each wrapper an identity independent of its position in the batch.
        this.uniqueId = UUID.randomUUID().toString();
        this.adView = view;
        this.request = request;
        this.renderer = renderer;
        this.loader = loader;
    }

    /**
     * Non-positive sizes mean "not set": width falls back to the full screen width and height to
     * WRAP_CONTENT. Positive values are treated as dp and converted through AdHelper.dpToPx.
     */
    private ViewGroup.LayoutParams buildLayoutParams(NativeRequest request) {
        AdSize size = request.getSize();
        int width = size.getAdWidth();
        if (width <= 0) {
            width = AdHelper.getScreenWidth(request.getContext());
        } else {
            width = AdHelper.dpToPx(request.getContext(), width);
        }
        int height = size.getAdHeight();
        if (height <= 0) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            height = AdHelper.dpToPx(request.getContext(), height);
        }
        return new ViewGroup.LayoutParams(width, height);
    }

    @Override
    public View getView() {
        if (adView == null) {
            return null;
        }
        if (layout == null) {
            if (adView == null) {
                return null;
            }
            layout = new AdLayout(adView.getContext());
            // Layout params already attached to the SDK view take priority over the request's
            // size.
            ViewGroup.LayoutParams lp = adView.getLayoutParams();

            if (lp == null) {
                lp = buildLayoutParams(request);
            }
            AdLog.logFormat(TAG,
                    "getView p1 = %s,p2 = %s,p3 = %s,p4 = %s,p5 = %s",
                    position, adView.getWidth(), adView.getHeight(), lp.width, lp.height);
            // The SDK view becomes a child of layout here, which is why layout is cached. Adding
            // the same view to a second wrapper would fail because it already has a parent.
            layout.addView(adView);
            layout.setLayoutParams(new ViewGroup.LayoutParams(lp.width, lp.height));
        }
        return layout;
    }

    @Override
    public boolean recycle() {
        AdLog.logFormat(TAG, "recycle(%s)", position);
        // The base recycle runs first. The view is then destroyed and nulled, so getView returns
        // null from then on.
        super.recycle();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        return true;
    }

    @Override
    public void render(Activity activity, NativeExpressAdListener listener) {
        render(activity, listener, null);
    }

    @Override
    public void render(Activity activity, NativeExpressAdListener listener, NativeExpressAdMediaListener mediaListener) {
        AdLog.logFormat(TAG, "render");
        // Listeners are stored before render() is called, so the render-success and render-fail
        // callbacks, which the loader resolves through the same registry, can find them.
        renderer.setListeners(adView, listener, mediaListener);
        adView.render();
    }
}
