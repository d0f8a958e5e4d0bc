/*
 * Formats speeds in base-1024 units and sorts them into usage tiers.
 */
package app.util;

import java.util.Locale;

/**
 * Texts for a measured speed in bytes per second.
 */
public class SpeedFormatter {

    /** "1.25MB/S", "512.00KB/S"; "--/S" when nothing was measured. */
    public static String formatSpeed(long bytesPerSec) {
        // Zero or negative means nothing was measured. For example, 1310720 B/s gives "1.25MB/S".
        // Locale.US keeps the decimal point a dot.
        if (bytesPerSec <= 0) return "--/S";
        if (bytesPerSec < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB/S", bytesPerSec / 1024.0);
        }
        return String.format(Locale.US, "%.2fMB/S", bytesPerSec / (1024.0 * 1024.0));
    }

    /** What the speed is good for, for the result subtitle. */
    public static String describeSpeed(long bytesPerSec) {
        // The thresholds are 256 KiB/s, 1 MiB/s and 4 MiB/s. Zero or negative falls into the
        // lowest tier.
        if (bytesPerSec < 256 * 1024) return "浏览网页";
        if (bytesPerSec < 1024 * 1024) return "看标清视频";
        if (bytesPerSec < 4 * 1024 * 1024) return "看高清视频";
        return "看超清视频、玩大型游戏";
    }
}
