/*
 * Opens the optimize screen for the network that is currently connected and then removes itself,
 * so back from there returns to this activity's caller.
 */
package com.box.wifihomelib.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.box.wifihomelib.base.BaseActivity;

import app.wifi.connect.WifiConnectorImpl;

/**
 * "Network optimize" of the tools list: the WiFi optimize of the current network
 * (WifiOptimizeActivity), started from here and left at once.
 */
public class NetOptimizeActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NetOptimizeActivity.class));
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView2(@Nullable Bundle savedInstanceState) {
        super.initView2(savedInstanceState);
        // auto is false, so the optimize screen waits for its button instead of starting the run.
        WifiOptimizeActivity.start(this, WifiConnectorImpl.getCurrentSsid(this), false);
        // Finishing right after the start keeps this activity out of the back stack.
        finish();
    }
}
