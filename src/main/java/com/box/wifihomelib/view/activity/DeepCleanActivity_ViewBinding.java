/*
 * Binds DeepCleanActivity's single close image from the given root and nulls it in unbind.
 * Bindings can be cleared once, and a second unbind throws because the target is already null.
 */
package com.box.wifihomelib.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.box.wifihomelib.R;

import butterknife.internal.Utils;

public class DeepCleanActivity_ViewBinding implements Unbinder {
  public DeepCleanActivity target;

  @UiThread
  public DeepCleanActivity_ViewBinding(DeepCleanActivity target) {
    // Uses the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeepCleanActivity_ViewBinding(DeepCleanActivity target, View source) {
    this.target = target;

    // im_close is the only binding in this class. unbind() sets it back to null.
    target.im_close = Utils.findRequiredViewAsType(source, R.id.im_close, "field 'im_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepCleanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_close = null;
  }
}
