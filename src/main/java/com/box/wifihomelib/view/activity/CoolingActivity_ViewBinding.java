/*
 * Binds CoolingActivity's views by looking each id up in a root view and assigning it to the
 * matching public field. It also routes clicks on the cancel view to onCancel through a debouncing
 * listener. unbind reverses all of this and can run only once.
 */
package com.box.wifihomelib.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.CommonHeaderView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

public class CoolingActivity_ViewBinding implements Unbinder {
  public CoolingActivity target;

  /**
   * Kept so that unbind() can detach the click listener from the same view.
   */
  public View cancelView;

  @UiThread
  public CoolingActivity_ViewBinding(CoolingActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoolingActivity_ViewBinding(final CoolingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing or the view has another type, so the
    // layout must contain every one of these ids.
    target.mCoolingLottie = Utils.findRequiredViewAsType(source, R.id.lottie_cooling, "field 'mCoolingLottie'", LottieAnimationView.class);
    target.mCoolingScanLottie = Utils.findRequiredViewAsType(source, R.id.lottie_cooling_scan, "field 'mCoolingScanLottie'", LottieAnimationView.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadIv'", ImageView.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
    target.mIvSnowBanner = Utils.findRequiredViewAsType(source, R.id.iv_snow_banner, "field 'mIvSnowBanner'", ImageView.class);
    target.mRootLay = Utils.findRequiredViewAsType(source, R.id.lay_root, "field 'mRootLay'", ViewGroup.class);
    target.mScanResultHeadLay = Utils.findRequiredViewAsType(source, R.id.lay_scan_result_head, "field 'mScanResultHeadLay'", ViewGroup.class);
    // The cancel view is looked up once and serves both the field and the click method.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onCancel'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so onCancel is not triggered twice
    // in a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubtitle'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoolingActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoolingLottie = null;
    target.mCoolingScanLottie = null;
    target.mHeadIv = null;
    target.mHeaderView = null;
    target.mIvSnowBanner = null;
    target.mRootLay = null;
    target.mScanResultHeadLay = null;
    target.mTvCancel = null;
    target.mTvSubtitle = null;
    target.mTvTitle = null;

    // Detaches the listener, whose anonymous class holds the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
