/*
 * Shows the page that follows a clean and reports that it was shown. On every visit except the
 * first one recorded in storage, it also shows a preloaded reward video. The close button or back
 * opens CleanedFterFollowUpActivity, passes on the title from the intent, and finishes this page.
 */
package com.box.wifihomelib.ad.inside;

import android.content.Intent;
import android.view.View;

import com.box.wifihomelib.R;
import com.box.wifihomelib.ad.out.base.BaseRenderingActivity;
import com.box.wifihomelib.config.control.ControlManager;

import app.ads.AdManager;
import app.stat.EventReporter;
import app.util.SpUtils;

/**
 * 类描述：清除后页面
 *
 */
public class CleanedFterActivity extends BaseRenderingActivity implements View.OnClickListener {
    /**
     * Read from the "title" extra; it may be null, and it is passed on unchanged.
     */
    public String title;
    public View toolBar;

    public CleanedFterActivity() {

    }

    @Override
    public int getAdLayoutId() {
        return R.layout.activity_cleaned_fter;
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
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
        }
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.iv_cleaned_close).setOnClickListener(this);
        // The first visit only clears the stored flag; each later visit tries the reward video.
        if (SpUtils.getBoolean("clearafter_fist", true)) {
            SpUtils.putBoolean("clearafter_fist", false);
        } else {
            loadAd();
        }
        EventReporter.reportEvent("cleaded_style1_show");


    }

    private void setBarBackground(int color) {
        if (null != toolBar) {
            toolBar.setBackgroundColor(color);
        }
    }

    /**
     * Same placement code as the one the follow-up page returns.
     */
    @Override
    public String getLocationCode() {
        return "clearafter_native";
    }

    private void loadAd() {
        // Nothing is shown when ControlManager disallows the clearafter slot.
        if (!ControlManager.getInstance().canShow("clearafter")) {
            return;
        }
        AdManager.getInstance().showPreloadRewardVideo(this, "clearafter", null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_cleaned_close) {
            closeWithFollowUp();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back leads to the same follow-up page as the close button.
        closeWithFollowUp();
    }


    private void closeWithFollowUp() {
        EventReporter.reportEvent("cleaded_style1_click_close");
        Intent intent = new Intent(this, CleanedFterFollowUpActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
        finish();
    }


}
