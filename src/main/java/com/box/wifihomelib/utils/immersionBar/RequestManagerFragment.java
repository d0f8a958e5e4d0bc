/*
 * A headless platform Fragment that holds at most one ImmersionBarDelegate and forwards its own
 * lifecycle callbacks (activity created, resume, configuration change, destroy) to it. The
 * delegate is created lazily by either getImmersionBar overload, and until then each callback does
 * nothing. onDestroy releases the delegate, so a later getImmersionBar call builds a fresh one.
 */
package com.box.wifihomelib.utils.immersionBar;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.box.core.util.immersion.ImmersionBarDelegate;
import app.box.core.util.immersion.ImmersionBarHelper;

public final class RequestManagerFragment extends Fragment {
    public ImmersionBarDelegate immersionHelper; //用于管理沉浸式状态栏的帮助类

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (immersionHelper != null) {
            immersionHelper.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionHelper != null) {
            immersionHelper.onDestroy();
            immersionHelper = null;
        }
    }

    /**
     * Only the first call on a fragment creates the delegate. Later calls return the existing
     * helper, even when given a different activity, dialog or object, and the same holds for the
     * Object overload below.
     */
    public ImmersionBarHelper getImmersionBar(Activity activity, Dialog dialog) {
        if (this.immersionHelper == null) {
            this.immersionHelper = new ImmersionBarDelegate(activity, dialog);
        }
        return immersionHelper.get();
    }

    public ImmersionBarHelper getImmersionBar(Object object) {
        if (this.immersionHelper == null) {
            this.immersionHelper = new ImmersionBarDelegate(object);
        }
        return immersionHelper.get();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (immersionHelper != null) {
            immersionHelper.onActivityCreated(getResources().getConfiguration());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (immersionHelper != null) {
            immersionHelper.onResume();
        }
    }
}
