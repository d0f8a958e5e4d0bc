package com.facebook.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.box.wifihomelib.R;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.ad.random.RandomAdManager;
import app.startup.AppContext;
import app.util.ScreenSizeUtils;
import app.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import app.core.lib.util.swipe.SwipeBackHelper;

public abstract class LsBaseActivity extends LS {
    public Context mContext;
    public Unbinder unbinder;
    public boolean stateBarsEnable = false;//状态栏是否开启透明 true  开启  false  不开启
    public boolean statusBarsEnable = true;//是否初始化沉浸式状态栏 true  开启  false  不开启
    public ImmersionBar mImmersionBar;
    public boolean swipeBackEnable = false;

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    public void doAfterCreate() {
    }

    private void initTheme() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        AppContext.setActivityName(this);
        doAfterCreate();
        doBeforeSetcontentView();
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        mContext = this;
        if (swipeBackEnable) {
            int screenWidth = ScreenSizeUtils.getScreenWidth(this);
            SwipeBackHelper.attach(this);
            SwipeBackHelper.with(this)
                    .setEnabled(false)
                    .setOffsetRatio(0.5f)
                    .setAutoFinish(true)
                    .setDuration(300)
                    .setEdgeSize(screenWidth / 4);
        }
        if (statusBarsEnable) {
            initImmersionBar();
        }
        initPresenter();
        initView();
    }


    /**
     * 初始化沉浸式状态栏
     */
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    private void doBeforeSetcontentView() {
        initTheme();
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置状态栏透明
        setTransparentStateBars();
    }

    /**
     * 设置状态栏透明
     */
    public void setTransparentStateBars() {
        if (stateBarsEnable) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setTransparentStateBarFor5_0();
            } else {
                setTransparentStateBarFor4_4();
            }
        }
    }

    /**
     * Android 4.4 及以上设置状态栏透明.
     */
    private void setTransparentStateBarFor4_4() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, false);
            }
            int statusBarHeight = ScreenSizeUtils.getStatusBarHeight(this);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //移除高度等于状态栏高度的子View
            if (mChildView != null
                    && mChildView.getLayoutParams() != null
                    && mChildView.getLayoutParams().height == statusBarHeight) {
                mContentView.removeView(mChildView);
                mChildView = mContentView.getChildAt(0);
            }
            if (mChildView != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mChildView.getLayoutParams();
                if (lp != null && lp.topMargin >= statusBarHeight) {
                    lp.topMargin -= statusBarHeight;
                    mChildView.setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * Android 5.0 以上设置状态栏透明
     */
    private void setTransparentStateBarFor5_0() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 设置Flag标识
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            // 设置状态栏颜色透明
            window.setStatusBarColor(Color.TRANSPARENT);
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, false);
            }
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (swipeBackEnable) {
            SwipeBackHelper.onPostCreate(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 重写Resources的方法
     */
    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.a6, R.anim.a_);
        RandomAdManager.canBeOpen = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }

        if (swipeBackEnable) {
            SwipeBackHelper.detach(this);
        }
        RandomAdManager.canBeOpen = true;

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        RandomAdManager.canBeOpen = false;
        JkLogUtils.e("DEV", " onResume " + getClass().getSimpleName());
    }


    public void setStateBarsEnable(boolean stateBarsEnable) {
        this.stateBarsEnable = stateBarsEnable;
    }

    public void setStatusBarsEnable(boolean statusBarsEnable) {
        this.statusBarsEnable = statusBarsEnable;
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestcode) {
        startActivityForResult(cls, null, requestcode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle,
                                          int requestcode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestcode);
    }

    public void showShortToast(String resId) {
        ToastUtils.showShort(resId);
    }

    public void showShortToast(int resId) {
        ToastUtils.showShort(resId);
    }

    public void showLongToast(String resId) {
        ToastUtils.showLong(resId);
    }

    public void showLongToast(int resId) {
        ToastUtils.showLong(resId);
    }

    public void setSwipeBackEnable(boolean swipeBackEnable) {
        this.swipeBackEnable = swipeBackEnable;
    }

    public void showToastWithImg(String text, int imgId) {
    }
}
