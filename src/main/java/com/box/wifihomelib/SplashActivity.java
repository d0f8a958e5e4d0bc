/*
 * Shows a splash page with a progress bar while a splash ad is requested, then opens MainActivity.
 * Ad setup in initData runs from onCreate when approval is already stored, or after the location
 * permission is granted. The progressHandler advances the bar, and at 100 the page moves on if no
 * ad event came in. Every exit goes through jumpToMain. jumpToMain is gated by canJump and
 * isPaused, which the lifecycle and ad callbacks flip. A blocked call sets canJump back to true,
 * so the next call goes through.
 */
package com.box.wifihomelib;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.box.wifihomelib.config.BaseConfigManager;
import com.box.wifihomelib.config.control.ControlManager;
import com.box.wifihomelib.entity.BaseConfigEntity;
import com.gyf.immersionbar.ImmersionBar;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.ads.AdManager;
import app.ads.config.AdConfig;
import app.ad.callback.SplashAdListener2;
import app.ad.random.RandomAdManager;
import app.startup.AppContext;
import app.util.AdReporter;
import app.util.SpUtils;
import app.box.core.util.permission.LocationUtils;

/**
 * 类描述：开屏页
 */

public class SplashActivity extends AppCompatActivity {


    public static final String TAG = "LJQ";
    /**
     * Static so other code can read it; it is true from onResume until onPause or onDestroy.
     */
    public static boolean resumed;  //开屏页是否在前台
    public FrameLayout splashContainer;
    public FrameLayout adContainer;
    public ProgressBar progressBar;
    public ProgressBar circleProgressBar;
    public TextView progressText;


    /**
     * Gate for jumpToMain: false blocks the jump, and a blocked call sets it back to true so the
     * next call succeeds.
     */
    public boolean canJump = false;
    /**
     * True between onPause and onResume; while it is set, jumpToMain only re-arms canJump instead
     * of starting MainActivity.
     */
    public boolean isPaused = false;
    public boolean goignToSettings; // 是否正在去应用详情设置页
    public boolean permissionGranted; //是否已授权

    /**
     * Set by any ad event so that the end-of-progress fallback in updateProgressBar does not jump
     * past a showing ad.
     */
    public boolean adShown = false; // 广告是否已展示
    /**
     * Set on ad click; onResume then schedules the jump that onAdClose could not make while the
     * landing page was in front.
     */
    public boolean adClicked = false; // 广告是否被点击
    /**
     * Lets initData do its work once, although onCreate, the grant callback and
     * onRequestPermissionsResult can all call it.
     */
    public boolean dataInitialized = false; // 是否已初始化过数据

    /**
     * 进度条进度，最大为100
     */
    public int progress = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        AppContext.bootTime = System.currentTimeMillis() / 1000;

        // Portrait is forced on every API level except 26.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.mobile_activity_final_splash);

        initView();

        /**
         * 判断，是否已经申请了权限
         */
        boolean isApproved = SpUtils.getBoolean("isApproved", false);
        // Without stored approval, ad setup waits for the grant.
        if (isApproved) {
            initData();
        }

        AppContext.registerLifecycle(this);


        boolean wifiBoxRegister = SpUtils.getBoolean("wifi_box_register", false);
        JkLogUtils.e(TAG, "wifiBoxRegister:" + wifiBoxRegister);
        /**
         * 判断，报活是不是要上报了
         */
        if (wifiBoxRegister) {
            AdReporter.report();
        }
        SpUtils.putBoolean("isStartSplash", true);

