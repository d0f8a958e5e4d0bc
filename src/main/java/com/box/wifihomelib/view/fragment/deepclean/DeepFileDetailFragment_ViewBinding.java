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

import viewbinding.helper.ClickAction;
import viewbinding.helper.ViewFinder;

public class DeepFileDetailFragment_ViewBinding implements Unbinder {
    public DeepFileDetailFragment target;
    public View deleteView;
    public View checkAllView;

    @UiThread
    public DeepFileDetailFragment_ViewBinding(DeepFileDetailFragment fragment, View root) {
        this.target = fragment;
        fragment.mCheckIv = ViewFinder.findViewAsType(root, R.id.iv_check_all, "field 'mCheckIv'", ImageView.class);
        fragment.mContentLay = ViewFinder.findViewAsType(root, R.id.lay_content, "field 'mContentLay'", ViewGroup.class);
        View deleteTv = ViewFinder.findView(root, R.id.tv_delete, "field 'mDeleteTv' and method 'onClick'");
        fragment.mDeleteTv = ViewFinder.castView(deleteTv, R.id.tv_delete, "field 'mDeleteTv'", TextView.class);
        this.deleteView = deleteTv;
        deleteTv.setOnClickListener(new ClickAction() {
            @Override // viewbinding.helper.ClickAction
            public void doClick(View clickView) {
                fragment.onClick(clickView);
            }
        });
        fragment.mDetailRcv = ViewFinder.findViewAsType(root, R.id.rcv_detail, "field 'mDetailRcv'", RecyclerView.class);
        fragment.mEmptyLay = ViewFinder.findViewAsType(root, R.id.lay_empty, "field 'mEmptyLay'", ViewGroup.class);
        fragment.mHeaderView = ViewFinder.findViewAsType(root, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
        fragment.mSelectedCountTv = ViewFinder.findViewAsType(root, R.id.tv_selected_count, "field 'mSelectedCountTv'", TextView.class);
        View checkAllLay = ViewFinder.findView(root, R.id.lay_check_all, "method 'onClick'");
        this.checkAllView = checkAllLay;
        checkAllLay.setOnClickListener(new ClickAction() {
            @Override // viewbinding.helper.ClickAction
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
            this.deleteView.setOnClickListener(null);
            this.deleteView = null;
            this.checkAllView.setOnClickListener(null);
            this.checkAllView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
