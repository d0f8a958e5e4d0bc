/*
 * Binds AboutActivity's views from a root view. Four required views are looked up by id and cast
 * into the activity's fields, and the app icon gets a debounced click listener that calls
 * onIconClick. unbind reverses this by clearing those fields and the listener, and it may run only
 * once per binding.
 */
package com.box.wifihomelib.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.CommonHeaderView;

public class AboutActivity_ViewBinding implements Unbinder {
    public AboutActivity target;

    public View appIconView;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // Uses the window's decor view as the root, so each id is searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
        target.tvAppChannel = Utils.findRequiredViewAsType(source, R.id.tv_app_channel, "field 'tvAppChannel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_app_icon, "method 'onIconClick'");
        // The icon view is kept only so unbind can detach its listener.
        appIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onIconClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws here instead of nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderView = null;
        target.mRecyclerView = null;
        target.mTvVersionName = null;
        target.tvAppChannel = null;

        appIconView.setOnClickListener(null);
        appIconView = null;
    }
}
