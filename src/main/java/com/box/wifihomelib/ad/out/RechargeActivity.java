/*
 * Shows a full-screen charging page with the battery percentage, a charging animation and a feed
 * ad, and switches between a charging layout and a stopped layout. Start-up reads the plug state
 * and the ad slot from the launching intent, binds the views, draws the current level once and
 * subscribes to CONNECTED and DISCONNECTED events. Each of those events redraws the page, switches
 * the ad slot and loads a new ad. While the page is resumed, a battery broadcast receiver keeps
 * the percentage current, and teardown unregisters the receiver and both subscriptions.
 * lastBatteryLevel and the two charge timestamps are static, so all instances share them.
 */
package com.box.wifihomelib.ad.out;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.old.BaseActivity;
import com.box.wifihomelib.view.widget.BubbleView;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.ads.AdManager;
import app.ad.callback.AdLoadStateListener;
import app.shared.core.ads.report.AdEventReporter;
import app.startup.AppContext;
import app.util.SpUtils;
import app.util.config.AppConfigManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 充电界面
 */
public class RechargeActivity extends BaseActivity implements AdLoadStateListener {

    public static final String TAG = "RechargeActivityLJQ";
    public TextView batteryText;
    public TextView speedText;
    /**
     * Fixed figure shown as the charging speed with one decimal, so the charging text reads 53.3
     * whenever the level is below 100.
     */
    public float chargeSpeed = 53.3F;//充电速度
    public AnimationDrawable chargingAnimation;
    public ImageView batteryImage;
    public TextView descText;
    public ImageView chargingCable1;
    public ImageView chargingCable2;
    public FrameLayout adContainer;
    public String locationCode;
    public BatteryManager batteryManager;
    public BubbleView bubbleView;
    /**
     * Set true in onResume and cleared in onStop and finish; being static, it holds whatever the
     * last instance to change it wrote.
     */
    public static boolean isForeground = false;
    public boolean isConnected;
    /**
     * Static times of the last unplug and of the stored charge start, refreshed on each
     * stopped-state redraw and used to work out the minutes charged.
     */
    public static long batteryChargeEndTime;
    public static long batteryChargeStartTime;

    public Observable<Object> connectSubscription;
    public Observable<Object> disconnectSubscription;

    /**
     * Registered with this activity as the receiver context, which is why the context can be cast
     * to Activity to reach the UI thread.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case Intent.ACTION_BATTERY_CHANGED:
                    // A missing level extra reads as 0.
                    int level = intent.getIntExtra("level", 0);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The battery broadcast also fires for changes other than level, so an
                            // unchanged level is skipped; every full redraw also sets
                            // lastBatteryLevel.
                            if (level != lastBatteryLevel) {
                                JkLogUtils.e(TAG, "电量改变");
                                if (isConnected) {
                                    dispatchBatteryChanged(RechargeActivity.this, level, isConnected);
                                } else {
                                    // While unplugged only the text changes, because a full redraw
                                    // in the stopped state would clear the stored start and
                                    // replace the finished summary with a zero-minute one.
                                    lastBatteryLevel = level;
                                    batteryText.setText(String.format("%s%%", String.valueOf(level)));
                                }
                            }
                        }
                    });
                    break;
            }
        }
    };

    /**
     * True from a successful registerBatteryReceiver until onDestroy; it stops onResume from
     * registering twice and onDestroy from unregistering a receiver that was never registered.
     */
    public boolean receiverRegistered;

    //是否统计出去
    public boolean statsReported;

    /**
     * Static last level drawn, shared by all instances and kept after the page closes.
     */
    public static int lastBatteryLevel;

    /**
     * Loads a fresh ad for the current locationCode into adContainer, with this page receiving the
     * load callbacks.
     */
    private void loadAd() {
        AdManager.getInstance().loadFeedExpressAd2(RechargeActivity.this, locationCode, adContainer, RechargeActivity.this);
    }

    @Override
    public void onAdLoaded() {

        if (adContainer != null) {

            adContainer.removeAllViews();
        }
    }

