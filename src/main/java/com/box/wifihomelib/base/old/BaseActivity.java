/*
 * Sets portrait orientation except on Android 8.0, registers the activity with AppContext, then
 * sets the layout, binds ButterKnife and runs the three init hooks in that order. onDestroy
 * releases the binding.
 */
package com.box.wifihomelib.base.old;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;

import app.startup.AppContext;

/**
 * Older activity base (same contract as LsBaseActivity, on AppCompatActivity). onCreate sets the
 * content view getLayoutId(), binds ButterKnife, then calls initImmersionBar(), initPresenter()
 * and initView().
 */
public abstract class BaseActivity extends AppCompatActivity {
    public ImmersionBar immersionBar;
    public Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Android 8.0 rejects a fixed orientation for translucent activities.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        AppContext.setActivityName(this);
        setContentView(getLayoutId());
        // Binding needs the content view in place. Views bound here can be used from initPresenter
        // and initView onwards.
        unbinder = ButterKnife.bind(this);
        initImmersionBar();
        initPresenter();
        initView();
    }

    /** Subclasses call super, then configure immersionBar and init() it again. */
    public void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if onCreate never reached the bind step.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
