/*
 * Pixel conversions and screen sizes, with width and status bar height delegated to libraries.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;

import com.gyf.immersionbar.ImmersionBar;
import com.zenreren.sdk.aip.ui.ScreenUtils;

/** Screen sizes in pixels. */
public class ScreenSizeUtils {

    public static int dpToPx(float dp) {
        // Uses the system display density, so no context is needed. Adding 0.5 rounds the result:
        // 10 dp at density 2.75 is 27.5, which gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    /** Height of the status bar from the framework dimen; 0 when the system has none. */
    public static int getStatusBarHeight(Context context) {
        return ImmersionBar.getStatusBarHeight(context);
    }
}
