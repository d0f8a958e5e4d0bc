/*
 * Binds the four views ChatCleanActivity reads to their layout ids, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. Each lookup fails at once
 * if a view is missing or has the wrong type, so the fields are set before the activity uses them.
 */
package com.box.wifihomelib.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.CommonHeaderView;

import butterknife.internal.Utils;
import com.airbnb.lottie.LottieAnimationView;

public class ChatCleanActivity_ViewBinding implements Unbinder {
  public ChatCleanActivity target;

  @UiThread
  public ChatCleanActivity_ViewBinding(ChatCleanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatCleanActivity_ViewBinding(ChatCleanActivity target, View source) {
    this.target = target;

    target.mCleanerRcv = Utils.findRequiredViewAsType(source, R.id.rcv_cleaner, "field 'mCleanerRcv'", RecyclerView.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
    target.mScanResultTv = Utils.findRequiredViewAsType(source, R.id.tv_scan_result, "field 'mScanResultTv'", TextView.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'mLottieAnimationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatCleanActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; its null checks on
    // mScanResultTv and mLottieAnimationView then see the cleared state.
    target.mCleanerRcv = null;
    target.mHeaderView = null;
    target.mScanResultTv = null;
    target.mLottieAnimationView = null;
  }
}
