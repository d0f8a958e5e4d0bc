/*
 * Assigns WifiConnectDialog's three view fields from the dialog's root view. Clicks on the eye
 * icon, the cancel button and the confirm button all go to the dialog's single onClick through
 * debouncing listeners. The clicked view is passed along so onClick can branch on its id. The
 * three clicked views are kept so unbind can clear the fields and listeners, which it does once
 * before throwing on any repeat.
 */
package com.box.wifihomelib.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.box.wifihomelib.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WifiConnectDialog_ViewBinding implements Unbinder {
  public WifiConnectDialog target;

  public View pwOpenView;

  public View wifiNoView;

  public View wifiYesView;

  @UiThread
  public WifiConnectDialog_ViewBinding(final WifiConnectDialog target, View source) {
    this.target = target;

    View view;
    target.mEtWifiPw = Utils.findRequiredViewAsType(source, R.id.et_wifi_pw, "field 'mEtWifiPw'", EditText.class);
    // The eye icon is both a field and a click source, so it is found once, cast to ImageView, and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_wifi_pw_open, "field 'mIvWifiPwOpen' and method 'onClick'");
    target.mIvWifiPwOpen = Utils.castView(view, R.id.iv_wifi_pw_open, "field 'mIvWifiPwOpen'", ImageView.class);
    pwOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets onClick tell the three sources apart by getId.
        target.onClick(v);
      }
    });
    target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'mTvWifiName'", TextView.class);
    // The cancel and confirm buttons have no fields; they are kept here only so unbind can detach
    // their listeners.
    view = Utils.findRequiredView(source, R.id.btn_wifi_no, "method 'onClick'");
    wifiNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wifi_yes, "method 'onClick'");
    wifiYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the target reachable for clearing its fields after this.target is nulled
    // to block a second unbind.
    WifiConnectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtWifiPw = null;
    target.mIvWifiPwOpen = null;
    target.mTvWifiName = null;

    pwOpenView.setOnClickListener(null);
    pwOpenView = null;
    wifiNoView.setOnClickListener(null);
    wifiNoView = null;
    wifiYesView.setOnClickListener(null);
    wifiYesView = null;
  }
}
