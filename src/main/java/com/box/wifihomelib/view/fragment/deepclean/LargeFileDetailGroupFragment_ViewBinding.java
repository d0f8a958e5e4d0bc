/*
 * Butter Knife binding that assigns the fragment's RecyclerView from source and clears it again in
 * unbind.
 */
package com.box.wifihomelib.view.fragment.deepclean;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.box.wifihomelib.R;

import butterknife.internal.Utils;

public class LargeFileDetailGroupFragment_ViewBinding implements Unbinder {
  public LargeFileDetailGroupFragment target;

  @UiThread
  public LargeFileDetailGroupFragment_ViewBinding(LargeFileDetailGroupFragment target,
      View source) {
    this.target = target;

    // Throws if rcv_detail is missing or is not a RecyclerView.
    target.mDetailRcv = Utils.findRequiredViewAsType(source, R.id.rcv_detail, "field 'mDetailRcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LargeFileDetailGroupFragment target = this.target;
    // A second unbind fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailRcv = null;
  }
}
