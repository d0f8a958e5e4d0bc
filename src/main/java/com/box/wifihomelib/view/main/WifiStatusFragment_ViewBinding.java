/*
 * Connects WifiStatusFragment to its layout. The constructor looks up each required view in the
 * inflated source, casts it, and stores it in the fragment's matching public field. Six clickable
 * ids get a DebouncingOnClickListener that forwards the click to target.onClick. Those six views
 * are kept here so that unbind can detach their listeners and clear the fragment's fields. unbind
 * must be called at most once.
 */
package com.box.wifihomelib.view.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.WaveView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WifiStatusFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    public WifiStatusFragment target;

    /**
     * The six views that received click listeners, held only so unbind can remove those listeners.
     */
    public View speedupButtonView;
    public View statusSubtitleView;
    public View statusTitleView;
    public View antiRubView;
    public View strengthView;
    public View speedTestView;

    @UiThread
    public WifiStatusFragment_ViewBinding(final WifiStatusFragment target, View source) {
        this.target = target;

        View speedupButton = Utils.findRequiredView(source, R.id.btn_speedup_or_open, "field 'mBtnSpeedupOrOpen' and method 'onClick'");
        target.mBtnSpeedupOrOpen = Utils.castView(speedupButton, R.id.btn_speedup_or_open, "field 'mBtnSpeedupOrOpen'", TextView.class);
        speedupButtonView = speedupButton;
        // The debouncing listener collapses rapid repeated taps before forwarding the view to
        // onClick, which picks the action by the view's id.
        speedupButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.imgWifiStatus, "field 'mIvStatus'", ImageView.class);
        target.mStrengthStatusLay = Utils.findRequiredViewAsType(source, R.id.lay_strength_status, "field 'mStrengthStatusLay'", ViewGroup.class);
        target.layoutStrengthStatus = Utils.findRequiredViewAsType(source, R.id.layout_strength_status, "field 'layoutStrengthStatus'", ViewGroup.class);
        target.mTvSpeedup = Utils.findRequiredViewAsType(source, R.id.tv_speed_up, "field 'mTvSpeedup'", TextView.class);

        View statusSubtitle = Utils.findRequiredView(source, R.id.tv_status_subtitle, "field 'mTvStatusSubtitle' and method 'onClick'");
        target.mTvStatusSubtitle = Utils.castView(statusSubtitle, R.id.tv_status_subtitle, "field 'mTvStatusSubtitle'", TextView.class);
        statusSubtitleView = statusSubtitle;
        statusSubtitle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        View statusTitle = Utils.findRequiredView(source, R.id.tv_status_title, "field 'mTvStatusTitle' and method 'onClick'");
        target.mTvStatusTitle = Utils.castView(statusTitle, R.id.tv_status_title, "field 'mTvStatusTitle'", TextView.class);
        statusTitleView = statusTitle;
        statusTitle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.mTvStrengthTitle = Utils.findRequiredViewAsType(source, R.id.tv_strength_title, "field 'mTvStrengthTitle'", TextView.class);
        target.tvSpeedNum = Utils.findRequiredViewAsType(source, R.id.tv_speed_num, "field 'tvSpeedNum'", TextView.class);
        target.mWaveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'mWaveView'", WaveView.class);
        target.v_wave_cover = Utils.findRequiredViewAsType(source, R.id.v_wave_cover, "field 'v_wave_cover'", ImageView.class);
        target.layoutWifiStatusTop = Utils.findRequiredViewAsType(source, R.id.layout_wifi_status_top, "field 'layoutWifiStatusTop'", RelativeLayout.class);

        // This view has no field in the fragment; it is looked up only to attach the click
        // handler.
        View strength = Utils.findRequiredView(source, R.id.v_strength, "method 'onClick'");
        strengthView = strength;
        strength.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        View antiRub = Utils.findRequiredView(source, R.id.v_anti_rub_net, "method 'onClick'");
        antiRubView = antiRub;
        antiRub.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        View speedTest = Utils.findRequiredView(source, R.id.v_speed_test, "method 'onClick'");
        speedTestView = speedTest;
        speedTest.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiStatusFragment target = this.target;
        if (target == null) {
            // A second unbind finds target null and fails here.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first so that any later call reaches the exception above.
            this.target = null;
            target.mBtnSpeedupOrOpen = null;
            target.mIvStatus = null;
            target.mStrengthStatusLay = null;
            target.layoutStrengthStatus = null;
            target.mTvSpeedup = null;
            target.mTvStatusSubtitle = null;
            target.mTvStatusTitle = null;
            target.mTvStrengthTitle = null;
            target.tvSpeedNum = null;
            target.mWaveView = null;
            target.v_wave_cover = null;
            target.layoutWifiStatusTop = null;
            // Removing the listeners stops the views from keeping the fragment reachable through
            // the forwarding closures.
            speedupButtonView.setOnClickListener(null);
            speedupButtonView = null;
            statusSubtitleView.setOnClickListener(null);
            statusSubtitleView = null;
            statusTitleView.setOnClickListener(null);
            statusTitleView = null;
            strengthView.setOnClickListener(null);
            strengthView = null;
            antiRubView.setOnClickListener(null);
            antiRubView = null;
            speedTestView.setOnClickListener(null);
            speedTestView = null;
        }
    }
}