    /**
     * A failed registration is only printed and leaves receiverRegistered false, so the next
     * onResume tries again.
     */
    private void registerBatteryReceiver() {

        try {
            IntentFilter batteryFilter = new IntentFilter();
            batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            this.registerReceiver(batteryReceiver, batteryFilter);
            receiverRegistered = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs the views bound in initView. Both subscriptions deliver on the main thread because
     * their handlers touch views. Each event sets the ad slot for the new state before loading, so
     * unplugging, for example, loads battery_charge_end.
     */
    private void initData() {

        batteryManager = (BatteryManager) getSystemService(BATTERY_SERVICE);
        int batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);//电量
        updateBatteryView(batteryLevel, isConnected);
        disconnectSubscription = AppConfigManager.getInstance().
                register("DISCONNECTED");
        disconnectSubscription.observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {

            onConnectionChanged(false);
            locationCode = "battery_charge_end";
            loadAd();
        });

        connectSubscription = AppConfigManager.getInstance().register("CONNECTED");
        connectSubscription.observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {

            onConnectionChanged(true);
            locationCode = "battery_charge_start";
            loadAd();
        });
    }

    /**
     * Stores the new plug state before redrawing so that later battery broadcasts take the
     * matching branch in the receiver.
     */
    private void onConnectionChanged(boolean isConnected) {

        this.isConnected = isConnected;
        int batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);//电量
        updateBatteryView(batteryLevel, isConnected);
    }


    @Override
    public void finish() {
        super.finish();
        isForeground = false;
    }

    /**
     * The no-title feature is requested here, before the layout is applied, because window
     * features must be requested before content is added.
     */
    @Override
    public int getLayoutId() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_recharge;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(findViewById(R.id.toolBar)).statusBarDarkFont(false, 0.2f).init();
    }

    @Override
    public void initPresenter() {

        Intent intent = getIntent();
        if (intent != null) {
            isConnected = intent.getBooleanExtra("isRecharge", false);
            locationCode = intent.getStringExtra("locationCode");
        }
    }

    /**
     * Views must be bound before initData, which draws into them; the cast requires the battery
     * image background to be an AnimationDrawable.
     */
    @Override
    public void initView() {
        statsReported = false;
        findViewById(R.id.iv_out_close).setOnClickListener(view -> finish());
        batteryText = findViewById(R.id.tv_recharge_current_battery);
        speedText = findViewById(R.id.tv_recharge_speed);
        chargingCable1 = findViewById(R.id.iv_icon_charging_cable1);
        chargingCable2 = findViewById(R.id.iv_icon_charging_cable2);
        batteryImage = findViewById(R.id.iv_recharge_battery);
        descText = findViewById(R.id.tv_recharge_desc);
        bubbleView = findViewById(R.id.bv_bubble);
        adContainer = findViewById(R.id.layout_ad);
        chargingAnimation = (AnimationDrawable) batteryImage.getBackground();
        initData();
        // Shows an ad already preloaded for the intent's slot, while later plug events load new
        // ones through loadAd.
        AdManager.getInstance().showPreloadFeedExpressAd2(this, locationCode, adContainer, this);
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdError(String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            //取消注册广播
            if (batteryReceiver != null && receiverRegistered) {
                unregisterReceiver(batteryReceiver);
                receiverRegistered = false;
                batteryReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (chargingAnimation != null)
            chargingAnimation.stop();
        if (disconnectSubscription != null)
            AppConfigManager.getInstance().unregister("DISCONNECTED", disconnectSubscription);

        if (connectSubscription != null)
            AppConfigManager.getInstance().unregister("CONNECTED", connectSubscription);

        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    /**
     * If the keyguard is locked when the page pauses, the page finishes instead of staying behind
     * the lock screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        KeyguardManager keyguardManager = (KeyguardManager) AppContext.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager.isKeyguardLocked()) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        if (!statsReported) {

            AdEventReporter.reportShow(locationCode);
            statsReported = true;
        }
        // The receiver is registered here but unregistered only in onDestroy, so level updates
        // keep arriving while the page is stopped; the flag prevents a second registration on
        // later resumes.
        if (!receiverRegistered) {
            registerBatteryReceiver();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isForeground = false;
    }

    /**
     * Static entry that redraws the given page; the receiver routes level changes made while
     * charging through it.
     */
    public static void dispatchBatteryChanged(RechargeActivity activity,
                                              int batteryLevel, boolean isConnected) {

        activity.updateBatteryView(batteryLevel, isConnected);
    }

    /**
     * Shared redraw for both states; it records batteryLevel in lastBatteryLevel so the receiver
     * can detect the next change.
     */
    private void updateBatteryView(int batteryLevel, boolean isConnected) {

        JkLogUtils.e(TAG, " batteryChanged isConnect:" + isConnected);
        lastBatteryLevel = batteryLevel;
        batteryText.setText(String.format("%s%%", String.valueOf(batteryLevel)));
        if (isConnected) {

            // SystemEventManager stores the start at each plug-in; written here only when none is
            // stored (charging began before the app started).
            if (SpUtils.getLong("batteryChargeStart", 0L) == 0L)
                SpUtils.putLong("batteryChargeStart", System.currentTimeMillis());
            chargingCable1.setVisibility(View.VISIBLE);
            chargingCable2.setVisibility(View.VISIBLE);
            bubbleView.setVisibility(View.VISIBLE);
            if (chargingAnimation != null) {

                if (!chargingAnimation.isRunning()) {
                    chargingAnimation.start();
                }
                descText.setText("充电保护中");
            }

            // A level of 100 or more shows a full battery at speed 0, and anything lower shows the
            // fixed chargeSpeed.
            if (batteryLevel >= 100) {
                speedText.setText("已充满 " + "充电速度：" + 0 + "mA/s");
            } else {

                speedText.setText("快速充电中 " + "充电速度：" + String.format("%.1f", chargeSpeed) + "mA/s");
            }

        } else {

            // The duration comes from the stored start: for example, a start of 1,000,000 ms and
            // an end of 2,530,000 ms give 1,530,000 ms, which whole-minute division turns into 25.
            batteryChargeEndTime = System.currentTimeMillis();
            batteryChargeStartTime = SpUtils.getLong("batteryChargeStart", 0L);
            chargingCable1.setVisibility(View.GONE);
            chargingCable2.setVisibility(View.GONE);
            bubbleView.setVisibility(View.GONE);
            if (chargingAnimation != null) {
                chargingAnimation.stop();
                descText.setText("充电已停止");
            }
            // The duration summary set below replaces this text.
            speedText.setText("已停止充电中 " + "充电速度：" + 0 + "mA/s");
            long totalTime = (batteryChargeEndTime - batteryChargeStartTime);
            JkLogUtils.e(TAG, "totalTime1:" + totalTime);
            JkLogUtils.e(TAG,

                    "batteryChargeStart:" + batteryChargeStartTime + " --- batteryChargeEnd:" + batteryChargeEndTime);

            long min = 0;
            // With no stored start or a span that is not positive, 0 minutes is shown.
            if (batteryChargeStartTime != 0 && totalTime > 0) {

                min = totalTime / 1000 / 60;
                batteryChargeEndTime = 0;
            }
            // Clearing the stored start lets the next plug-in, or the check in the charging
            // branch, record a fresh start.
            SpUtils.putLong("batteryChargeStart", 0L);
            speedText.setText(String.format("充电已完成，本次充电时长%s分钟！", min));
        }
    }
}
