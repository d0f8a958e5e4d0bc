/*
 * Binds WifiSpeedTestActivity's views: each required view is looked up by id in the source view,
 * cast to its field type and written into the activity. btn_operate also gets a debouncing click
 * listener that forwards to the activity's onClick. unbind reverses this: it nulls every bound
 * field and removes the click listener. It must run only once, because a second call finds target
 * already null and throws.
 */
package com.box.wifihomelib.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.CommonHeaderView;
import com.box.wifihomelib.view.widget.WifiSpeedLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.airbnb.lottie.LottieAnimationView;

public class WifiSpeedTestActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the bindings as already
     * cleared.
     */
    public WifiSpeedTestActivity target;

    /**
     * Kept so unbind can remove the click listener after the field itself has been nulled.
     */
    public View btnOperateView;

    @UiThread
    public WifiSpeedTestActivity_ViewBinding(WifiSpeedTestActivity target) {
        // Without an explicit source, lookups search the activity's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WifiSpeedTestActivity_ViewBinding(final WifiSpeedTestActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_operate, "field 'mBtnOperate' and method 'onClick'");
        target.mBtnOperate = Utils.castView(view, R.id.btn_operate, "field 'mBtnOperate'", TextView.class);
        btnOperateView = view;
        // DebouncingOnClickListener passes the click to target.onClick, where the start or stop
        // toggle happens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
        target.mLottieDelay = Utils.findRequiredViewAsType(source, R.id.lottie_delay, "field 'mLottieDelay'", LottieAnimationView.class);
        target.mLottieDownload = Utils.findRequiredViewAsType(source, R.id.lottie_download, "field 'mLottieDownload'", LottieAnimationView.class);
        target.mLottieUpload = Utils.findRequiredViewAsType(source, R.id.lottie_upload, "field 'mLottieUpload'", LottieAnimationView.class);
        target.mRootLay = Utils.findRequiredViewAsType(source, R.id.lay_root, "field 'mRootLay'", ViewGroup.class);
        target.mTestingLay = Utils.findRequiredViewAsType(source, R.id.lay_testing, "field 'mTestingLay'", ViewGroup.class);
        target.mTvCurSpeed = Utils.findRequiredViewAsType(source, R.id.tv_cur_speed, "field 'mTvCurSpeed'", TextView.class);
        target.mTvDelay = Utils.findRequiredViewAsType(source, R.id.tv_delay_v, "field 'mTvDelay'", TextView.class);
        target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download_v, "field 'mTvDownload'", TextView.class);
        target.mTvSpeedTesting = Utils.findRequiredViewAsType(source, R.id.tv_speed_testing, "field 'mTvSpeedTesting'", TextView.class);
        target.mTvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload_v, "field 'mTvUpload'", TextView.class);
        target.mWifiSpeedLayout = Utils.findRequiredViewAsType(source, R.id.speed_layout, "field 'mWifiSpeedLayout'", WifiSpeedLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiSpeedTestActivity target = this.target;
        // Calling unbind twice fails here instead of failing on a null field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnOperate = null;
        target.mHeaderView = null;
        target.mLottieDelay = null;
        target.mLottieDownload = null;
        target.mLottieUpload = null;
        target.mRootLay = null;
        target.mTestingLay = null;
        target.mTvCurSpeed = null;
        target.mTvDelay = null;
        target.mTvDownload = null;
        target.mTvSpeedTesting = null;
        target.mTvUpload = null;
        target.mWifiSpeedLayout = null;

        // Removing the listener drops its reference to the activity held through the view.
        btnOperateView.setOnClickListener(null);
        btnOperateView = null;
    }
}
