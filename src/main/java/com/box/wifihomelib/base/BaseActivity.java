/*
 * Base for the app's activities. onCreate runs in a fixed order: portrait lock (except on API 26),
 * registration with AppContext, then a title-less window with a transparent status bar. After that
 * it inflates and ButterKnife-binds the subclass layout, calls the initView2 hook and applies
 * status-bar styling. Subclasses provide getLayoutId and may override isStatusBarEnabled and
 * getStatusBarView. Disposables handed to addListener are disposed together in onDestroy. The
 * shared AppState.paused flag is cleared in onResume and set in finish and onDestroy.
 */
package com.box.wifihomelib.base;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;

import com.zenreren.adsdk.utils.JkLogUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.startup.AppContext;
import shared.core.common.global.data.state.AppState;
import app.util.ScreenSizeUtils;
import app.util.StatusBarUtils;

public abstract class BaseActivity extends AppCompatActivity {
    public final String tag = getClass().getSimpleName();
    /**
     * Created lazily by addListener and stays null if nothing was added, which is why onDestroy
     * checks it.
     */
    public CompositeDisposable helper;

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // On API 26 the platform rejects a fixed orientation for translucent activities, so the
        // portrait request is skipped on that version only.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        AppContext.setActivityName(this);
        // Must run before setContentView, because requestWindowFeature has to be called before
        // content is added.
        initWindow(savedInstanceState);
        int layoutId = getLayoutId();
        // A layout id of 0 skips both inflation and ButterKnife binding, leaving initView2 to
        // build the content.
        if (layoutId != 0) {
            setContentView(layoutId);
            ButterKnife.bind(this);
        }
        initView2(savedInstanceState);
        // Runs last, so getStatusBarView can return a view that was inflated and bound above.
        applyStatusBar();
    }

    public void initView2(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Adding to a CompositeDisposable that onDestroy has already disposed disposes the new item at
     * once.
     */
    public void addListener(Disposable listener) {
        if (helper == null) {
            helper = new CompositeDisposable();
        }

        helper.add(listener);
    }

    public void initWindow(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题
        setTransparentStateBars();
    }

    @Override
    public void finish() {
        super.finish();
        // Marks the app paused; the next activity's onResume sets the flag back to false.
        AppState.paused = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onResume() {
        super.onResume();
        AppState.paused = false;
        JkLogUtils.e("LJQ", "onResume:" + tag);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.helper != null) {
            this.helper.dispose();
        }

        AppState.paused = true;
    }

    private void applyStatusBar() {
        if (isStatusBarEnabled()) {
            // The default getStatusBarView returns null, so subclasses that don't override it pass
            // null here.
            StatusBarUtils.setStatusBar(this, 0, getStatusBarView());
        }
    }

    /**
     * 子类可以重写该方法，是否使用状态栏
     */
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * 子类可以重写该方法，返回要渲染的 View
     */
    public View getStatusBarView() {
        return null;
    }


    /**
     * 设置沉浸式状态栏
     */
    public void setTransparentStateBars() {
        // API 21 and above takes the 5.0 path. Anything lower takes the 4.4 path, which itself
        // does nothing below KitKat.
        if (isStatusBarEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
                setTransparentStateBarFor5_0();
            } else {//4.4
                setTransparentStateBarFor4_4();
            }

        }
    }


    /**
     * 设置状态栏为透明
     */
    private void setTransparentStateBarFor4_4() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            // The content frame, not the decor view. When reached from initWindow, setContentView
            // hasn't run yet, so its first child may be null; every use below checks for that.
            ViewGroup decorView = (ViewGroup) findViewById(android.R.id.content);
            View rootView = decorView.getChildAt(0);
            if (rootView != null) {
                ViewCompat.setFitsSystemWindows(rootView, false);
            }

            // 状态栏高度used to make some tricks
            int statusBarHeight = ScreenSizeUtils.getStatusBarHeight(this);

            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // 避免覆盖既存在的假视图
            if (rootView != null
                    && rootView.getLayoutParams() != null
                    && rootView.getLayoutParams().height == statusBarHeight) {
                decorView.removeView(rootView);
                rootView = decorView.getChildAt(0);
            }

            if (rootView != null) {
                // The content frame is a FrameLayout, so its children carry
                // FrameLayout.LayoutParams.
                FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) rootView
                        .getLayoutParams();
                if (lParams != null) {
                    // Removes a top margin reserved for the status bar only when the margin is at
                    // least that tall, so it never goes negative. For example, a margin of 80 with
                    // a bar of 60 leaves 20.
                    if (lParams.topMargin >= statusBarHeight) {
                        lParams.topMargin -= statusBarHeight;
                        rootView.setLayoutParams(lParams);
                    }
                }
            }

        }
    }

    /**
     * 设置状态栏为透明
     */
    private void setTransparentStateBarFor5_0() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            ViewGroup decorView = (ViewGroup) findViewById(android.R.id.content);
            View rootView = decorView.getChildAt(0);
            if (rootView != null) {
                // With fitsSystemWindows off, the first content child can draw under the now
                // transparent status bar.
                ViewCompat.setFitsSystemWindows(rootView, false);
            }
        }
    }


}
