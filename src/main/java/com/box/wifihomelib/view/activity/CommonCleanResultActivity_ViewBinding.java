/*
 * Binds CommonCleanResultActivity's header view from tool_bar and clears it on unbind. The lookup
 * fails at construction if the id is missing or the view is not a CommonHeaderView. unbind may run
 * only once, and a second call throws IllegalStateException.
 */
package com.box.wifihomelib.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.CommonHeaderView;

import butterknife.internal.Utils;

public class CommonCleanResultActivity_ViewBinding implements Unbinder {
  public CommonCleanResultActivity target;

  @UiThread
  public CommonCleanResultActivity_ViewBinding(CommonCleanResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonCleanResultActivity_ViewBinding(CommonCleanResultActivity target, View source) {
    this.target = target;

    target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mCommonHeaderView'", CommonHeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonCleanResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's reference to its header view.
    target.mCommonHeaderView = null;
  }
}
