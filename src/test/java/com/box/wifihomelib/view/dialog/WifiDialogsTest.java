/*
 * Exercises three dialog fragments shown on a bare AppCompatActivity: the WiFi password dialog,
 * the generic alert dialog and the permission guide. Each dialog is shown through its static show
 * method, and idle(0) lets the fragment transaction commit. The dialog is then read back as the
 * host's first fragment, which works because the host adds no fragments of its own. Taps go
 * through WifiTestSupport.tap, which clears the tap throttle and runs queued work after the click.
 */
package com.box.wifihomelib.view.dialog;

import static app.ads.AdTestSupport.idle;
import static app.ads.AdTestSupport.startedScreen;
import static com.box.wifihomelib.view.main.WifiTestSupport.reset;
import static com.box.wifihomelib.view.main.WifiTestSupport.tap;
import static com.box.wifihomelib.view.main.WifiTestSupport.networks;
import static com.box.wifihomelib.view.main.WifiTestSupport.toast;
import static com.box.wifihomelib.view.main.WifiTestSupport.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.permissionrepair.view.MobilePermissionRepairGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.lib.core.viewmodel.NetworkViewModel;
import app.util.SpUtils;
import app.util.config.AppConfigManager;
import app.wifi.connect.WifiItem;

@RunWith(RobolectricTestRunner.class)
public class WifiDialogsTest {
    private AppCompatActivity activity;
    private FragmentManager fm;

    @Before
    public void setUp() {
        // reset runs before the host is built, so the view-model factory binds to this test's
        // Application.
        reset();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fm = activity.getSupportFragmentManager();
    }

    private WifiConnectDialog showPasswordDialog() {
        // One WPA2 network; the view model from this host's store reads it back as the first item
        // of its WiFi list.
        networks("Home:-50:[WPA2-PSK-CCMP]");
        WifiItem home = (WifiItem) new ViewModelProvider(activity).get(NetworkViewModel.class).wifiList.getValue().get(0);
        WifiConnectDialog.show(fm, home);
        idle(0);
        return (WifiConnectDialog) fm.getFragments().get(0);
    }

    @Test
    public void passwordDialogRefusesAnEmptyPasswordAndToastsAFailedConnect() {
        WifiConnectDialog dialog = showPasswordDialog();
        assertEquals("Home", dialog.mTvWifiName.getText().toString());
        tap(dialog.getDialog().findViewById(R.id.btn_wifi_yes));
        // An empty field only toasts; the dialog stays added for another try.
        assertEquals("请输入WiFi密码", toast());
        assertTrue(dialog.isAdded());

        // Makes the shadow's next addNetwork fail, so connecting with a typed password fails.
        shadowOf(wifi()).setAddNetworkFailure();
        dialog.mEtWifiPw.setText("secret");
        tap(dialog.getDialog().findViewById(R.id.btn_wifi_yes));
        assertEquals("连接失败，请重试", toast());
        // A failed connect toasts and removes the dialog.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void alertDialogCarriesItsTextsAndCallsTheListener() {
        // A one-element array lets the anonymous listener set a flag that the test reads
        // afterwards.
        final boolean[] positive = {false};
        AlertDialogFragment.AlertBuilder builder = new AlertDialogFragment.AlertBuilder()
                .setTitle("无法忘记此网络").setPositiveText("去设置");
        AlertDialogFragment.show(fm, builder, new AlertDialogFragment.AlertListener() {
            @Override
            public void onPositive() {
                positive[0] = true;
            }
        });
        idle(0);
        AlertDialogFragment dialog = (AlertDialogFragment) fm.getFragments().get(0);
        assertEquals("无法忘记此网络", dialog.mTitleTv.getText().toString());
        assertEquals("去设置", dialog.mPositiveTv.getText().toString());
        tap(dialog.mPositiveTv);
        assertTrue(positive[0]);
        // A single positive tap both calls onPositive and dismisses the dialog.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void permissionGuideOpensTheRepairGuideOrRecordsTheAbandon() {
        PermissionDialog.show(fm);
        idle(0);
        PermissionDialog dialog = (PermissionDialog) fm.getFragments().get(0);
        // The action button starts the repair guide and stores the permission_detain_show
        // preference checked next.
        tap(dialog.getDialog().findViewById(R.id.tv_action));
        startedScreen(MobilePermissionRepairGuideActivity.class);
        assertTrue(SpUtils.getBoolean("permission_detain_show", false));

        final Object[] guide = {null};
        // Subscribed before the second show, so the value published when that dialog is dismissed
        // is caught; the array holds it for the lambda.
        AppConfigManager.getInstance().observe("showWidgetGuide").subscribe(v -> guide[0] = v);
        // This second dialog is dismissed without tapping its action, which is expected to publish
        // true on showWidgetGuide.
        PermissionDialog.show(fm);
        idle(0);
        ((PermissionDialog) fm.getFragments().get(0)).dismiss();
        idle(0);
        assertEquals(true, guide[0]);
    }
}
