/*
 * Loads and shows a full-screen video ad through TtSdkManager and TTVfNative, and forwards every
 * outcome to the FullScreenVideoAdListener carried as the request's extra. load queues loadAd on
 * AdExecutor's handler and returns true at once, so results arrive only through the listener.
 * loadAd stores the request, initialises the SDK, builds a slot from the slot id and screen
 * orientation, and keeps the loaded ad object in a field. Either show method works only after that
 * callback has fired: it attaches interaction callbacks that feed both the report methods and the
 * listener, then displays the ad.
 */
package com.zenreren.sdk.aip.tt.video;

import android.app.Activity;
import android.content.res.Configuration;

import com.bykv.vk.openvk.TTFullVideoObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;
import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.ad.core.AdExecutor;
import com.zenreren.sdk.ad.core.AdHelper;
import com.zenreren.sdk.aip.loader.PluginHost;
import com.zenreren.sdk.ad.core.BaseAdHandler;
import com.zenreren.sdk.aip.request.BaseRequest;
import com.zenreren.sdk.aip.request.PlainRequest;
import com.zenreren.sdk.aip.core.toutiao.TtSdkManager;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.video.FullScreenVideoAdListener;

public class TtFullVideoAdapter extends BaseAdHandler {

	public static final String TAG4 = "LLCJFCWSVEOHLERIPL";

	public TTFullVideoObject fullVideoObject;
	public PlainRequest request;

	@Override
	public boolean load(final BaseRequest request) {
		// The true result means only that the load was queued, not that it succeeded.
		AdExecutor.getHandler().post(new Runnable() {
			@Override
			public void run() {
				loadAd(request);
			}
		});
		return true;
	}

	public boolean loadAd(BaseRequest baseRequest) {
		try {
			// A request that is not a PlainRequest throws ClassCastException here; the catch below
			// only prints it, so the listener hears nothing.
			request = (PlainRequest) baseRequest;
			final FullScreenVideoAdListener listener = (FullScreenVideoAdListener) baseRequest.getExtra();

			String slotId = baseRequest.getSlotId();
			String appId = baseRequest.getAppId();
			String source =  baseRequest.getSource();

			TtSdkManager.init(baseRequest.getContext(),appId,source);

			TTVfNative ttVfNative = TtSdkManager.createVfNative2(request.getContext(), request);

			// Landscape maps to 2 and anything else to 1; see getOrientation.
			int orientation = getOrientation();
			AdLog.logIfEnabled(TAG4, "hle-sp1 ,p1 = %s", orientation);

			VfSlot vfot = new VfSlot.Builder()
					.setCodeId(slotId)
					.setSupportDeepLink(true)
					.setOrientation(orientation)
					.build();

			TTVfNative.FullScreenVideoAdListener loadListener = new TTVfNative.FullScreenVideoAdListener() {
				@Override
				public void onError(int errorCode, String errorMsg) {
					// The error is reported internally first, then passed to the listener as a
					// separate ErrorInfo with the same code and message.
					ErrorInfo errorInfo = new ErrorInfo(errorCode, errorMsg);
					reportError(errorInfo);
					listener.onAdError(new ErrorInfo(errorCode, errorMsg));
				}

				@Override
				public void onFullVideoCached() {
					AdLog.logIfEnabled(TAG4,"onFullScreenVideoCached");
				}

				@Override
				public void onFullVideoVsLoad(TTFullVideoObject ad) {
					AdLog.logIfEnabled(TAG4,"onFullScreenVideoAdLoad");
					// Stored before onAdLoaded so that a listener calling show from inside that
					// callback finds the ad.
					fullVideoObject = ad;
					reportLoaded(TtFullVideoAdapter.this);
					listener.onAdLoaded(TtFullVideoAdapter.this);
				}
			};

			ttVfNative.loadFullVideoVs(vfot, loadListener);
		}catch (Exception e){
			e.printStackTrace();
		}
		// Returns true even when the try block failed.
		return true;
	}

	@Override
	public boolean show() {
		// Uses the activity of the request stored by loadAd; calling this before loadAd has run
		// throws NullPointerException.
		return showAd(request.getActivity());
	}

	@Override
	public boolean show(Activity activity) {
		return showAd(activity);
	}

	private boolean showAd(Activity activity) {
		AdLog.logIfEnabled(TAG4,"show");
		// Stays false until onFullVideoVsLoad has stored an ad.
		if (fullVideoObject == null) {
			return false;
		}
		final FullScreenVideoAdListener listener = (FullScreenVideoAdListener) request.getExtra();
		// The ad is not cleared after showing, so a later call attaches a new listener and shows
		// the same object again.
		fullVideoObject.setFullScreenVideoAdInteractionListener(new TTFullVideoObject.FullVideoVsInteractionListener() {

			@Override
			public void onClose() {
				AdLog.logIfEnabled(TAG4,"onAdClose");
				reportDismiss();
				listener.onAdDismissed();
			}

			@Override
			public void onShow() {
				AdLog.logIfEnabled(TAG4,"onAdShow");
				// One show event produces three notifications: the internal exposure report,
				// onAdShow and onAdExposure.
				reportExposure();
				listener.onAdShow();
				listener.onAdExposure();
			}

			@Override
			public void onVideoBarClick() {
				AdLog.logIfEnabled(TAG4,"onAdVideoBarClick");
				reportClick();
				listener.onAdClicked();
			}

			@Override
			public void onVideoComplete() {
				AdLog.logIfEnabled(TAG4,"onVideoComplete");
				reportVideoComplete();
				listener.onAdVideoCompleted();
			}

			@Override
			public void onSkippedVideo() {
				// A skip is only logged; the listener gets no callback.
				AdLog.logIfEnabled(TAG4,"onSkippedVideo");
			}
		});

		fullVideoObject.showFullVideoVs(activity);

        return true;
	}

	/**
	 * Any orientation other than landscape, including undefined, returns 1.
	 */
	private int getOrientation(){
		int orientation = AdHelper.getOrientation(PluginHost.getAppContext());

		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return 2;
		}
		return 1;
	}
}
