/*
 * Binds the views of ResidueDetailFragment's layout to its fields and routes clicks on the delete
 * text and the check-all row to its onClick. Each lookup by id fails when the view is missing or
 * of the wrong type. unbind nulls the fields and removes both listeners, and a binding can be
 * cleared only once.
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

public class ResidueDetailFragment_ViewBinding implements Unbinder {
    public ResidueDetailFragment target;
    /**
     * Held so unbind can remove the two click listeners later.
     */
    public View deleteView, checkAllView;

    @UiThread
    public ResidueDetailFragment_ViewBinding(ResidueDetailFragment target, View source) {
        this.target = target;

        target.mCheckIv = Utils.findRequiredViewAsType(source, R.id.iv_check_all, "field 'mCheckIv'", ImageView.class);
        target.mContentLay = Utils.findRequiredViewAsType(source, R.id.lay_content, "field 'mContentLay'", ViewGroup.class);
        // tv_delete serves as both the mDeleteTv field and a click target, so one lookup feeds
        // both.
        View view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mDeleteTv' and method 'onClick'");
        target.mDeleteTv = Utils.castView(view, R.id.tv_delete, "field 'mDeleteTv'", TextView.class);
        deleteView = view;
        // The debouncing listener ignores further clicks until the first has been handled, so
        // onClick runs once per quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mDetailRcv = Utils.findRequiredViewAsType(source, R.id.rcv_detail, "field 'mDetailRcv'", RecyclerView.class);
        target.mEmptyLay = Utils.findRequiredViewAsType(source, R.id.lay_empty, "field 'mEmptyLay'", ViewGroup.class);
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
        target.mSelectedCountTv = Utils.findRequiredViewAsType(source, R.id.tv_selected_count, "field 'mSelectedCountTv'", TextView.class);
        // lay_check_all is bound only for its click; the fragment keeps no field for it.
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
        ResidueDetailFragment target = this.target;
        // Calling unbind twice throws, since the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mCheckIv = null;
            target.mContentLay = null;
            target.mDeleteTv = null;
            target.mDetailRcv = null;
            target.mEmptyLay = null;
            target.mHeaderView = null;
            target.mSelectedCountTv = null;

            // Detaching the listeners ends the link from the views back to the fragment held by
            // the anonymous classes.
            deleteView.setOnClickListener((View.OnClickListener) null);
            deleteView = null;

            checkAllView.setOnClickListener((View.OnClickListener) null);
            checkAllView = null;
        }
    }
}
