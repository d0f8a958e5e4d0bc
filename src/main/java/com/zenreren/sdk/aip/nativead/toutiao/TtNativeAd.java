/*
 * Adapts one native feed ad object from the third-party ad SDK to the host SDK's NativeAdData
 * interface, answering metadata queries by delegating to the wrapped object. Binding goes through
 * bindInternal, which finds or creates an AdLayout around the caller's view and registers it with
 * the SDK. The SDK's click and show callbacks are then forwarded to the caller's NativeAdListener.
 * Exposure is reported through reportExposure, gated by three shared flags: paramBound (set by the
 * bind overloads that take params), shown (set by showAdView) and exposed (set by the SDK's
 * onShow). Video events arrive through the VideoVfListener methods and are relayed to the listener
 * given to bindMediaView, and recycle clears the flags and destroys the wrapped object.
 */
package com.zenreren.sdk.aip.nativead.toutiao;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bykv.vk.openvk.TTImage;
import com.bykv.vk.openvk.TTNtObject;
import com.bykv.vk.openvk.TTVfObject;
import com.zenreren.sdk.ad.core.BaseAdHandler;
import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.aip.request.FeedListRequest;
import com.zenreren.sdk.api.AdBundle;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.feedlist.AdLayout;
import com.zenreren.sdk.api.feedlist.AdLoadListener;
import com.zenreren.sdk.api.feedlist.BindParameter;
import com.zenreren.sdk.api.feedlist.MediaAdView;
import com.zenreren.sdk.api.feedlist.NativeAdData;
import com.zenreren.sdk.api.feedlist.NativeAdListener;
import com.zenreren.sdk.api.feedlist.NativeAdMediaListener;
import com.zenreren.sdk.api.hp.DefaultRecycler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 穿山甲
 *
 */

