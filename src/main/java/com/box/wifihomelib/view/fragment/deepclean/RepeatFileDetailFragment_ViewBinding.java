/*
 * Binds the views of RepeatFileDetailFragment's layout to its fields and forwards taps on the
 * delete text and the check-all row to its onClick. The constructor looks up each view by id and
 * fails when one is missing or has the wrong type. unbind clears those fields and detaches both
 * listeners, and may run only once per binding.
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

public class RepeatFileDetailFragment_ViewBinding implements Unbinder {
    public RepeatFileDetailFragment target;
    /**
     * Kept only so unbind can detach the two click listeners.
     */
    public View deleteView, checkAllView;

    @UiThread
    public RepeatFileDetailFragment_ViewBinding(RepeatFileDetailFragment target, View source) {
        this.target = target;

        target.mCheckIv = Utils.findRequiredViewAsType(source, R.id.iv_check_all, "field 'mCheckIv'", ImageView.class);
        target.mContentLay = Utils.findRequiredViewAsType(source, R.id.lay_content, "field 'mContentLay'", ViewGroup.class);
        // tv_delete is both a bound field and a click target, so it is looked up once and then
        // cast.
        View view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mDeleteTv' and method 'onClick'");
        target.mDeleteTv = Utils.castView(view, R.id.tv_delete, "field 'mDeleteTv'", TextView.class);
        deleteView = view;
        // DebouncingOnClickListener drops further clicks until the first one has been handled, so
        // a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mEmptyLay = Utils.findRequiredViewAsType(source, R.id.lay_empty, "field 'mEmptyLay'", ViewGroup.class);
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_detail, "field 'mRecyclerView'", RecyclerView.class);
        target.mSelectedCountTv = Utils.findRequiredViewAsType(source, R.id.tv_selected_count, "field 'mSelectedCountTv'", TextView.class);
        // lay_check_all has no field in the fragment, only the onClick binding.
        view = Utils.findRequiredView(source, R.id.lay_check_all, "method 'onClick'");
        checkAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RepeatFileDetailFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mCheckIv = null;
            target.mContentLay = null;
            target.mDeleteTv = null;
            target.mEmptyLay = null;
            target.mHeaderView = null;
            target.mRecyclerView = null;
            target.mSelectedCountTv = null;

            // Removing the listeners stops the views from keeping the fragment reachable through
            // the anonymous classes.
            deleteView.setOnClickListener((View.OnClickListener) null);
            deleteView = null;

            checkAllView.setOnClickListener((View.OnClickListener) null);
            checkAllView = null;
        }
    }
}
