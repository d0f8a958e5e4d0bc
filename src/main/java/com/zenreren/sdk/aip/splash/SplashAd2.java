/*
 * Loads and shows a splash ad from a bid response. loadAd takes the first bid, adds a skip view to
 * the request's container and enqueues an image download. When a bitmap arrives it is stored,
 * imageReady is set and onAdLoaded is posted to the AdExecutor handler. show then posts
 * bindAdView, which wires the image click, sets the bitmap and calls setupAdView to report show
 * and exposure, place the skip view and start a 5200 ms countdown. loadAd must run before any show
 * call, because show reads adContent, imageView and rootView, which loadAd sets.
 */
package com.zenreren.sdk.aip.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.sdk.ad.core.AdExecutor;
import com.zenreren.sdk.ad.core.AdHelper;
import com.zenreren.sdk.ad.core.SplashDownloadView;
import com.zenreren.sdk.ad.core.TouchInterceptLayout;
import com.zenreren.sdk.aip.ad.bid.AdViewFactory;
import com.zenreren.sdk.aip.ad.bid.BidResponse;
import com.zenreren.sdk.aip.ad.bid.ClickHandler;
import com.zenreren.sdk.aip.ui.ScreenUtils;
import com.zenreren.sdk.aip.ui.SkipCountDownTimer;
import com.zenreren.sdk.aip.request.SplashRequest;
import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.aip.base.core.http.DownloadDispatcher;
import com.zenreren.sdk.aip.base.core.http.DownloadListener;
import com.zenreren.sdk.aip.base.core.http.DownloadPriority;
import com.zenreren.sdk.aip.base.core.http.DownloadResponse;
import com.zenreren.sdk.aip.base.core.http.HttpResponse;
import com.zenreren.sdk.aip.base.core.http.ImageRequest;
import com.zenreren.sdk.api.AdBundle;
import com.zenreren.sdk.api.AdInterface;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.splash.SplashAdExtListener;
import com.zenreren.sdk.api.splash.SplashAdListener;

import java.io.IOException;

public class SplashAd2 implements AdInterface {
  public static final String TAG = "AISLSHHDLE";
  public Bitmap bitmap;
  public View adView;
  public Activity activity;
  /**
   * Set to true only after the download yields a non-null bitmap; show() refuses to display
   * anything until then.
   */
  public boolean imageReady = false;
  public BidResponse adData;
  public SplashRequest adContent;
  public BidResponse.BidItem adItem;
  public SplashAdListener listener;
  public View rootView;
  public ImageView imageView;
  /**
   * Reports exposure in notifyAdExposure and handles the ad click in bindAdView.
   */
  public ClickHandler exposureReporter = new ClickHandler();
  /**
   * Created and started in setupAdView and cleared by cancelTimer, so a cancelled countdown cannot
   * dismiss the ad a second time.
   */
  public SkipCountDownTimer countDownTimer = null;
  public TouchInterceptLayout container;

  public String imageUrl;

  @Override
  public AdBundle getAdExtras() {
    return null;
  }

  @Override
  public boolean show() {
    // Before the image is ready this returns false and shows nothing, so the caller has to try
    // again after onAdLoaded.
    if (imageReady) {
      showAd();
      return true;
    }
    return false;
  }

  private void notifyAdLoaded() {
    // Only a SplashAdExtListener receives the loaded, skip and tick callbacks; a plain
    // SplashAdListener gets none of them.
    if (null != listener && listener instanceof SplashAdExtListener) {
      ((SplashAdExtListener) listener).onAdLoaded(this);
    }
  }

  private void cancelTimer() {
    // Cancels the timer and then nulls the field, so a second call does nothing.
    CountDownTimer timer = countDownTimer;
    if (timer != null) {
      timer.cancel();
      countDownTimer = null;
    }
  }

  private void notifySkip() {
    if (null != listener && listener instanceof SplashAdExtListener) {
      ((SplashAdExtListener) listener).onAdSkip();
    }
  }

  private void notifyAdShow() {
    // Like the other plain notify methods, this needs the listener field that loadAd sets.
    listener.onAdShow();
  }

  private void notifyAdDismissed() {
    listener.onAdDismissed();
  }

  private void notifyAdClicked() {
    listener.onAdClicked();
  }

