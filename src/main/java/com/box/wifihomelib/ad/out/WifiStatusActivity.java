/*
 * Shows a pop-up page reporting a Wi-Fi connect, a Wi-Fi disconnect or low battery, with an ad
 * and, for Wi-Fi, a speed-up button. getLocationCode and initView each parse the launching intent.
 * The first picks the ad slot, and the second picks the animation type for the jump, stores the
 * Wi-Fi state in preferences and fills the views. When an ad is shown in auto mode, a main-thread
 * handler counts the button down from 3 and then jumps to the animation page. A click on the
 * button jumps at once, and the close button stops the countdown and finishes the page.
 */
package com.box.wifihomelib.ad.out;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.box.wifihomelib.R;
import com.box.wifihomelib.ad.out.base.OutBaseRenderingActivity;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.ui.nav.JumpHelper;
import app.util.SpUtils;

import java.util.Random;

/**
 * 就wifi状态界面
 */
public class WifiStatusActivity extends OutBaseRenderingActivity implements View.OnClickListener {

    public TextView speedButton;
    public String wifiSsid;
    public boolean wifiConnected = false;
    /**
     * Stays null for battery_low, whose layout hides the button that would use it.
     */
    public AppOutAnimationActivity.OutType resultType = null;
    public static final String TYPE_WIFI = "wifi";
    public static final String TYPE_INSTALL = "install";
    public static final String TYPE_UNINSTALL = "uninstall";
    public static final String TYPE_SPEED_UP = "speed_up";
    public static final String TYPE_BATTERY_LOW = "battery_low";
    /**
     * Seconds shown on the button; the countdown stops rescheduling once this reaches 1.
     */
    public int countdown = 3;
    public String type;
    public boolean isAuto = false;

    /**
     * Each message 0 lowers the count and redraws the button; at 1 it stops rescheduling and the
     * button posts the jump. Starting from 3, the button shows 3 when the ad appears, 2 after one
     * second and 1 after two, and it jumps after three.
     */
    public Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {

            super.handleMessage(msg);
            if (msg.what == 0) {
                --countdown;
                updateSpeedButton();
                if (countdown == 1) {

                    removeMessages(0);
                } else {

                    sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };

    /**
     * Missing extras leave type and wifiSsid null and both flags false.
     */
    private void parseIntent() {

        Intent intent = getIntent();
        if (intent != null) {

            type = intent.getStringExtra("type");
            wifiSsid = intent.getStringExtra("wifi_ssid");
            wifiConnected = intent.getBooleanExtra("wifi_connected", false);
            isAuto = intent.getBooleanExtra("isAuto", false);
        }
    }

    private void updateSpeedButton() {

        if (speedButton != null) {

            speedButton.setText(String.format("立即加速(%ds)", countdown));
            // Only the final tick posts the jump, one second after the last label is drawn.
            if (countdown == 1) {
                speedButton.postDelayed(() -> openSpeedUp(), 1000);
            }
        }
    }

    private void openSpeedUp() {
        // A jump still posted after a click or a close has finished the page does nothing.
        if (isFinishing()) {
            return;
        }

        JumpHelper.jumpOutAnimation(this, resultType, isAuto);
        finish();
    }


    @Override
    public void onAdShown() {
        super.onAdShown();
        if (speedButton != null && isAuto) {

            updateSpeedButton();
            countdownHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        super.initView();
        JkLogUtils.e("LJQ","initView");
        parseIntent();
        // Only non-battery types set a jump target and save the connection state; battery_low
        // keeps resultType null.
        if (!TYPE_BATTERY_LOW.equals(type)) {

            if (wifiConnected) {

                resultType = AppOutAnimationActivity.OutType.WIFI_CONNECTED;
                SpUtils.putBoolean("wifi_connected_status", true);
            } else {

                resultType = AppOutAnimationActivity.OutType.WIFI_DISCONNECTED;
                SpUtils.putBoolean("wifi_connected_status", false);
            }
        }

        findViewById(R.id.iv_out_close).setOnClickListener(this);
        speedButton = findViewById(R.id.btn_out_speed);
        speedButton.setOnClickListener(this);
        TextView wifiName = findViewById(R.id.tv_out_wifi_name);
        TextView wifiSpeed = findViewById(R.id.tv_out_wifi_speed);
        ImageView wifiImg = findViewById(R.id.iv_wifi_img);

        // Types other than battery_low and wifi leave the layout's texts and image unchanged.
        switch (type) {

            case TYPE_BATTERY_LOW:

                speedButton.setVisibility(View.GONE);
                wifiName.setText("电量过低");
                wifiSpeed.setText("电量过低请及时充电");
                wifiImg.setImageResource(R.drawable.icon_wifi_battery_status);
                break;

            case TYPE_WIFI:

                speedButton.setVisibility(View.VISIBLE);
                wifiImg.setImageResource(R.drawable.icon_wifi_connection);
                if (TextUtils.isEmpty(wifiSsid)) {

                    wifiName.setText("您已经切换到移动付费网络，请注意您的网络消耗！");
                } else {
                    wifiName.setText(String.format("当前连接:%s", wifiSsid));
                    wifiName.setVisibility(View.VISIBLE);
                }

                // The shown speed is random: 0.1 plus nextFloat, which lies in [0,1), gives a
                // value from 0.10 to just under 1.10; for example, 0.42 shows as 0.52.
                wifiSpeed.setText(String.format("网速：%.2fMb/s，网速不给力", 0.1F + new Random().nextFloat()));
                break;
        }

    }

    @Override
    public int getAdLayoutId() {
        return R.layout.activity_wifi_status;
    }

    /**
     * Parses the intent itself so the slot does not depend on initView having run; an empty type
     * falls back to wifi_connect, and type wifi with wifi_connected false gives wifi_disconnect.
     */
    @Override
    public String getLocationCode() {
        JkLogUtils.e("LJQ","locationCode");
        parseIntent();
        if (!TextUtils.isEmpty(type)) {

            if (TYPE_BATTERY_LOW.equals(type)) {

                return "battery_low";
            } else if (wifiConnected) {

                return "wifi_connect";
            } else {

                return "wifi_disconnect";
            }
        } else {

            return "wifi_connect";
        }
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_out_close) {
            countdownHandler.removeCallbacksAndMessages(null);
            finish();
        } else if (v.getId() == R.id.btn_out_speed) {

            // Jumps first and then drops pending ticks; openSpeedUp finishes the page, so a tick
            // that was already queued finds it finishing.
            openSpeedUp();
            if (countdownHandler != null) {
                countdownHandler.removeMessages(0);
            }
        }
    }
}
