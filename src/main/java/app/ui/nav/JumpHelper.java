package app.ui.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.box.wifihomelib.ad.inside.CleanedFterActivity;
import com.box.wifihomelib.ad.out.AppOutAnimationActivity;
import com.box.wifihomelib.ad.out.OutFinishActivity;
import com.box.wifihomelib.view.activity.CleanActivity;

import app.util.SpUtils;

/**
 * Navigation between the clean pages and the result pages.
 */
public class JumpHelper {

    /**
     * The clean animation page (CleanActivity, extra "locationCode"); the caller sets
     * CleanActivity.lastCleanSize first.
     */
    public static void jumpClean(Context context, String locationCode) {
        Intent intent = new Intent(context, CleanActivity.class);
        intent.putExtra("locationCode", locationCode);
        start(context, intent);
    }

    /**
     * The page after a clean: in the app the after-clean page (CleanedFterActivity, which shows the
     * "clearafter" reward video the caller preloads); outside the app (isOut) the finish page
     * (OutFinishActivity). Neither page reads the caller's location code.
     */
    public static void jumpFinish(Context context, String locationCode, boolean isOut) {
        start(context, new Intent(context, isOut ? OutFinishActivity.class : CleanedFterActivity.class));
    }

    /** The result animation of an out-of-app pop-up. */
    public static void jumpOutAnimation(Context context, AppOutAnimationActivity.OutType type, boolean isAuto) {
        Intent intent = new Intent(context, AppOutAnimationActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isAuto", isAuto);
        start(context, intent);
    }

    /** Stores a named state flag (read back with SpUtils.getBoolean). */
    public static void setState(Context context, String key, boolean state) {
        SpUtils.putBoolean(key, state);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
