/*
 * Finds the action view in the dialog's root view and sends its clicks to onActionClick through a
 * debouncing listener. No fields are assigned. unbind detaches the listener once and throws if it
 * is called again.
 */
package com.box.wifihomelib.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.box.wifihomelib.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PermissionDialog_ViewBinding implements Unbinder {
  public PermissionDialog target;

  public View actionView;

  @UiThread
  public PermissionDialog_ViewBinding(final PermissionDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'onActionClick'");
    actionView = view;
    // The debouncing listener keeps a quick double tap from starting the permission request and
    // the guide activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns any later unbind call into the exception.
    target = null;

    actionView.setOnClickListener(null);
    actionView = null;
  }
}
