/*
 * Connects the inflated layout to DeepFileDetailFragment by finding each required view and storing
 * it in the matching fragment field. Clicks on the delete text and the select-all row are routed
 * to the fragment's onClick. unbind clears the fields and listeners once and throws if it is
 * called again.
 */
package com.box.wifihomelib.view.fragment.deepclean;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.CommonHeaderView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeepFileDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only until the first unbind; that call sets it to null so a repeat call can be
     * detected.
     */
    public DeepFileDetailFragment target;
    public View deleteView;
    public View checkAllView;

    @UiThread
    public DeepFileDetailFragment_ViewBinding(DeepFileDetailFragment fragment, View root) {
        this.target = fragment;
        fragment.mCheckIv = Utils.findRequiredViewAsType(root, R.id.iv_check_all, "field 'mCheckIv'", ImageView.class);
        fragment.mContentLay = Utils.findRequiredViewAsType(root, R.id.lay_content, "field 'mContentLay'", ViewGroup.class);
        // The same view backs the mDeleteTv field and the click handler; the description string
        // names both for the error raised when the view is missing.
        View deleteTv = Utils.findRequiredView(root, R.id.tv_delete, "field 'mDeleteTv' and method 'onClick'");
        fragment.mDeleteTv = Utils.castView(deleteTv, R.id.tv_delete, "field 'mDeleteTv'", TextView.class);
        this.deleteView = deleteTv;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a double tap calls onClick once.
        deleteTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override // viewbinding.helper.DebouncingOnClickListener
            public void doClick(View clickView) {
                fragment.onClick(clickView);
            }
        });
        fragment.mDetailRcv = Utils.findRequiredViewAsType(root, R.id.rcv_detail, "field 'mDetailRcv'", RecyclerView.class);
        fragment.mEmptyLay = Utils.findRequiredViewAsType(root, R.id.lay_empty, "field 'mEmptyLay'", ViewGroup.class);
        fragment.mHeaderView = Utils.findRequiredViewAsType(root, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
        fragment.mSelectedCountTv = Utils.findRequiredViewAsType(root, R.id.tv_selected_count, "field 'mSelectedCountTv'", TextView.class);
        // The select-all row is only looked up to attach a listener; the fragment keeps no field
        // for it.
        View checkAllLay = Utils.findRequiredView(root, R.id.lay_check_all, "method 'onClick'");
        this.checkAllView = checkAllLay;
        checkAllLay.setOnClickListener(new DebouncingOnClickListener() {
            @Override // viewbinding.helper.DebouncingOnClickListener
            public void doClick(View clickView) {
                fragment.onClick(clickView);
            }
        });
    }

    @CallSuper
    @Override // butterknife.Unbinder
    public void unbind() {
        DeepFileDetailFragment fragment = this.target;
        if (fragment != null) {
            this.target = null;
            fragment.mCheckIv = null;
            fragment.mContentLay = null;
            fragment.mDeleteTv = null;
            fragment.mDetailRcv = null;
            fragment.mEmptyLay = null;
            fragment.mHeaderView = null;
            fragment.mSelectedCountTv = null;
            // Listeners are detached before the view references are dropped, so after this neither
            // view keeps a listener that points back to the fragment.
            this.deleteView.setOnClickListener(null);
            this.deleteView = null;
            this.checkAllView.setOnClickListener(null);
            this.checkAllView = null;
            return;
        }
        // A second unbind lands here because target is already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
