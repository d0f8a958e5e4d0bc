/*
 * Two names for the same dp-to-pixel conversion, both delegating to ScreenSizeUtils.dpToPx.
 */
package app.util;

/** dp to pixels with the system display density. */
public class DensityUtils {

    public static int dpToPx(float dp) {
        return ScreenSizeUtils.dpToPx(dp);
    }

    public static int dp2px(float dp) {
        return ScreenSizeUtils.dpToPx(dp);
    }
}
