/*
 * Connects WifiMainFragment to its inflated layout. The constructor fills five view fields by id
 * and routes iv_permissions clicks to gotoPermissions through a debouncing listener. unbind clears
 * those fields and the listener, and a second call throws IllegalStateException because target is
 * already null.
 */
package com.box.wifihomelib.view.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.box.wifihomelib.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WifiMainFragment_ViewBinding implements Unbinder {
  public WifiMainFragment target;

  /**
   * Holds the permission icon so that unbind can remove its click listener.
   */
  public View view;

  @UiThread
  public WifiMainFragment_ViewBinding(final WifiMainFragment target, View source) {
    this.target = target;

    target.mExtraFunctionsFragment = Utils.findRequiredViewAsType(source, R.id.fragment_wifi_extra_functions, "field 'mExtraFunctionsFragment'", ViewGroup.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
    // One lookup serves both the field and the click handler. castView then checks that the view
    // is an ImageView before it is stored as mIvPermissions.
    view = Utils.findRequiredView(source, R.id.iv_permissions, "field 'mIvPermissions' and method 'gotoPermissions'");
    target.mIvPermissions = Utils.castView(view, R.id.iv_permissions, "field 'mIvPermissions'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoPermissions();
      }
    });
    target.mTvAppSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_app_subtitle, "field 'mTvAppSubtitle'", TextView.class);
    target.layoutMainTopTitmeBg = Utils.findRequiredView(source, R.id.layout_main_top_titme_bg, "field 'layoutMainTopTitmeBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiMainFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExtraFunctionsFragment = null;
    target.mTvAppName = null;
    target.mIvPermissions = null;
    target.mTvAppSubtitle = null;
    target.layoutMainTopTitmeBg = null;

    view.setOnClickListener(null);
    view = null;
  }
}
