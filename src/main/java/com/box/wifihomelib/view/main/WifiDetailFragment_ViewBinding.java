/*
 * Binds the views of WifiDetailFragment to its fields. The constructor finds four required views
 * in the source layout, stores them on the target and routes operate-button clicks to
 * target.onClick. unbind undoes all of this, nulling the fields and removing the click listener,
 * and works only once.
 */
package com.box.wifihomelib.view.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.CommonHeaderView;

public class WifiDetailFragment_ViewBinding implements Unbinder {
    public WifiDetailFragment target;

    public View btnOperateView;

    @UiThread
    public WifiDetailFragment_ViewBinding(final WifiDetailFragment target, View source) {
        this.target = target;

        View view;
        // Fails with the quoted field and method description when the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.btn_operate, "field 'mBtnOperate' and method 'onClick'");
        target.mBtnOperate = Utils.castView(view, R.id.btn_operate, "field 'mBtnOperate'", TextView.class);
        // Kept so unbind can remove the click listener it sets below.
        btnOperateView = view;
        // The debouncing listener drops rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiDetailFragment target = this.target;
        // A second call throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnOperate = null;
        target.mHeaderView = null;
        target.mRecyclerView = null;
        target.layoutAd = null;

        btnOperateView.setOnClickListener(null);
        btnOperateView = null;
    }
}
