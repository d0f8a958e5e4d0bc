/*
 * Makes the window draw its content under a coloured or transparent status bar. fitStatusBar then
 * pushes a header's content down by the bar's height so the bar does not cover it. Icon colour is
 * switched by toggling the light-status-bar flag on the decor view. Below Lollipop the colour
 * calls do nothing, and below Marshmallow the icon calls do nothing.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers for screens drawn under a transparent status bar: colour and icon mode of the
 * bar, and moving a header view down by the bar's height. Several names stand for the same two
 * operations, as their callers use them.
 */
public class StatusBarUtils {

    /**
     * Colours the status bar (0 = transparent) and moves {@code view}, when given, below it.
     */
    public static void setStatusBar(Activity activity, int color, View view) {
        setStatusBarColor(activity, color, 0);
        if (view != null) {
            fitStatusBar(activity, view);
        }
    }

    public static void applyTitleOffset(Activity activity, int color, View view) {
        setStatusBar(activity, color, view);
    }

    public static void applyTopPadding(Activity activity, int color, View view) {
        setStatusBar(activity, color, view);
    }

    /**
     * Sets the status bar colour. {@code alpha} is not used: every caller passes 0 (the colour as given).
     */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect while the window draws system bar backgrounds and
        // the translucent-status flag is clear.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Existing flags are kept. Layout-fullscreen and layout-stable let content extend under
        // the bar, which is why headers need fitStatusBar.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(color);
    }

    public static void setColor(Activity activity, int color, int alpha) {
        setStatusBarColor(activity, color, alpha);
    }

    /** Dark icons on a light bar. */
    public static void setLightMode(Activity activity) {
        setLightIcons(activity, false);
    }

    /** Light icons on a dark bar. */
    public static void setDarkMode(Activity activity) {
        setLightIcons(activity, true);
    }

    static void setLightIcons(Activity activity, boolean lightIcons) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // The flag set means dark icons, and the flag cleared means light icons.
        flags = lightIcons ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Adds the status bar height to the view's top padding (and to its height when that is fixed),
     * so its content starts below the bar.
     */
    public static void fitStatusBar(Context context, View view) {
        if (view == null) {
            return;
        }
        int barHeight = ScreenSizeUtils.getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed pixel height grows, because MATCH_PARENT and WRAP_CONTENT are negative and
        // are left alone. For example, a 144 px header with a 72 px bar becomes 216 px with 72 px
        // more top padding, so its content keeps its 144 px.
        if (lp != null && lp.height > 0) {
            lp.height += barHeight;
            view.setLayoutParams(lp);
        }
        // Adds to the current padding, so a second call on the same view moves its content down
        // again.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + barHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void fitHeader(Activity activity, View view) {
        fitStatusBar(activity, view);
    }

    public static void fitHeaderView(Context context, View view) {
        fitStatusBar(context, view);
    }

    public static void fitStatusBarHeight(Activity activity, View view) {
        fitStatusBar(activity, view);
    }
}
