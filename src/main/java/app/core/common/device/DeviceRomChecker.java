/*
 * Matches the name in either Build.MANUFACTURER or Build.BRAND, ignoring case, so a device counts
 * when either field carries it. isCustomRom gives exactly the same answer.
 */
package app.core.common.device;

import android.os.Build;

/**
 * Tells the vivo ROM apart: its float-window permission is kept by the ROM's own permission manager
 * (see DeviceChecker), so the usual overlay check does not apply there. isCustomRom and isVivo are
 * the same check under the two names the callers use.
 */
public class DeviceRomChecker {

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isCustomRom() {
        return isVivo();
    }
}
