/*
 * Connects WifiListFragment to its inflated layout. The constructor looks up four required views
 * by id and writes them into the fragment's fields, and routes btn_enable clicks to onClick
 * through a debouncing listener. unbind nulls those fields and detaches the listener. It may run
 * only once, because a second call finds target null and throws IllegalStateException.
 */
package com.box.wifihomelib.view.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.box.wifihomelib.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WifiListFragment_ViewBinding implements Unbinder {
  public WifiListFragment target;

  public View view;

  @UiThread
  public WifiListFragment_ViewBinding(final WifiListFragment target, View source) {
    this.target = target;

    // Throws if the id is absent from source or the view has a different type, naming the field in
    // the message.
    target.mDisconnectLay = Utils.findRequiredViewAsType(source, R.id.ll_disconnect, "field 'mDisconnectLay'", ViewGroup.class);
    target.mTvTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'mTvTipTitle'", TextView.class);
    target.mTvTipSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_tip_sub_title, "field 'mTvTipSubTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_enable, "method 'onClick'");
    // The debouncing listener drops a click that arrives right after another one.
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
    WifiListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDisconnectLay = null;
    target.mTvTipTitle = null;
    target.mTvTipSubTitle = null;
    target.mRecyclerView = null;

    view.setOnClickListener(null);
    view = null;
  }
}
