/*
 * Shows the device list of the current network. Creation starts a device scan in the
 * activity-scoped view model and, on first creation only, adds the list fragment that reads from
 * it. The two start methods differ only in the NEW_TASK flag and the isAuto extra.
 */
package com.box.wifihomelib.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.BaseActivity;
import com.box.wifihomelib.view.main.WifiAntiRubDeviceListFragment;

import app.lib.core.viewmodel.ConnectedDeviceViewModel;

/** Anti-freeloading: lists the devices on the current WiFi (WifiAntiRubDeviceListFragment). */
public class WifiAntiRubNetActivity extends BaseActivity {

    public static void start(Activity activity) {
        // For callers that are activities; no isAuto extra is added, so readers of it get their
        // default.
        activity.startActivity(new Intent(activity, WifiAntiRubNetActivity.class));
    }

    /** NEW_TASK because the context need not be an Activity; isAuto as the notification passes it. */
    public static void startFromContext(Context context, boolean isAuto) {
        Intent intent = new Intent(context, WifiAntiRubNetActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isAuto", isAuto);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_anti_rub_net;
    }

    @Override
    public void initView2(@Nullable Bundle savedInstanceState) {
        super.initView2(savedInstanceState);
        // Runs on every creation, including after rotation, so a scan restarts each time the
        // activity is rebuilt.
        new ViewModelProvider(this).get(ConnectedDeviceViewModel.class).startScan();
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_anti_rub_net, new WifiAntiRubDeviceListFragment())
                    .commit();
        }
    }
}
