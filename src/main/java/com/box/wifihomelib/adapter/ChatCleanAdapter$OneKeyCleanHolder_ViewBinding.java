/*
 * Wires a OneKeyCleanHolder to its header layout by looking up twelve views into its fields. Four
 * of them (cache row, head row, junk row and the one-key-clean button) also get a debounced click
 * listener. Every listener forwards to the holder's single onClick, which tells them apart by view
 * id. Each clickable view is also kept in a field here so unbind can detach its listener. unbind
 * nulls the holder's fields and may run only once.
 */
package com.box.wifihomelib.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.ShimmerLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChatCleanAdapter$OneKeyCleanHolder_ViewBinding implements Unbinder {
  public ChatCleanAdapter.OneKeyCleanHolder target;

  /**
   * These four fields hold the clickable views so unbind can clear their listeners after the
   * holder's own references are gone.
   */
  public View viewLayCache;

  public View viewLayHead;

  public View viewLayJunk;

  public View viewOneKeyClean;

  @UiThread
  public ChatCleanAdapter$OneKeyCleanHolder_ViewBinding(
      final ChatCleanAdapter.OneKeyCleanHolder target, View source) {
    this.target = target;

    View view;
    target.cacheCheckIv = Utils.findRequiredViewAsType(source, R.id.iv_cache_check, "field 'cacheCheckIv'", ImageView.class);
    // For a view that is both a field and a click target, one lookup is cast to the field's type
    // so the field and the listener share the same View. The description names both uses, so a
    // missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.lay_cache, "field 'cacheLay' and method 'onClick'");
    target.cacheLay = Utils.castView(view, R.id.lay_cache, "field 'cacheLay'", ViewGroup.class);
    viewLayCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    target.cacheSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'cacheSizeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_head, "field 'headLay' and method 'onClick'");
    target.headLay = Utils.castView(view, R.id.lay_head, "field 'headLay'", ViewGroup.class);
    viewLayHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    target.junkCheckIv = Utils.findRequiredViewAsType(source, R.id.iv_junk_check, "field 'junkCheckIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_junk, "field 'junkLay' and method 'onClick'");
    target.junkLay = Utils.castView(view, R.id.lay_junk, "field 'junkLay'", ViewGroup.class);
    viewLayJunk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    target.junkSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_junk_size, "field 'junkSizeTv'", TextView.class);
    target.moreIv = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'moreIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_one_key_clean, "field 'oneKeyCleanTv' and method 'onClick'");
    target.oneKeyCleanTv = Utils.castView(view, R.id.tv_one_key_clean, "field 'oneKeyCleanTv'", TextView.class);
    viewOneKeyClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    // Looked up as the custom ShimmerLayout class, so the layout must declare that widget under
    // this id.
    target.shimmerLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'shimmerLayout'", ShimmerLayout.class);
    target.selectedSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_selected_size, "field 'selectedSizeTv'", TextView.class);
    target.totalSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'totalSizeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatCleanAdapter.OneKeyCleanHolder target = this.target;
    // Clearing target first makes any later unbind call throw instead of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cacheCheckIv = null;
    target.cacheLay = null;
    target.cacheSizeTv = null;
    target.headLay = null;
    target.junkCheckIv = null;
    target.junkLay = null;
    target.junkSizeTv = null;
    target.moreIv = null;
    target.oneKeyCleanTv = null;
    target.shimmerLayout = null;
    target.selectedSizeTv = null;
    target.totalSizeTv = null;

    // The four view fields are always set by the constructor, so they are non-null here on the
    // first unbind.
    viewLayCache.setOnClickListener(null);
    viewLayCache = null;
    viewLayHead.setOnClickListener(null);
    viewLayHead = null;
    viewLayJunk.setOnClickListener(null);
    viewLayJunk = null;
    viewOneKeyClean.setOnClickListener(null);
    viewOneKeyClean = null;
  }
}
