/*
 * Wraps one template ad object from the ad SDK, which renders its view itself. The render methods
 * install an interaction listener and start rendering. onRenderSuccess sets rendered, which
 * getView needs before it returns anything, while clicks, exposure and render failures go to both
 * the caller's listener and the loader. getView wraps the rendered view once in an AdLayout, sized
 * from the view's own layout params or, when those are absent, from the request's size.
 */
package com.zenreren.sdk.aip.nativead.toutiao;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.zenreren.sdk.ad.core.AdHelper;
import com.zenreren.sdk.ad.core.BaseAdHandler;
import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.aip.request.NativeRequest;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.feedlist.AdLayout;
import com.zenreren.sdk.api.feedlist.AdSize;
import com.zenreren.sdk.api.feedlist.NativeExpressAdData;
import com.zenreren.sdk.api.feedlist.NativeExpressAdListener;
import com.zenreren.sdk.api.feedlist.NativeExpressAdMediaListener;
import com.zenreren.sdk.api.hp.DefaultRecycler;

import java.util.UUID;

public class TtNativeExpressAd extends DefaultRecycler implements NativeExpressAdData {
	public static final String TAG = "LLCSJTMPL2AVWIPL";
	/**
	 * Position of this ad in the loaded batch; it appears in the log messages.
	 */
	public int index;
	public TTNtExpressObject expressObject;
	public BaseAdHandler loader;
	/**
	 * Set to a random UUID at construction.
	 */
	public String uniqueId;
	public boolean rendered;
	public View expressView;
	public NativeRequest adRequest;
	public Activity activity;
	public AdLayout adLayout;

	public TtNativeExpressAd(int index, NativeRequest req,
			TTNtExpressObject ads, BaseAdHandler loader) {
		super();
		this.index = index;
		this.expressObject = ads;
		this.adRequest = req;
		this.loader = loader;
		this.uniqueId = UUID.randomUUID().toString();
	}



	@Override
	public View getView(){
        // Returns null until onRenderSuccess has set rendered.
        if(!rendered){
            return null;
        }
        if(expressView == null){
            expressView = expressObject.getExpressNtView();
        }

        if (expressView == null) {
            AdLog.logDebug(TAG, "EVW null");
            return null;
        }

        // The wrapper is built once and cached; later calls return the same AdLayout.
        if(adLayout == null){
            adLayout = new AdLayout(expressView.getContext());
            ViewGroup.LayoutParams lp = expressView.getLayoutParams() == null ? buildLayoutParams(adRequest) : expressView.getLayoutParams();

            AdLog.logDebug(TAG, "getView p1 = %s,p2 = %s,p3 = %s,p4 = %s,p5 = %s,p6 = %s,p7 = %s", index, expressView.getWidth(), expressView.getHeight(), lp.width, lp.height);
            adLayout.addView(expressView);
            // The wrapper takes the chosen width and height as plain LayoutParams.
            adLayout.setLayoutParams(new ViewGroup.LayoutParams(lp.width,lp.height));
        }

        return adLayout;
    }

	@Override
	public boolean recycle() {
		AdLog.logDebug(TAG, "rcyel etr");
		super.recycle();
		// Nulling the object after destroy makes a repeated recycle skip the destroy.
		if (expressObject != null) {
			expressObject.destroy();
			expressObject = null;
		}
		return true;
	}

	/**
	 * A width in dp is converted to px, or the full screen width is used when it is not positive.
	 * A height in dp is converted, or WRAP_CONTENT is used when it is not positive. Example: size
	 * 0x250 gives screen width by dp2px(250).
	 */
	private ViewGroup.LayoutParams buildLayoutParams(NativeRequest req) {
		AdSize ns = req.getSize();
		int viewWidth = ns.getAdWidth();
		viewWidth = viewWidth <= 0 ? AdHelper.getScreenWidth(req.getContext())
				: AdHelper.dp2px(req.getContext(), viewWidth);
		int viewHeight = ns.getAdHeight();
		viewHeight = viewHeight <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : AdHelper.dp2px(req.getContext(), viewHeight);
		return new ViewGroup.LayoutParams(viewWidth, viewHeight);
	}

	@Override
	public void render(Activity activity, final NativeExpressAdListener listener) {
		// Delegates with a null media listener.
		render(activity, listener, null);
	}

	@Override
	public void render(Activity activity, final NativeExpressAdListener listener, NativeExpressAdMediaListener mediaListener) {
		// Once rendering has succeeded, further calls are ignored; before that, each call installs
		// a new listener and renders again.
		if(rendered) {
            return;
        }

		this.activity = activity;

		expressObject.setExpressInteractionListener(new TTNtExpressObject.ExpressNtInteractionListener() {
			@Override
			public void onRenderSuccess(View view, float width, float height) {
                AdLog.logDebug(TAG, "onRenderSuccess(%s)", index);
                rendered = true;
				listener.onADRenderSuccess();
			}

			@Override
			public void onClicked(View view, int type) {
                AdLog.logDebug(TAG, "onAdClicked(%s)", index);

				listener.onADClicked();
				loader.reportClick();
			}

			@Override
			public void onRenderFail(View view, String msg, int code) {
                AdLog.logDebug(TAG, "onRenderFail code = %s,msg = %s,p1 = %s",
                        code, msg, index);
                listener.onADRenderFail();
				loader.reportError(new ErrorInfo(code, msg));
			}

			@Override
			public void onShow(View view, int type) {
                AdLog.logDebug(TAG, "onAdShow(%s)", index);
				listener.onADExposed();
				loader.reportExposure();
			}
		});
        expressObject.render();
	}
}
