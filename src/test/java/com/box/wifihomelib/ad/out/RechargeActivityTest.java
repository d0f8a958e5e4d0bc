/*
 * Follows plugging in power while no charging screen is up. The CHARGE_START feed ad is preloaded,
 * and the charging screen opens with isRecharge and the start location. It shows the level, the
 * charging texts and a running animation. Battery changes are then fed straight to its receiver.
 * Unplugging switches the open screen to its stopped state with the charge time and requests the
 * CHARGE_END ad instead of opening another screen.
 */
package com.box.wifihomelib.ad.out;

import static com.box.wifihomelib.view.main.WifiTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.FrameLayout;

import com.box.wifihomelib.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.ads.AdTestSupport;
import app.sysevent.SysEvents;
import app.sysevent.SystemEventManager;
import app.util.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
    private AdTestSupport ads;

    @After
    public void tearDown() {
        ads.stop();
    }

    @Test
    public void powerConnected_opensTheChargingScreen_disconnectShowsTheChargeTime() {
        BatteryManager battery = (BatteryManager) RuntimeEnvironment.getApplication().getSystemService(Context.BATTERY_SERVICE);
        // A capacity of 80 is the starting level the screen shows.
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        ads = SysEvents.ads(SystemEventManager.CHARGE_START, SystemEventManager.CHARGE_END);
        // isForeground is static and is reset here so that the connect opens a screen even if an
        // earlier test left it set.
        RechargeActivity.isForeground = false;

        SysEvents.send(new Intent(Intent.ACTION_POWER_CONNECTED));
        // The screen opens when its feed ad has been preloaded.
        Intent opened = AdTestSupport.startedScreen(RechargeActivity.class);
        assertTrue(opened.getBooleanExtra("isRecharge", false));
        assertEquals("battery_charge_start", opened.getStringExtra("locationCode"));

        RechargeActivity page = Robolectric.buildActivity(RechargeActivity.class, opened).setup().get();
        assertEquals("80%", text(page, R.id.tv_recharge_current_battery));
        assertEquals("充电保护中", text(page, R.id.tv_recharge_desc));
        assertEquals("快速充电中 充电速度：53.3mA/s", text(page, R.id.tv_recharge_speed));
        assertTrue(page.chargingAnimation.isRunning());
        assertEquals(View.VISIBLE, page.findViewById(R.id.bv_bubble).getVisibility());
        FrameLayout ad = page.findViewById(R.id.layout_ad);
        AdTestSupport.await(() -> ad.getChildCount() > 0);

        // Charging began three minutes ago; the level changes since keep that start time.
        SpUtils.putLong("batteryChargeStart", SpUtils.getLong("batteryChargeStart", 0L) - 3 * 60 * 1000 - 500);
        for (int level = 81; level <= 83; level++) {
            // Delivered as Android does, with the registering activity as context.
            page.batteryReceiver.onReceive(page, new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level));
        }
        // The screen shows the last delivered level, 83.
        assertEquals("83%", text(page, R.id.tv_recharge_current_battery));

        // Unplugged while the screen shows: the open screen turns to the stop state, no new one opens.
        ad.removeAllViews();
        SysEvents.send(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        // The disconnect starts no new screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("充电已停止", text(page, R.id.tv_recharge_desc));
        // The charge time comes from the moved-back start: just over three minutes shows as 3.
        assertEquals("充电已完成，本次充电时长3分钟！", text(page, R.id.tv_recharge_speed));
        assertEquals(View.GONE, page.findViewById(R.id.bv_bubble).getVisibility());
        // A level change while unplugged keeps the charge time shown.
        page.batteryReceiver.onReceive(page, new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 82));
        assertEquals("82%", text(page, R.id.tv_recharge_current_battery));
        assertEquals("充电已完成，本次充电时长3分钟！", text(page, R.id.tv_recharge_speed));
        AdTestSupport.await(() -> ad.getChildCount() > 0);
        // Both locations were requested, in order, once each.
        assertEquals("battery_charge_start,battery_charge_end", ads.askedLocations());
    }
}
