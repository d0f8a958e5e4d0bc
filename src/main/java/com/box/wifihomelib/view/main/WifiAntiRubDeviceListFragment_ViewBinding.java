/*
 * Binds the device-list fragment's header and list from the inflated view, and clears both fields
 * again in unbind.
 */
package com.box.wifihomelib.view.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.CommonHeaderView;

import butterknife.internal.Utils;

public class WifiAntiRubDeviceListFragment_ViewBinding implements Unbinder {
  public WifiAntiRubDeviceListFragment target;

  @UiThread
  public WifiAntiRubDeviceListFragment_ViewBinding(WifiAntiRubDeviceListFragment target,
      View source) {
    this.target = target;

    // Throws at bind time if the header id is missing or is not a CommonHeaderView, so layout
    // mismatches surface early.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiAntiRubDeviceListFragment target = this.target;
    // A second unbind throws, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mRecyclerView = null;
  }
}
