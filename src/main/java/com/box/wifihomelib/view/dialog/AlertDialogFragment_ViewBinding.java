/*
 * Connects AlertDialogFragment's four TextView fields to views found by id in the dialog's root
 * view. Clicks on the two button views go through debouncing listeners to onNegativeClick and
 * onPositiveClick. Those two views are kept, so unbind can detach their listeners and null the
 * fragment's fields. unbind works once and throws if it is called again.
 */
package com.box.wifihomelib.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.box.wifihomelib.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlertDialogFragment_ViewBinding implements Unbinder {
  public AlertDialogFragment target;

  public View negativeView;

  public View positiveView;

  @UiThread
  public AlertDialogFragment_ViewBinding(final AlertDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description names the field and the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_no, "field 'mNegativeTv' and method 'onNegativeClick'");
    target.mNegativeTv = Utils.castView(view, R.id.tv_no, "field 'mNegativeTv'", TextView.class);
    // Kept only so unbind can remove this view's click listener.
    negativeView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so the callback and dismiss run once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yes, "field 'mPositiveTv' and method 'onPositiveClick'");
    target.mPositiveTv = Utils.castView(view, R.id.tv_yes, "field 'mPositiveTv'", TextView.class);
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveClick();
      }
    });
    // The tips and title views only need assigning; they have no click handlers.
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTipsTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before anything else makes a repeated unbind hit the exception instead
    // of touching cleared views.
    AlertDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNegativeTv = null;
    target.mPositiveTv = null;
    target.mTipsTv = null;
    target.mTitleTv = null;

    negativeView.setOnClickListener(null);
    negativeView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;
  }
}
