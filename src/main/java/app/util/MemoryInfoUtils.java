/*
 * Memory figures come from ActivityManager.MemoryInfo, filled fresh on each call. The temperature
 * comes from the sticky battery broadcast.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import app.startup.AppContext;

/** Memory figures in bytes and the battery temperature. */
public class MemoryInfoUtils {

    public static long getAvailMemory(Context context) {
        return memoryInfo(context).availMem;
    }

    public static long getTotalMemory(Context context) {
        return memoryInfo(context).totalMem;
    }

    /** Battery temperature in °C; 0 when the system reports none. */
    public static float getTemperature() {
        // Passing a null receiver only returns the last sticky battery intent, without registering
        // anything.
        Intent battery = AppContext.getApplication().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The extra is in tenths of a degree, so 312 becomes 31.2.
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }
}
