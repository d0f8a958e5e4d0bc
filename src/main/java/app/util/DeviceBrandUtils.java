/*
 * Reads the build brand string and asks KeyguardManager whether a secure lock is set.
 */
package app.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

/** Device brand and lock-screen facts. */
public class DeviceBrandUtils {

    public static String getBrand() {
        return Build.BRAND;
    }

    /** True when the device has a secure lock (PIN, pattern, password). */
    public static boolean hasLockPassword(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing keyguard service counts as no lock rather than throwing.
        return km != null && km.isKeyguardSecure();
    }
}
