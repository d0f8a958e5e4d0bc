/*
 * Binds the detail fragment's views by id into its public fields and routes clicks on the delete
 * text and the check-all layout to the fragment's onClick through debouncing listeners. unbind
 * reverses all of it: it clears the fields and detaches both listeners, and it may run only once
 * per binding.
 */
package com.box.wifihomelib.view.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.wifihomelib.R;
import com.google.android.material.tabs.TabLayout;

public class ChatCleanDetailItemFragment_ViewBinding implements Unbinder {
  public ChatCleanDetailItemFragment target;

  /**
   * The two click targets are kept so that unbind can detach their listeners after the target's
   * fields are cleared.
   */
  public View checkAllView;

  public View deleteView;

  @UiThread
  public ChatCleanDetailItemFragment_ViewBinding(final ChatCleanDetailItemFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and uses
    // the description string in the error message.
    target.mCheckIv = Utils.findRequiredViewAsType(source, R.id.iv_check_all, "field 'mCheckIv'", ImageView.class);
    target.mCheckTv = Utils.findRequiredViewAsType(source, R.id.tv_check_all, "field 'mCheckTv'", TextView.class);
    target.mCleanTips = Utils.findRequiredViewAsType(source, R.id.tv_clean_tips, "field 'mCleanTips'", TextView.class);
    target.mContentLay = Utils.findRequiredViewAsType(source, R.id.lay_content, "field 'mContentLay'", ViewGroup.class);
    target.mContentVp2 = Utils.findRequiredViewAsType(source, R.id.vp2_content, "field 'mContentVp2'", ViewPager2.class);
    View view;
    // The delete view serves as both a field and a click target, so it is found once and then
    // cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mDeleteTv' and method 'onClick'");
    target.mDeleteTv = Utils.castView(view, R.id.tv_delete, "field 'mDeleteTv'", TextView.class);
    deleteView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the pending one has been
    // handled, which keeps the delete confirmation from opening twice on a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEmptyLay = Utils.findRequiredViewAsType(source, R.id.lay_empty, "field 'mEmptyLay'", ViewGroup.class);
    target.mHeadTab = Utils.findRequiredViewAsType(source, R.id.tab_head, "field 'mHeadTab'", TabLayout.class);
    target.mSelectedCountTv = Utils.findRequiredViewAsType(source, R.id.tv_selected_count, "field 'mSelectedCountTv'", TextView.class);
    // The check-all layout has no field in the fragment; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.lay_check_all, "method 'onClick'");
    checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatCleanDetailItemFragment target = this.target;
    // A second unbind call throws, because target was set to null by the first one.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mCheckIv = null;
    target.mCheckTv = null;
    target.mCleanTips = null;
    target.mContentLay = null;
    target.mContentVp2 = null;
    target.mDeleteTv = null;
    target.mEmptyLay = null;
    target.mHeadTab = null;
    target.mSelectedCountTv = null;

    // The listeners hold the target through the anonymous classes, so removing them drops those
    // references.
    deleteView.setOnClickListener(null);
    deleteView = null;
    checkAllView.setOnClickListener(null);
    checkAllView = null;
  }
}
