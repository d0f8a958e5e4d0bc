/*
 * Binds a NormalCleanHolder's four views from its item layout and sends clicks on the root view to
 * the holder's onClick. unbind later nulls those fields and detaches the listener, and it can run
 * only once.
 */
package com.box.wifihomelib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.box.wifihomelib.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChatCleanAdapter$NormalCleanHolder_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind and used there as the guard against a second unbind.
   */
  public ChatCleanAdapter.NormalCleanHolder target;

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  public View viewRoot;

  @UiThread
  public ChatCleanAdapter$NormalCleanHolder_ViewBinding(final ChatCleanAdapter.NormalCleanHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is absent from the layout or has a
    // different view type.
    target.descTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'descTv'", TextView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iconIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.sizeTv = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'sizeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root, "method 'onClick'");
    viewRoot = view;
    // The debouncing listener drops rapid repeat taps before forwarding the click to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatCleanAdapter.NormalCleanHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descTv = null;
    target.iconIv = null;
    target.nameTv = null;
    target.sizeTv = null;

    viewRoot.setOnClickListener(null);
    viewRoot = null;
  }
}
