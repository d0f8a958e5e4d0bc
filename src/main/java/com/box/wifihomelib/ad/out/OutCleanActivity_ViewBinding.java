package com.box.wifihomelib.ad.out;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.box.wifihomelib.R;

public class OutCleanActivity_ViewBinding implements Unbinder {
  public OutCleanActivity target;

  @UiThread
  public OutCleanActivity_ViewBinding(OutCleanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutCleanActivity_ViewBinding(OutCleanActivity target, View source) {
    this.target = target;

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
    OutCleanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutOutCleanup = null;
    target.mCleanAnimation = null;
    target.mFinishAnimation = null;
    target.mTvAllClean = null;
    target.mTvAllCleanDesc = null;
    target.mTvCleanDetail = null;
    target.mTvRubbish = null;
  }
}
