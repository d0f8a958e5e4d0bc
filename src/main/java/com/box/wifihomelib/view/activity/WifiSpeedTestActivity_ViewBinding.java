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

import binding.support.ClickAction;
import binding.support.ViewFinder;
import lib.anim.widget.LottieView;

public class WifiSpeedTestActivity_ViewBinding implements Unbinder {
    public WifiSpeedTestActivity target;

    public View btnOperateView;

    /**
     * Binds against the window's decor view, so every view must already be in the content layout.
     */
    @UiThread
    public WifiSpeedTestActivity_ViewBinding(WifiSpeedTestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WifiSpeedTestActivity_ViewBinding(final WifiSpeedTestActivity target, View source) {
        this.target = target;

        View view;
        // A required view throws if it is missing from the layout, so a layout without this id
        // fails at bind time.
        view = ViewFinder.findRequiredView(source, R.id.btn_operate, "field 'mBtnOperate' and method 'onClick'");
        target.mBtnOperate = ViewFinder.castView(view, R.id.btn_operate, "field 'mBtnOperate'", TextView.class);
        // Kept so unbind can detach the click listener. The listener holds the activity.
        btnOperateView = view;
        view.setOnClickListener(new ClickAction() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mHeaderView = ViewFinder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
        target.mLottieDelay = ViewFinder.findRequiredViewAsType(source, R.id.lottie_delay, "field 'mLottieDelay'", LottieView.class);
        target.mLottieDownload = ViewFinder.findRequiredViewAsType(source, R.id.lottie_download, "field 'mLottieDownload'", LottieView.class);
        target.mLottieUpload = ViewFinder.findRequiredViewAsType(source, R.id.lottie_upload, "field 'mLottieUpload'", LottieView.class);
        target.mRootLay = ViewFinder.findRequiredViewAsType(source, R.id.lay_root, "field 'mRootLay'", ViewGroup.class);
        target.mTestingLay = ViewFinder.findRequiredViewAsType(source, R.id.lay_testing, "field 'mTestingLay'", ViewGroup.class);
        target.mTvCurSpeed = ViewFinder.findRequiredViewAsType(source, R.id.tv_cur_speed, "field 'mTvCurSpeed'", TextView.class);
        target.mTvDelay = ViewFinder.findRequiredViewAsType(source, R.id.tv_delay_v, "field 'mTvDelay'", TextView.class);
        target.mTvDownload = ViewFinder.findRequiredViewAsType(source, R.id.tv_download_v, "field 'mTvDownload'", TextView.class);
        target.mTvSpeedTesting = ViewFinder.findRequiredViewAsType(source, R.id.tv_speed_testing, "field 'mTvSpeedTesting'", TextView.class);
        target.mTvUpload = ViewFinder.findRequiredViewAsType(source, R.id.tv_upload_v, "field 'mTvUpload'", TextView.class);
        target.mWifiSpeedLayout = ViewFinder.findRequiredViewAsType(source, R.id.speed_layout, "field 'mWifiSpeedLayout'", WifiSpeedLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiSpeedTestActivity target = this.target;
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a failure below still marks the bindings as gone.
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

        // Without this, the button would keep a reference to the activity through the listener.
        btnOperateView.setOnClickListener(null);
        btnOperateView = null;
    }
}
