/*
 * Checks that WifiAntiRubNetActivity's device list shows this phone in the first row and the
 * router in the second, using a DHCP lease set on the WifiManager shadow before the activity is
 * built.
 */
package com.box.wifihomelib.view.activity;

import static app.ads.AdTestSupport.await;
import static com.box.wifihomelib.view.main.WifiTestSupport.reset;
import static com.box.wifihomelib.view.main.WifiTestSupport.wifi;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.DhcpInfo;
import android.os.Build;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WifiAntiRubNetActivityTest {

    @Test
    public void listsThisPhoneAndTheGateway() {
        // Clears the tap throttle and the cached view-model factory so this activity's view models
        // bind to the current Application.
        reset();
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0101A8C0; // 192.168.1.1
        dhcp.ipAddress = 0x0A01A8C0;
        // Set before the activity is built, so its first look at the network sees this lease.
        shadowOf(wifi()).setDhcpInfo(dhcp);
        WifiAntiRubNetActivity activity = Robolectric.buildActivity(WifiAntiRubNetActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() >= 2);
        // A RecyclerView creates child views only once it is measured and laid out; measure(0, 0)
        // passes unspecified specs, and the 1080 by 1920 box leaves room for both rows so
        // getChildAt(1) exists.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(Build.MODEL + "(本机)", ((TextView) list.getChildAt(0).findViewById(R.id.tv_device_name)).getText().toString());
        // The router row carries the gateway address from the lease.
        assertEquals("路由器 192.168.1.1", ((TextView) list.getChildAt(1).findViewById(R.id.tv_device_name)).getText().toString());
    }
}
