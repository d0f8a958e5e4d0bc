/*
 * Attaches a CoolingScanResultFragment to its layout. The constructor finds the cooling button and
 * the recycler view inside the source view and stores them on the fragment. It also routes button
 * clicks to the fragment's onClick through a debouncing listener. unbind releases the fields and
 * detaches that listener, and it can run only once.
 */
package com.box.wifihomelib.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.wifihomelib.R;

public class CoolingScanResultFragment_ViewBinding implements Unbinder {
    public CoolingScanResultFragment target;

    /**
     * Kept separately so that unbind can still reach the view to remove its click listener.
     */
    public View btnCoolingView;

    @UiThread
    public CoolingScanResultFragment_ViewBinding(final CoolingScanResultFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_cooling, "field 'mBtnCooling' and method 'onClick'");
        target.mBtnCooling = Utils.castView(view, R.id.btn_cooling, "field 'mBtnCooling'", TextView.class);
        btnCoolingView = view;
        // DebouncingOnClickListener drops a click that follows right after another, so rapid taps
        // reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoolingScanResultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnCooling = null;
        target.mRecyclerView = null;

        // Detaching the listener stops the view from calling into the released fragment.
        btnCoolingView.setOnClickListener(null);
        btnCoolingView = null;
    }
}
