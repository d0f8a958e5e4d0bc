/*
 * Binds CleanActivity's seven annotated fields to their views by id, and clears them on unbind.
 * The lookups run in the constructor, by default against the window's decor view. Each lookup
 * fails at once if the id is absent or the view has another type, and the error message names the
 * field. So the layout from getLayoutId must contain all seven ids before binding, and after
 * binding each field holds its view.
 */
package com.box.wifihomelib.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.box.wifihomelib.R;

import butterknife.internal.Utils;
import com.airbnb.lottie.LottieAnimationView;

public class CleanActivity_ViewBinding implements Unbinder {
  public CleanActivity target;

  @UiThread
  public CleanActivity_ViewBinding(CleanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanActivity_ViewBinding(CleanActivity target, View source) {
    this.target = target;

    // The order of lookups does not matter; each one is independent and stops construction on its
    // own failure.
    target.layoutOutCleanup = Utils.findRequiredViewAsType(source, R.id.layout_out_cleanup, "field 'layoutOutCleanup'", ConstraintLayout.class);
    target.mCleanAnimation = Utils.findRequiredViewAsType(source, R.id.lottie_clean, "field 'mCleanAnimation'", LottieAnimationView.class);
    target.mFinishAnimation = Utils.findRequiredViewAsType(source, R.id.lottie_finish, "field 'mFinishAnimation'", LottieAnimationView.class);
    target.mTvAllClean = Utils.findRequiredViewAsType(source, R.id.tv_all_clean, "field 'mTvAllClean'", TextView.class);
    target.mTvAllCleanDesc = Utils.findRequiredViewAsType(source, R.id.tv_all_clean_desc, "field 'mTvAllCleanDesc'", TextView.class);
    target.mTvCleanDetail = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_detail, "field 'mTvCleanDetail'", TextView.class);
    target.mTvRubbish = Utils.findRequiredViewAsType(source, R.id.tv_rubbish, "field 'mTvRubbish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanActivity target = this.target;
    // A second unbind throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is reset to null, so the activity no longer holds its views.
    target.layoutOutCleanup = null;
    target.mCleanAnimation = null;
    target.mFinishAnimation = null;
    target.mTvAllClean = null;
    target.mTvAllCleanDesc = null;
    target.mTvCleanDetail = null;
    target.mTvRubbish = null;
  }
}
