/*
 * Shows the about screen: a header whose icon closes the activity, the version name, the channel
 * and a list of two settings rows. Each row is a SettingsBean keyed by a string resource id.
 * onItemClick compares that id to open WebViewActivity with the matching page and title, so the
 * ids used when building the list and when handling clicks must stay the same.
 */
package com.box.wifihomelib.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.BaseActivity;
import com.box.wifihomelib.config.BaseConfigManager;
import com.box.wifihomelib.entity.SettingsBean;
import com.box.wifihomelib.view.widget.CommonHeaderView;

import app.box.core.adapter.BrandHelper;
import app.ui.adapter.CommonAdapter;
import app.ui.adapter.OnItemClickListener;
import device.info.PhoneUtils;
import app.util.PackageUtils;
import app.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity implements OnItemClickListener<SettingsBean> {
    @BindView(R.id.tool_bar)
    public CommonHeaderView mHeaderView;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_version_name)
    public TextView mTvVersionName;
    @BindView(R.id.tv_app_channel)
    public TextView tvAppChannel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    /**
     * Builds the rows in display order, agreement first and privacy policy second. Each bean pairs
     * an icon drawable with a string resource id, and that id later decides where a tap goes. The
     * getAppInfo result is not used here.
     */
    private List<SettingsBean> applyStatusBar() {
        List<SettingsBean> settingsBeanList = new ArrayList<>();
        BaseConfigManager.getInstance().getAppInfo();

        settingsBeanList.add(new SettingsBean(R.drawable.ic_setting_agreement, R.string.user_agreement));
        settingsBeanList.add(new SettingsBean(R.drawable.ic_setting_privacy, R.string.privacy_policy));

        return settingsBeanList;
    }

    @Override
    public void initView2(@Nullable Bundle savedInstanceState) {
        super.initView2(savedInstanceState);

        StatusBarUtils.setStatusBarColor(this, 0, 0);
        StatusBarUtils.setLightMode(this);
        StatusBarUtils.fitHeaderView((Context) this, (View) mHeaderView);

        mHeaderView.setOnIconClickListener(new CommonHeaderView.HeaderIconListener() {
            @Override
            public void onIconClick(View view) {
                finish();
            }
        });

        // The version_name resource is a format string; the installed package's version name fills
        // its placeholder.
        mTvVersionName.setText(getString(R.string.version_name, PackageUtils.getVersionName(this)));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // BrandHelper serves as the CommonAdapter for the rows. This activity is its item click
        // listener, so taps come back to onItemClick with the row's position and bean.
        CommonAdapter<SettingsBean> commonAdapter = new BrandHelper(this, R.layout.item_settings, applyStatusBar());
        commonAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(commonAdapter);

        // The channel text comes from PhoneUtils and is shown as returned.
        tvAppChannel.setText(PhoneUtils.getChannel());
    }

    @OnClick(R.id.iv_app_icon)
    public void onIconClick() {
    }

    @Override
    public void onItemClick(int position, SettingsBean settingsBean) {
        Log.e("AppLog", "i:" + position);
        Log.e("AppLog", "settingsBean:" + settingsBean.toString());
        // Rows are matched by name resource id rather than by position, so reordering the list
        // keeps the targets right. A row whose id matches neither branch is only logged.
        if (settingsBean.name == R.string.privacy_policy) {
            WebViewActivity.start(this, "https://static.example/privacy.html?", getString(R.string.privacy_policy));
        } else if (settingsBean.name == R.string.user_agreement) {
            WebViewActivity.start(this, "https://static.example/agreement.html?", getString(R.string.user_agreement));
        }
    }

    /**
     * Reports the status bar as not enabled; the status bar colour, light mode and header fitting
     * are instead applied by hand at the start of initView2.
     */
    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }
}