public class TtNativeAd extends DefaultRecycler implements
		TTVfObject.VideoVfListener, AdLoadListener, NativeAdData {
	public static final String TAG = "LLCJNVEADCC";
	/**
	 * Set only when onVideoLoad runs while a media listener is bound; isLoaded returns it.
	 */
	public volatile boolean loaded = false;
	public TTVfObject ttAd;
	public View closeView;
	public FeedListRequest adRequest;
	/**
	 * Set by the first showAdView call made after a params bind, so a later call from that path
	 * returns false; cleared by recycle.
	 */
	public volatile boolean shown = false;
	/**
	 * Set by the SDK's first onShow, which keeps exposure from being reported twice for one bind;
	 * cleared by recycle.
	 */
	public boolean exposed = false;
	public AdLayout adLayout;
	public NativeAdListener adListener;
	/**
	 * True when the last bind came through an overload carrying params. Exposure then needs both
	 * onShow and showAdView; otherwise onShow alone reports it.
	 */
	public boolean paramBound = false;
	public WeakReference<Activity> activityRef;
	public NativeAdMediaListener mediaListener;
	/**
	 * Replaced wholesale by the params-carrying bind calls; a null params map leaves the previous
	 * contents in place.
	 */
	public HashMap<String, String> extraParams = new HashMap<String, String>();
	public boolean mediaBound = false;
	/**
	 * Lazily built cache for getImageList, never rebuilt once set.
	 */
	public List<String> imageUrls;
	public BaseAdHandler loader;
	/**
	 * Lets onVideoInit and onVideoReady fire once, while onVideoLoaded fires on every load
	 * callback.
	 */
	public boolean videoInitialized = false;

	public TtNativeAd(TTVfObject ad, FeedListRequest adRequest,
			BaseAdHandler loader) {
		this.ttAd = ad;
		this.adRequest = adRequest;
		this.loader = loader;
		// The video listener is registered only for image modes 5 and 15, as judged by isVideoAd.
		if(isVideoAd()) {
			ad.setVideoListener(this);
		}
	}

	@Override
	public void onVideoLoad(TTVfObject ad) {
		if(mediaListener != null){
			loaded = true;
			// The first load fires init, then ready, then loaded; later loads fire only
			// onVideoLoaded.
			if(!videoInitialized) {
				mediaListener.onVideoInit();
				mediaListener.onVideoReady();
			}
			mediaListener.onVideoLoaded(getVideoDuration());
			videoInitialized = true;
		}
	}

	@Override
	public void onVideoError(int errorCode, int extraCode) {
		if(mediaListener != null){
			// The SDK's extra code travels as the message text of the ErrorInfo.
			mediaListener.onVideoError(new ErrorInfo(errorCode, String.valueOf(extraCode)));
		}
	}

	@Override
	public void onVideoComplete(TTVfObject ad) {
		if(mediaListener != null){
			mediaListener.onVideoCompleted();
		}
	}

	@Override
	public void onVideoStartPlay(TTVfObject ad) {
		if(mediaListener != null){
			mediaListener.onVideoStart();
		}
	}

	@Override
	public void onVideoContinuePlay(TTVfObject ad) {
		if(mediaListener != null){
			mediaListener.onVideoResume();
		}
	}

	@Override
	public void onVideoPaused(TTVfObject ad) {
		if(mediaListener != null){
			mediaListener.onVideoPause();
		}
	}

	@Override
	public String getTitle() {
		return ttAd.getTitle();
	}

	@Override
	public String getDesc() {
		return ttAd.getDescription();
	}

	@Override
	public boolean isAppAd() {
		// Interaction type 4 is the only value treated as an app ad.
		return ttAd.getInteractionType() == 4;
	}

	@Override
	public String getImageUrl() {
		// Video ads use their cover image; other ads use the first URL from the cached image list,
		// or null when that list is empty.
		if(isVideoAd()) {
			return ttAd.getVideoCoverImage().getImageUrl();
		}
		if (getImageList().size() > 0) {
			return getImageList().get(0);
		}
		return null;
	}

	@Override
	public String getIconUrl() {
		return ttAd.getIcon().getImageUrl();
	}

	@Override
	public int getAdPatternType() {
		return ttAd.getInteractionType();
	}

	@Override
	public boolean isVideoAd() {
		// Image modes 5 and 15 are the only ones counted as video; this choice also drives
		// getImageUrl, getMediaImage and the constructor's listener registration.
		return ttAd.getImageMode() == 5
				|| ttAd.getImageMode() == 15;
	}

	@Override
	public int getDataSource() {
		// Fixed source id returned for every ad of this adapter.
		return 101;
	}

    /**
     * Playback control methods here are no-ops, and getVideoCurrentPosition always returns 0.
     */
    @Override
    public void startVideo() {
        // Empty
    }

	@Override
	public void resume() {
		// Empty

	}

	@Override
	public void stopVideo() {
		// Empty

	}

	@Override
	public void pauseVideo() {
		// Empty
	}

	@Override
	public void resumeVideo() {
		// Empty
	}

	@Override
	public void setVideoMute(boolean mute) {
		// Empty

	}

	@Override
	public int getVideoCurrentPosition() {
		return 0;
	}

	@Override
	public int getVideoDuration() {
		// The SDK duration is narrowed to int by the cast.
		return (int) ttAd.getVideoDuration();
	}

	@Override
	public void bindMediaView(MediaAdView mediaView, VideoConfig config,
			NativeAdMediaListener listener) {
		// The listener is stored before the null checks, so video callbacks are relayed even when
		// no view is attached.
		this.mediaListener = listener;
		if (mediaView == null || ttAd.getAdView() == null) {
			return;
		}
		if(mediaView.getVisibility() != View.VISIBLE){
			mediaView.setVisibility(View.VISIBLE);
		}
		View adView = ttAd.getAdView();
		// The SDK view may still sit in an earlier container; it is detached first because Android
		// throws when adding a child that already has a parent.
		if (adView.getParent() instanceof ViewGroup) {
			((ViewGroup) adView.getParent()).removeView(adView);
		}
		// Clearing the media view first leaves the SDK view as its only child.
		mediaView.removeAllViews();
		mediaView.addView(adView);
		mediaBound = true;
	}

	@Override
	public int getMediaWidth() {
		TTImage image = getMediaImage();
		if(image != null) {
			return image.getWidth();
		}
		// -1 means no media image is available; getMediaHeight follows the same rule.
		return -1;
	}

	@Override
	public int getMediaHeight() {
		TTImage image = getMediaImage();
		if(image != null){
			return image.getHeight();
		}
		return -1;
	}

	/**
	 * Returns the cover for video ads, otherwise the first SDK image, or null when the image list
	 * is null or empty.
	 */
	private TTImage getMediaImage() {
		if(isVideoAd()) {
			return ttAd.getVideoCoverImage();
		}else{
			List<TTImage> images = ttAd.getImageList();
			if(images != null && images.size() > 0)
				return images.get(0);
		}
		return null;
	}

	@Override
	public int getAppStatus() {
		return 0;
	}

	@Override
	public AdBundle getAdExtras() {
		return null;
	}

	@Override
	public boolean load(AdLoadListener customListener) {
		// No loading happens here: a non-null listener is told of completion at once, and false is
		// returned either way.
		AdLog.logDebug(TAG, "load(%s,%s)", getTitle(), isLoaded());
		if (customListener == null) {
			return false;
		}
		customListener.onLoadCompleted();
		return false;
	}

	@Override
	public boolean isLoaded() {
		return loaded;
	}

	@Override
	public boolean showAdView() {
		AdLog.logDebug(TAG, "sav ssav = %s,sac = %s, aeed = %s", paramBound, shown, exposed);
		// Example: after bindView(parameter), onShow sets exposed while shown is still false, so
		// nothing is reported; this call then sets shown, sees exposed and reports. If this call
		// comes first, shown is set and onShow reports later.
		if (!paramBound) {
			return false;
		}

		if (shown) {
			return false;
		}
		shown = true;
		if (exposed) {
			reportExposure();
			return true;
		}
		return false;
	}

	private void reportExposure() {
		// Nothing is reported until a bind has supplied a listener and a layout; the caller is
		// notified before the loader.
		if (adListener != null && adLayout != null) {
			adListener.onADExposed();
			loader.reportExposure();
		}
	}

	@Override
	public void bindActivity(Activity activity) {
		// Held weakly so this ad object does not keep the activity reachable.
		activityRef = new WeakReference<Activity>(activity);
	}

	public Activity getActivity() {
		return activityRef != null ? activityRef.get() : null;
	}

	/**
	 * These AdLoadListener callbacks do nothing.
	 */
	@Override
	public void onLoadError(ErrorInfo error) {
		// Empty

	}

	@Override
	public void onLoadCompleted() {
		// Empty

	}

    @Override
    public void onProgressUpdate(long progress, long duration) {
        // Empty
    }

	@Override
    public boolean isBindMediaView() {
        return mediaBound;
    }

	@Override
	public void onVideoAdExposured(View view) {
		// Empty
	}

	@Override
	public boolean isVideoAdExposured() {
		return false;
	}

	@Override
	public boolean recycle() {
		// Clears the exposure flags so a later bind starts fresh, destroys the SDK ad and drops
		// the request and close view. The ttAd field itself keeps its reference, and the method
		// always returns true.
		super.recycle();
		exposed = false;
		shown = false;
		paramBound = false;
		if(ttAd != null) {
			ttAd.destroy();
		}
		if(adRequest != null) {
			adRequest = null;
		}
		if(closeView != null){
			closeView = null;
		}
		return true;
	}

	@Override
	public boolean isRecycled() {
		return super.isRecycled();
	}

	@Override
	public void bindMediaView(MediaAdView mediaView, NativeAdMediaListener listener) {
		// Delegates with a null VideoConfig; the full overload does not read the config.
		bindMediaView(mediaView, null, listener);
	}

	@Override
	public View bindView(View sourceView, ViewGroup.LayoutParams adWrapParams,
			android.widget.FrameLayout.LayoutParams adlogoLayoutParams,
			List<View> clickableViews, NativeAdListener listener) {
		// Binds without params, so paramBound becomes false and onShow reports exposure by itself.
		return bindInternal(sourceView, adWrapParams, adlogoLayoutParams,
				clickableViews, null, listener, false);
	}

	@Override
	public View bindView(View sourceView, ViewGroup.LayoutParams adWrapParams,
			android.widget.FrameLayout.LayoutParams adlogoLayoutParams,
			List<View> clickableViews, View view, NativeAdListener listener) {
		return bindInternal(sourceView, adWrapParams, adlogoLayoutParams,
				clickableViews, view, listener, false);
	}

	@Override
	public View bindView(View sourceView, ViewGroup.LayoutParams adWrapParams,
			android.widget.FrameLayout.LayoutParams adlogoLayoutParams,
			List<View> clickableViews, NativeAdListener listener,
			Map<String, String> params) {
		// A null params map keeps the earlier extra params but still binds with paramBound true.
		if (params != null) {
			extraParams.clear();
			extraParams.putAll(params);
		}
		return bindInternal(sourceView, adWrapParams, adlogoLayoutParams,
				clickableViews, null, listener, true);
	}

	@Override
	public View bindView(BindParameter parameter) {
		// Unpacks the same inputs the overloads above take, including the close view, and always
		// binds with paramBound true.
		final View sourceView = parameter.getView();
		final ViewGroup.LayoutParams adWrapParams = parameter
				.getAdViewLayoutParams();
		final android.widget.FrameLayout.LayoutParams adlogoLayoutParams = parameter
				.getAdlogoLayoutParams();
		final List<View> clickableViews = parameter.getClickableViews();
		final View close = parameter.getClose();
		final NativeAdListener listener = parameter.getNativeAdListener();
		final Map<String, String> params = parameter.getParams();
		if (params != null) {
			extraParams.clear();
			extraParams.putAll(params);
		}
		return bindInternal(sourceView, adWrapParams, adlogoLayoutParams,
				clickableViews, close, listener, true);
	}

	private View bindInternal(View sourceView,
			ViewGroup.LayoutParams adWrapParams,
			android.widget.FrameLayout.LayoutParams adlogoParams,
			List<View> clickableViews, View closeView,
			NativeAdListener listener, boolean isSetParam) {
		AdLog.logDebug(TAG, "bind-sp1");
		try {
			// Each bind replaces these fields; SDK callbacks use the listener captured by the
			// interaction listener below.
			this.closeView = closeView;
			this.paramBound = isSetParam;
			this.adListener = listener;
				// Default size for the wrapper when it replaces the source view inside its parent.
				if (adWrapParams == null) {
					adWrapParams = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
				}
				ViewGroup dViewParent = (ViewGroup) sourceView.getParent();
				final boolean hasParent = dViewParent != null;
				boolean isParentAdLayout = false;
				if (hasParent) {
					isParentAdLayout = dViewParent instanceof AdLayout;
				}
				// Search order: the source view itself, then its direct parent, then any AdLayout
				// ancestor. A new AdLayout is wrapped around the view only when none is found.
				if (sourceView instanceof AdLayout) {
					AdLog.logDebug(TAG, "CSJBDV CCV AVL");
					adLayout = (AdLayout) sourceView;
				} else if (isParentAdLayout) {
					AdLog.logDebug(TAG, "CSJBDV CCV AVL2");
					adLayout = (AdLayout) dViewParent;
				} else {
					// Look for an AdLayout further up the hierarchy
					adLayout = null;
					ViewParent viewParent = sourceView.getParent();
					// The walk stops once the parent chain leaves the View hierarchy.
					while (viewParent != null && viewParent instanceof View) {
						if (viewParent instanceof AdLayout) {
							adLayout = (AdLayout) viewParent;
							AdLog.logDebug(TAG, "CSJBDV CCV AVL3");
							break;
						}

						viewParent = viewParent.getParent();
					}

					// adLayout was cleared above, so wrapping happens whenever no ancestor is an
					// AdLayout.
					if (adLayout == null) {
						AdLog.logDebug(TAG, "CSJBDV CCV AVL4");
						adLayout = new AdLayout(sourceView.getContext());

						// Captured before removeView, because indexOfChild returns -1 once the
						// view is no longer a child.
						int index = hasParent ? dViewParent.indexOfChild(sourceView) : -1;
						if (hasParent) {
							dViewParent.removeView(sourceView);
						}

						// Inside the wrapper the source view fills the width and wraps its height;
						// adWrapParams size only the wrapper.
						adLayout.addView(sourceView, ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);

						if(hasParent) {
							// The wrapper takes the view's old index among the parent's
							// other children.
							dViewParent.addView(adLayout, index, adWrapParams);
						}
					}
				}

			// The whole AdLayout is registered with the SDK, together with the caller's clickable
			// views and close view.
			ttAd.registerViewForInteraction(adLayout, clickableViews, null,
					closeView, new TTNtObject.AdInteractionListener() {

						@Override
						public void onClicked(View view, TTNtObject ad) {
							AdLog.logDebug(TAG, "onADClicked");
							if (listener != null) {
								listener.onADClicked();
							}
						}

						@Override
						public void onCreativeClick(View view, TTNtObject ad) {
							AdLog.logDebug(TAG, "onAdCreativeClick");
							// Creative clicks take the same path as ordinary clicks.
							onClicked(view, ad);
						}
						@Override
						public void onShow(TTNtObject ad) {
							AdLog.logDebug(TAG, "onADExposed(%s)", exposed);
							// Only the first onShow per bind counts; later ones are ignored until
							// recycle clears exposed.
							if(exposed) return;

							exposed = true;
							// Reports when showAdView has already run or when the bind had no
							// params; after a params bind with showAdView still pending,
							// showAdView does the reporting instead.
							if(shown){
								reportExposure();
							}

							if (!paramBound) {
								reportExposure();
							}
						}
					});
			return adLayout;
		} catch (Exception e) {
			// Any failure during binding reaches the listener as error code 1, with the stack
			// trace appended to the tag, and the unwrapped source view is returned.
			e.printStackTrace();
			if (listener != null) {
				listener.onAdError(new ErrorInfo(
                        1, TAG + Log.getStackTraceString(e)));
			}
		}
		return sourceView;

	}

	@Override
	public List<String> getImageList() {
		// Built once from the SDK images; later calls return this same cached list.
		if (imageUrls != null) {
			return imageUrls;
		}

		imageUrls = new ArrayList<String>();
		List<TTImage> images = ttAd.getImageList();
		if (images != null) {
			for (TTImage tp : images) {
				imageUrls.add(tp.getImageUrl());
			}
		}
		return imageUrls;
	}


}