  private void notifyAdExposure() {
    // exposure report
    exposureReporter.reportExposure(adData);
    // The exposure is reported to the ClickHandler before the listener is told.
    listener.onAdExposure();
  }

  private void notifyAdTick(long millisUntilFinished) {
    if (null != listener && listener instanceof SplashAdExtListener) {
      ((SplashAdExtListener) listener).onAdTick(millisUntilFinished);
    }
  }

  @Override
  public boolean show(Activity activity) {
    // This overload always returns false and shows nothing.
    return false;
  }

  /**
   * 展示广告的view
   */
  @Override
  public boolean show(ViewGroup container) {
    // The request's container is detached from its current parent and added to the given container
    // at full width and wrapped height. The container's Activity then replaces the stored one. If
    // either container is null, this only falls through to show().
    ViewGroup parentGroup = adContent.getContainer();
    if (container != null && parentGroup != null) {
      ViewGroup viewParent = (ViewGroup) parentGroup.getParent();
      if (viewParent != null) {
        // addView throws if the child still has a parent, so it has to be removed first.
        viewParent.removeView(parentGroup);
      }
      // 把广告的view加进去显示出来
      AdLog.logDebug(TAG, "show add adContainer");
      container.addView(parentGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      Context context = container.getContext();
      if (context != null && context instanceof Activity) {
        this.activity = (Activity) context;
      }
    }
    return this.show();
  }

  private void notifyError(int code) {
    ErrorInfo errorInfo = new ErrorInfo(code, "广告无填充!");
    // The listener is read from the request extra here, not from the listener field.
    SplashAdListener listener = (SplashAdListener) adContent.getExtra();
    listener.onAdError(errorInfo);
  }

  private void postBindAdView(final Bitmap bitmap, final ImageView imageView, final ViewGroup group, final View rootView, final TextView textView) {
    AdLog.logDebug(TAG, "swad-sp1");
    // Binding is posted to the AdExecutor handler rather than run on the caller's thread.
    AdExecutor.getHandler().post(new Runnable() {
      @Override
      public void run() {
        callBindAdView(SplashAd2.this, bitmap, imageView, group, rootView, textView);
      }
    });
  }

  private void bindAdView(Bitmap bitmap, ImageView imageView, ViewGroup group, View rootView, TextView textView) {
    // A null bitmap reports 506. An Activity that ScreenUtils judges invalid reports 505. Both
    // return before any view is touched.
    if (null == bitmap) {
      this.notifyError(506);
      return;
    }
    if (ScreenUtils.isActivityInvalid(activity)) {
      this.notifyError(505);
      return;
    }
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AdLog.logDebug(TAG, "onClick");
        // The countdown is cancelled first, so onFinished cannot also dismiss the ad. The click is
        // then reported, and the ClickHandler handles the click.
        callCancelTimer(SplashAd2.this);
        callNotifyAdClicked(SplashAd2.this);
        getExposureReporter(SplashAd2.this).handleClick(getAdData(SplashAd2.this), new ClickHandler.ClickCallback() {
          @Override
          public void onSuccess(int code) {
            // On success, dismissal is sent 1000 ms later through a Handler on the current
            // thread's Looper. On failure, error 500 is reported instead.
            Handler handler = new Handler(new Handler.Callback() {
              @Override
              public boolean handleMessage(Message msg) {
                callNotifyAdDismissed(SplashAd2.this);
                return false;
              }
            });
            handler.sendEmptyMessageDelayed(0, 1000);
          }

          @Override
          public void onFailure(int code) {
            callNotifyError(SplashAd2.this, 500);
          }
        });
      }
    });
    imageView.setImageBitmap(bitmap);
    // Called only after the bitmap is set, so the drawable bounds check in the skip click sees the
    // loaded image.
    this.setupAdView(rootView);
  }

  public void loadAd(BidResponse adData) {
    AdLog.logDebug(TAG, "hle-sp1");
    this.adData = adData;
    this.activity = this.adData.request.getActivity();
    // Only the first bid is used; a response without bids is no fill.
    if (this.adData.bids.isEmpty()) {
      ((SplashAdListener) adData.request.getExtra()).onAdError(new ErrorInfo(500, "广告无填充"));
      return;
    }
    this.adItem = this.adData.bids.get(0);
    // The request must be a SplashRequest and its extra a SplashAdListener; otherwise these casts
    // throw ClassCastException.
    this.adContent = ((SplashRequest) adData.request);
    this.listener = ((SplashAdListener) adContent.getExtra());
    this.imageUrl = this.adData.getFirstImageUrl();

    AdLog.logDebug(TAG, "image url = %s", this.imageUrl);

    // With an empty image URL nothing is downloaded and the listener gets a no-fill error.
    if (!TextUtils.isEmpty(imageUrl)) {
      // The container must be a TouchInterceptLayout. The skip view is added to fill it before
      // attachAdView runs.
      this.container = (TouchInterceptLayout) adContent.getContainer();
      ViewGroup skipView = AdViewFactory.createSkipView(this.activity);
      container.addView(skipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      AdHelper.attachAdView(this.container);
      this.rootView = this.container;
      // The image view is looked up by a fixed id inside the container, which also serves as
      // rootView.
      this.imageView = (ImageView) rootView.findViewById(100000);
      // The image is requested at the container's width and height as they are at this moment.
      ImageRequest imageRequest = ImageRequest.create(imageUrl, this.container.getWidth(), this.container.getHeight());
      DownloadDispatcher.Holder.getInstance().enqueue(imageRequest, DownloadPriority.DEFAULT, new DownloadListener() {
        @Override
        public void onResponse(DownloadResponse response, HttpResponse httpResponse) {
          try {
            Bitmap bitmap = httpResponse.getBitmap();
            // A null bitmap reports 506 and leaves imageReady false, so show() keeps returning
            // false.
            if (bitmap == null) {
              listener.onAdError(new ErrorInfo(506, "图片加载失败"));
              return;
            }
            imageReady = true;
            setBitmap(SplashAd2.this, bitmap);
            // onAdLoaded is posted to the AdExecutor handler rather than called from the download
            // callback.
            AdExecutor.getHandler().post(new Runnable() {
              @Override
              public void run() {
                callNotifyAdLoaded(SplashAd2.this);
              }
            });
          } catch (IOException e) {
            e.printStackTrace();
            listener.onAdError(new ErrorInfo(506, "图片加载失败(" + Log.getStackTraceString(e) + ")"));
          }
        }

        @Override
        public void onError(Exception e) {
          // Download failures report 506 with the exception's stack trace added to the message.
          listener.onAdError(new ErrorInfo(506, "图片加载失败(" + Log.getStackTraceString(e) + ")"));
        }
      });
    } else {
      listener.onAdError(new ErrorInfo(500, "广告无填充"));
    }
  }

  public void showAd() {
    // Uses the bitmap and views stored by loadAd and the download callback.
    this.postBindAdView(this.bitmap, this.imageView, this.adContent.getContainer(), this.rootView, null);
  }

  private void setupAdView(final View rootView) {

    // Show and exposure are reported before the skip view is placed or the countdown starts.
    notifyAdShow();

    notifyAdExposure();

    final View containerView = rootView.findViewById(100001);
    // Without a custom skip container, the built-in view found by id is shown. Otherwise the
    // custom view is moved into the holder view; all children of its old parent are removed, not
    // just this view.
    if (adContent.getSkipContainer() == null) {
      this.adView = rootView.findViewById(100002);
      this.adView.setVisibility(View.VISIBLE);

    } else if (containerView instanceof ViewGroup) {
      this.adView = adContent.getSkipContainer();
      ViewParent parent = adView.getParent();
      if (parent instanceof ViewGroup) {
        ((ViewGroup) parent).removeAllViews();
      }
      ((ViewGroup) containerView).addView(adView);
    }
    // Pushes the skip view below the status bar when the container sits at the top of the screen.
    adjustTopMargin(adContent.getContext(), adContent.getContainer(), adView);
    new SplashDownloadView().show(container, adView, adContent);
    this.adView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Skipping counts only if the image drawable is wider and taller than 1 px. For example,
        // 720x1280 bounds cancel the timer, notify skip and dismiss the ad, while 1x1 bounds
        // report 506.
        ImageView imageView = (ImageView) rootView.findViewById(100000);
        Drawable drawable = imageView.getDrawable();
        Rect bounds = drawable.getBounds();
        int w = bounds.width();
        int h = bounds.height();
        if (w > 1 && h > 1) {
          callCancelTimer(SplashAd2.this);
          callNotifySkip(SplashAd2.this);
          callNotifyAdDismissed(SplashAd2.this);
        } else {
          callNotifyError(SplashAd2.this, 506);
        }
      }
    });

    // The countdown runs 5200 ms with 500 ms steps. Each tick goes to onAdTick, and finishing
    // dismisses the ad.
    countDownTimer = new SkipCountDownTimer(adView, new SkipCountDownTimer.TickListener() {
      @Override
      public void onFinished() {
        callNotifyAdDismissed(SplashAd2.this);
      }

      @Override
      public void onTick2(long millisUntilFinished) {
        callNotifyAdTick(SplashAd2.this, millisUntilFinished);
      }
    }, 5200, 500);
    countDownTimer.start();
  }

  /**
   * 容器在屏幕顶部时，把跳过按钮下移状态栏的高度
   */
  public void adjustTopMargin(Context context, View container, View skipView) {
    // Any null argument leaves the layout unchanged.
    if (null == context || null == container || null == skipView) {
      AdLog.logDebug(TAG, "RST BK");
      return;
    }
    try {
      Rect rc = new Rect();
      container.getGlobalVisibleRect(rc);
      // The margin changes only when the container's visible rectangle starts at y = 0.
      if (rc.top == 0) {
        // full screen
        int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        ViewGroup.LayoutParams layoutParams = skipView.getLayoutParams();
        ViewGroup.MarginLayoutParams mlp;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
          AdLog.logDebug(TAG, "SP #1");
          mlp = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
          AdLog.logDebug(TAG, "SP #2");
          // The copy keeps width and height, but its margins start at zero.
          mlp = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        // The shift applies only when the status bar is taller than the current top margin. For
        // example, a 72 px bar with a 20 px margin gives a 92 px margin, while an 80 px margin is
        // left as is. The result is set as FrameLayout.LayoutParams.
        if (statusBarHeight > mlp.topMargin) {
          AdLog.logDebug(TAG, "SP #3");
          mlp.setMargins(mlp.leftMargin, mlp.topMargin + statusBarHeight, mlp.rightMargin, mlp.bottomMargin);
          skipView.setLayoutParams(new FrameLayout.LayoutParams(mlp));
        }
      }
    } catch (Exception e) {
      // Any layout exception is only logged; the skip view keeps its old parameters.
      AdLog.logDebug(TAG, "e " + e);
    }
  }

  // static accessors used by the inner classes

  public static void callNotifyAdClicked(SplashAd2 splashAd2) {
    splashAd2.notifyAdClicked();
  }

  public static ClickHandler getExposureReporter(SplashAd2 splashAd2) {
    return splashAd2.exposureReporter;
  }

  public static BidResponse getAdData(SplashAd2 splashAd2) {
    return splashAd2.adData;
  }

  public static SplashAdListener getListener(SplashAd2 splashAd2) {
    return splashAd2.listener;
  }

  public static void callNotifyError(SplashAd2 splashAd2, int errorCode) {
    splashAd2.notifyError(errorCode);
  }

  public static void callNotifyAdDismissed(SplashAd2 splashAd2) {
    splashAd2.notifyAdDismissed();
  }

  public static void callCancelTimer(SplashAd2 splashAd2) {
    splashAd2.cancelTimer();
  }

  public static void callNotifyAdLoaded(SplashAd2 splashAd2) {
    splashAd2.notifyAdLoaded();
  }

  public static void callNotifySkip(SplashAd2 splashAd2) {
    splashAd2.notifySkip();
  }

  public static void callNotifyAdTick(SplashAd2 splashAd2, long millisUntilFinished) {
    splashAd2.notifyAdTick(millisUntilFinished);
  }

  public static void callBindAdView(SplashAd2 splashAd2, Bitmap bitmap, final ImageView imageView, ViewGroup group, final View rootView, TextView textView) {
    splashAd2.bindAdView(bitmap, imageView, group, rootView, textView);
  }

  /**
   * Returns the value it was given.
   */
  public static boolean setImageReady(SplashAd2 splashAd2, boolean imageReady) {
    splashAd2.imageReady = imageReady;
    return imageReady;
  }

  public static Bitmap setBitmap(SplashAd2 splashAd2, Bitmap bitmap) {
    splashAd2.bitmap = bitmap;
    return bitmap;
  }
}
