/*
 * Settings page that wires the header's back icon to close the page and two rows to open About and
 * Feedback; it holds no state of its own.
 */
package com.box.wifihomelib.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.BaseActivity;
import com.box.wifihomelib.view.widget.CommonHeaderView;

/** Settings, opened by the gear of the WiFi home: rows to About and Feedback. */
public class SettingsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initView2(@Nullable Bundle savedInstanceState) {
        super.initView2(savedInstanceState);
        CommonHeaderView header = findViewById(R.id.tool_bar);
        // Overriding onIconClick takes every icon tap, so the default onBackClick is never reached
        // here.
        header.setOnIconClickListener(new CommonHeaderView.HeaderIconListener() {
            @Override
            public void onIconClick(View view) {
                finish();
            }
        });
        // The lambdas capture this activity as the context for the pages they open.
        findViewById(R.id.tv_settings_about).setOnClickListener(v -> AboutActivity.start(this));
        findViewById(R.id.tv_settings_feedback).setOnClickListener(v -> FeedbackActivity.startFeedback(this));
    }
}
