/*
 * Butter Knife binding for LargeFileDetailFragment. The constructor finds each required view in
 * source, assigns it to the fragment, and routes clicks on the delete text and the check-all area
 * to target.onClick through debouncing listeners. unbind nulls those fields and detaches both
 * listeners, so it must run only once per binding.
 */
package com.box.wifihomelib.view.fragment.deepclean;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.CommonHeaderView;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LargeFileDetailFragment_ViewBinding implements Unbinder {
  public LargeFileDetailFragment target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  public View deleteView;

  public View checkAllView;

  @UiThread
  public LargeFileDetailFragment_ViewBinding(final LargeFileDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the quoted
    // text names the field in that error.
    target.mCheckIv = Utils.findRequiredViewAsType(source, R.id.iv_check_all, "field 'mCheckIv'", ImageView.class);
    target.mContentLay = Utils.findRequiredViewAsType(source, R.id.lay_content, "field 'mContentLay'", ViewGroup.class);
    target.mContentVp2 = Utils.findRequiredViewAsType(source, R.id.vp2_content, "field 'mContentVp2'", ViewPager2.class);
    // tv_delete is both a field and a click target, so it is found once and then cast separately.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mDeleteTv' and method 'onClick'");
    target.mDeleteTv = Utils.castView(view, R.id.tv_delete, "field 'mDeleteTv'", TextView.class);
    deleteView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mEmptyLay = Utils.findRequiredViewAsType(source, R.id.lay_empty, "field 'mEmptyLay'", ViewGroup.class);
    target.mHeadTab = Utils.findRequiredViewAsType(source, R.id.tab_head, "field 'mHeadTab'", TabLayout.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
    target.mSelectedCountTv = Utils.findRequiredViewAsType(source, R.id.tv_selected_count, "field 'mSelectedCountTv'", TextView.class);
    // lay_check_all has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.lay_check_all, "method 'onClick'");
    checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LargeFileDetailFragment target = this.target;
    // A second call fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckIv = null;
    target.mContentLay = null;
    target.mContentVp2 = null;
    target.mDeleteTv = null;
    target.mEmptyLay = null;
    target.mHeadTab = null;
    target.mHeaderView = null;
    target.mSelectedCountTv = null;

    // Listeners are removed before the references are dropped, so the detached views no longer
    // call into the fragment.
    deleteView.setOnClickListener(null);
    deleteView = null;
    checkAllView.setOnClickListener(null);
    checkAllView = null;
  }
}
