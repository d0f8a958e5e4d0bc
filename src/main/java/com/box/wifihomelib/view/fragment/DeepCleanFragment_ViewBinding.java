/*
 * Attaches a DeepCleanFragment to its layout. The constructor finds each required view by id
 * inside the source view, checks its type and stores it on the matching fragment field. unbind
 * nulls the same ten fields. ButterKnife's Utils throws if an id is missing or has another view
 * type, so the layout must contain all of them.
 */
package com.box.wifihomelib.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.box.wifihomelib.R;
import com.box.wifihomelib.view.fragment.deepclean.DeepFuncView;
import com.box.wifihomelib.view.widget.WaveView;

public class DeepCleanFragment_ViewBinding implements Unbinder {
    public DeepCleanFragment target;

    @UiThread
    public DeepCleanFragment_ViewBinding(DeepCleanFragment target, View source) {
        // target is kept so that unbind can reach the fragment later and detect a second release.
        this.target = target;

        target.mDeepFuncView = Utils.findRequiredViewAsType(source, R.id.deep_func_view, "field 'mDeepFuncView'", DeepFuncView.class);
        // Bound as a plain View, so any view type under tool_bar is accepted.
        target.mHeaderView = Utils.findRequiredView(source, R.id.tool_bar, "field 'mHeaderView'");
        target.mLottieLoading = Utils.findRequiredViewAsType(source, R.id.lottie_loading, "field 'mLottieLoading'", LottieAnimationView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // Also untyped; the fragment only sets its background resource.
        target.mTopBgView = Utils.findRequiredView(source, R.id.v_top_bg, "field 'mTopBgView'");
        target.mTvMemAvailable = Utils.findRequiredViewAsType(source, R.id.tv_mem_available, "field 'mTvMemAvailable'", TextView.class);
        target.mTvMemDesc = Utils.findRequiredViewAsType(source, R.id.tv_mem_desc, "field 'mTvMemDesc'", TextView.class);
        target.mTvMemPercent = Utils.findRequiredViewAsType(source, R.id.tv_mem_percent, "field 'mTvMemPercent'", TextView.class);
        target.mWaveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'mWaveView'", WaveView.class);
        // Typed as ImageView, so the im_close view must be one or the lookup throws.
        target.im_close = Utils.findRequiredViewAsType(source,R.id.im_close,"field 'im_close'",ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeepCleanFragment target = this.target;
        // A second unbind throws, so each binding is released once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a repeated call stops at the check above without
        // touching the fragment.
        this.target = null;

        // After these lines every bound field is null, so fragment callbacks that run later must
        // not rely on them.
        target.mDeepFuncView = null;
        target.mHeaderView = null;
        target.mLottieLoading = null;
        target.mRecyclerView = null;
        target.mTopBgView = null;
        target.mTvMemAvailable = null;
        target.mTvMemDesc = null;
        target.mTvMemPercent = null;
        target.mWaveView = null;
        target.im_close = null;
    }
}
