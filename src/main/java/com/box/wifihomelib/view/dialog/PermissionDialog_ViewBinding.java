package com.box.wifihomelib.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.box.wifihomelib.R;

import d.c.c_2;
import d.c.g_2;

/**
 * Binds no fields. tv_action is bound only as a click target for onActionClick.
 */
public class PermissionDialog_ViewBinding implements Unbinder {
  public PermissionDialog target;

  public View actionView;

  @UiThread
  public PermissionDialog_ViewBinding(final PermissionDialog target, View source) {
    this.target = target;

    View view;
    view = g_2.a(source, R.id.tv_action, "method 'onActionClick'");
    // Kept so that unbind can clear the listener.
    actionView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View v) {
        target.onActionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding works only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    actionView.setOnClickListener(null);
    actionView = null;
  }
}
