/*
 * Adds FLAG_SHOW_WHEN_LOCKED in doAfterCreate, which the base runs before setContentView, so every
 * subclass page can show on top of the lock screen.
 */
package com.box.wifihomelib.ad.out.base;

import android.view.WindowManager;

/**
 * BaseRenderingActivity for the pages opened from outside the app by system events: the window
 * also shows over the keyguard.
 */
public abstract class OutBaseRenderingActivity extends BaseRenderingActivity {

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }
}
