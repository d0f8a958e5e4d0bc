/*
 * Binds the entry fragment's card container and list from the inflated view, and clears them again
 * in unbind.
 */
package com.box.wifihomelib.view.main;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.box.wifihomelib.R;

import butterknife.internal.Utils;

public class MainEntryFragment_ViewBinding implements Unbinder {
  public MainEntryFragment target;

  @UiThread
  public MainEntryFragment_ViewBinding(MainEntryFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws at bind time.
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainEntryFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardView = null;
    target.mRecyclerView = null;
  }
}