        /**
         * 请求权限，被拒绝时关闭页面
         */
        LocationUtils.getInstance().requestPermission(this, true, new LocationUtils.PermissionCallback() {
            @Override
            public void onDenied() {
                finish();
            }

            @Override
            public void onGranted() {
                // Recorded here so onRequestPermissionsResult can persist isApproved; the initData
                // guard keeps a second call from repeating the setup.
                permissionGranted = true;
                initData();
            }
        });
    }

    /**
     * 初始化广告
     */
    private void initData() {

        if(dataInitialized){
            return;
        }

        KsAdSDK.init(AppContext.getApplication(), new SdkConfig.Builder()
                .appId("YOUR_KS_APP_ID")
                .showNotification(true)
                .build());

        dataInitialized = true;
        //获取缓存配置
        BaseConfigEntity cacheBaseConfigEntity = BaseConfigManager.getInstance().getCacheBaseConfigEntity();

        AdConfig.getInstance().init(SplashActivity.this, adContainer);

        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        // The bar starts at 5, and message 0 queued below then adds 1 every 40 ms.
        progress = 5;
        updateProgressBar(5);
        progressHandler.sendEmptyMessage(0);
        // A splash ad is requested only when the cached config exists with a platform list and
        // ControlManager allows the splash slot; otherwise canJump is set and the page moves on at
        // once.
        if (cacheBaseConfigEntity != null && cacheBaseConfigEntity.getPlatformList() != null
                && ControlManager.getInstance().canShow("splash")) {
            requestSplashAd();
        } else {
            canJump = true;
            jumpToMain();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        JkLogUtils.e(TAG, "onResume =" + canJump);
        // Returning from a pause after an ad click: message 1 runs jumpToMain 100 ms later,
        // because the attempt made in onAdClose was blocked.
        if (isPaused) {
            canJump = true;
            if (adClicked) {
                progressHandler.sendEmptyMessageDelayed(1, 100);
            }
        }
        isPaused = false;
        // Cleared while the splash is in front; finish sets it back to true.
        RandomAdManager.canBeOpen = false;
        canJump = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        JkLogUtils.e(TAG, "isGoSetting =" + goignToSettings);
        if (goignToSettings) {
            goignToSettings = false;
            canJump = true;
        }
        // While paused, any jumpToMain call is held back; the next onResume allows jumping again.
        canJump = false;
        isPaused = true;
        resumed = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resumed = false;
        // Removing pending messages keeps the handler from ticking or calling jumpToMain after
        // destroy.
        stopProgress();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        JkLogUtils.e(TAG, "event:开屏返回 onBackPressed");
    }

    @Override
    public void finish() {
        super.finish();
        stopProgress();
        RandomAdManager.canBeOpen = true;
        getLifecycle().addObserver(XzAdSdkManager.get());
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////// 开屏监听////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private void requestSplashAd() {
        JkLogUtils.e(TAG, "fetchSplashAD ==============");
        AdManager.getInstance().loadSplashAd2(this, splashContainer, "splash",new SplashAdListener2(){

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdEvent(String code, String event) {
                // Any event counts as shown and stops the ticker, so progress never reaches 100
                // and the fallback jump does not run.
                adShown = true;
                if (progressHandler != null) {
                    progressHandler.removeMessages(0);
                }
            }

            @Override
            public void onAdError(String code) {
                adShown = false;
                canJump = true;
                jumpToMain();
            }

            @Override
            public void onAdClick() {
                // Blocks the jump that onAdClose triggers while the landing page is open.
                adClicked = true;
                canJump = false;
            }

            @Override
            public void onAdClose() {

                // After a click, canJump stays false, so this call only re-arms it and the real
                // jump comes from message 1 sent by onResume.
                if (!adClicked) {
                    canJump = true;
                }
                JkLogUtils.e("LJQ", "onAdClose");
                jumpToMain();
            }

            @Override
            public void onAdSkip() {
                canJump = true;
                JkLogUtils.d("LJQ", "onAdSkip");
                jumpToMain();
            }

        });


        // Resets the bar after the request, so with an ad requested the ticker counts from 0 to
        // 100: 100 ticks of 40 ms, about 4 s, before the fallback.
        progress = 0;

    }

    /**
     * 跳转到主页面
     */
    private void jumpToMain() {
        JkLogUtils.e(TAG, "canJump:" + canJump);
        // Example: after onAdClick, onAdClose lands here with canJump false, returns, and leaves
        // canJump true for the next caller.
        if (!canJump || isPaused) {
            canJump = true;
            return;
        }
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.tbase_anim_fade_in, R.anim.tbase_anim_fade_out);
        finish();
    }

    /**
     * 关闭进度条
     */
    private void stopProgress() {
        JkLogUtils.e(TAG, "stopPregerss");
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (progressText != null) {
            progressText.setVisibility(View.GONE);
        }

        if (progressHandler != null) {
            progressHandler.removeMessages(0);
            progressHandler.removeMessages(1);
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The flag is set by the LocationUtils grant callback; storing isApproved lets later
        // launches run initData straight from onCreate.
        if (permissionGranted) {
            SpUtils.putBoolean("isApproved", true);
            initData();
        }
    }


    /**
     * Runs on the main thread: message 0 advances progress by one every 40 ms, and message 1
     * attempts the jump.
     */
    public Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Example: from 99 it becomes 100, and updateProgressBar(100) calls
                    // stopProgress, which removes the tick just queued.
                    if (progress < 100) {
                        progress++;
                        sendEmptyMessageDelayed(0, 40);
                    } else {
                        progress = 100;
                        removeMessages(0);
                    }
                    updateProgressBar(progress);
                    break;
                case 1:
                    jumpToMain();
                    removeMessages(1);
                    break;
                default:
                    break;
            }
        }
    };

    private void updateProgressBar(int progress) {
        JkLogUtils.e(TAG, "开屏页进度：" + progress);

        if (progressBar != null) {
            progressBar.setProgress(progress);

            // At 100 the jump waits 100 ms and runs only if no ad event has arrived.
            if (progress >= 100) {
                /**
                 * 广告未展示时，延迟跳转主页面
                 */
                progressBar.postDelayed(() -> {
                    if (!adShown) {
                        canJump = true;
                        jumpToMain();
                    }
                }, 100);

                stopProgress();
            }
        } else {
            jumpToMain();
        }
    }

    private void initView() {
        splashContainer = findViewById(R.id.splash_container);
        adContainer = findViewById(R.id.layout_ad);
        progressBar = findViewById(R.id.pb_splah_progress);
        circleProgressBar = findViewById(R.id.pb_splah_circle_progress);
        progressText = findViewById(R.id.tv_splash_progress);
        //设置状态栏
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }
}
