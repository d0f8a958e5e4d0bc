/*
 * Shows the clean-finished page, filling the title, info and count from intent extras. The close
 * control reports an event and finishes at once. Back first shows a close ad through
 * AdEventReporter. Both paths end in the overridden finish, which also sets a one-time stored
 * flag.
 */
package com.box.wifihomelib.ad.inside;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.ad.out.base.BaseRenderingActivity;

import app.ad.callback.AdShowCloseListener;
import app.shared.core.ads.report.AdEventReporter;
import app.stat.EventReporter;
import app.util.SpUtils;
import app.util.config.AppConfigManager;

/**
 * 类描述：垃圾清理完成
 *
 */
public class CleanedFterFollowUpActivity extends BaseRenderingActivity implements View.OnClickListener {
    /**
     * title, info and infoNum come from extras of the same names; CleanedFterActivity supplies
     * only title.
     */
    public String title;
    public String info;
    public String infoNum;
    public TextView titleView2;
    public TextView infoView;
    public TextView detailTextView;
    public View toolBar;



    public CleanedFterFollowUpActivity() {
    }

    @Override
    public int getAdLayoutId() {
        return R.layout.activity_cleaned_fter_follow_up;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        toolBar = findViewById(R.id.toolBar);
        immersionBar.titleBar(toolBar).statusBarDarkFont(false, 0.2f).init();
        setBarBackground(getResources().getColor(R.color.cleaned_activity_bg));
    }

    @Override
    public void initPresenter() {
        Intent intent = getIntent();
        if (null != intent) {
            title = intent.getStringExtra("title");
            info = intent.getStringExtra("info");
            infoNum = intent.getStringExtra("infoNum");
        }
    }

    @Override
    public void initView() {
        super.initView();
        titleView2 = findViewById(R.id.tv_activity_cleaned_title);
        infoView = findViewById(R.id.tv_activity_cleaned_info);
        detailTextView = findViewById(R.id.tv_activity_cleaned_info_num);
        findViewById(R.id.layout_activity_cleaned_back).setOnClickListener(this);
        fillContent();
    }

    private void fillContent() {
        // Empty values keep the layout's own text, except the count, whose view is hidden instead.
        // Example: arriving from CleanedFterActivity, only the title is set and the count row is
        // gone.
        if (!TextUtils.isEmpty(title)) {
            titleView2.setText(title);
        }
        if (!TextUtils.isEmpty(info)) {
            infoView.setText(info);
        }
        if (!TextUtils.isEmpty(infoNum)) {
            detailTextView.setText(infoNum);
        } else {
            detailTextView.setVisibility(View.GONE);
        }
        EventReporter.reportEvent("cleaded_style2_show");
    }

    @Override
    public String getLocationCode() {
        return "clearafter_native";
    }

    /**
     * Does nothing if the layout has no toolBar view.
     */
    private void setBarBackground(int color) {
        if (null != toolBar) {
            toolBar.setBackgroundColor(color);
        }
    }


    @Override
    public void onClick(View v) {
        // Closing here skips the close ad that back shows.
        if (v.getId() == R.id.layout_activity_cleaned_back) {
            EventReporter.reportEvent("cleaded_style2_click_close");
            finish();
        }
    }

    /**
     * super is not called, so back does not close the page by itself.
     */
    @Override
    public void onBackPressed() {
        // The close ad's close or error finishes the page.
        showCloseAd();
    }

    private void showCloseAd() {
        // onAdLoaded and onAdShow are empty, so the page stays up while the ad is on screen.
        AdEventReporter.showAd(this, new AdShowCloseListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClose() {
                finish();
            }

            @Override
            public void onAdError(String msg) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // super runs first, so the page is already finishing when the flag is checked.
        super.finish();
        // The stored flag makes this a one-time action: only the first finish on the device sets
        // permission_dialog.
        if (SpUtils.getBoolean("first_show_wifi_speet", true)) {
            SpUtils.putBoolean("first_show_wifi_speet", false);
            AppConfigManager.getInstance().put("permission_dialog", Boolean.valueOf(true));
        }
    }

}
