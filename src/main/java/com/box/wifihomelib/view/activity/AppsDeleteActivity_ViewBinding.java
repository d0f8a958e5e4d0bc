/*
 * Binds AppsDeleteActivity's five views from a root view by id, throwing if any view is absent or
 * has another type. It attaches no listeners, since the activity sets its own in initView2. unbind
 * nulls the five fields and throws if called a second time.
 */
package com.box.wifihomelib.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.CommonHeaderView;

import com.airbnb.lottie.LottieAnimationView;

public class AppsDeleteActivity_ViewBinding implements Unbinder {
    public AppsDeleteActivity target;

    @UiThread
    public AppsDeleteActivity_ViewBinding(AppsDeleteActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppsDeleteActivity_ViewBinding(AppsDeleteActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the error thrown when a lookup fails.
        target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mCommonHeaderView'", CommonHeaderView.class);
        target.mLottieLoading = Utils.findRequiredViewAsType(source, R.id.lottie_loading, "field 'mLottieLoading'", LottieAnimationView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppsDeleteActivity target = this.target;
        // The first unbind clears target, so a repeat call ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonHeaderView = null;
        target.mLottieLoading = null;
        target.mRecyclerView = null;
        target.mTvDelete = null;
        target.mTvTitle = null;
    }
}
