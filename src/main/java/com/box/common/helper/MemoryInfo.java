/*
 * Reads free and total bytes of external storage into a small value object and derives the used
 * share from it. Each getUsage call takes a fresh reading.
 */
package com.box.common.helper;

import android.os.Environment;
import android.os.StatFs;

/**
 * Use of the device storage (external storage), for the deep-clean gauge.
 */
public class MemoryInfo {

    public static Usage getUsage() {
        // StatFs measures the file system that holds the external storage root.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        return new Usage(statFs.getAvailableBytes(), statFs.getTotalBytes());
    }

    public static class Usage {
        public final long availableBytes;
        public final long totalBytes;

        public Usage(long availableBytes, long totalBytes) {
            this.availableBytes = availableBytes;
            this.totalBytes = totalBytes;
        }

        /** Used share, 0..1 (0 when the size is unknown). */
        public float usedRatio() {
            // Example: 64 GB total with 16 GB available gives (64−16)/64 = 0.75. The float cast
            // avoids integer division, which would yield 0.
            return totalBytes <= 0 ? 0f : (totalBytes - availableBytes) / (float) totalBytes;
        }
    }
}
