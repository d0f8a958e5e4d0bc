/*
 * Turns resource names into ids at run time with Resources.getIdentifier, scoped to the calling
 * context's own package, with one method per resource type. getColorValue goes one step further
 * and resolves a color name to its ARGB value.
 */
package com.zenreren.sdk.aip.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

public class ResourceUtils {
    /**
     * Every getter returns -1 for a null context, a null or empty name, or null Resources; a name
     * that does not exist comes back as 0 from getIdentifier, so callers must treat both -1 and 0
     * as not found.
     */
    public static int getLayoutId(Context context, String resName) {
        if (context == null || TextUtils.isEmpty(resName)) {
            return -1;
        }
        Resources resources = context.getResources();
        if (resources != null) {
            // Only the context's own package is searched, so a resource in another package is not
            // found even when the name matches.
            String packageName = context.getPackageName();
            return resources.getIdentifier(resName, "layout", packageName);
        }
        return -1;
    }

    public static int getStringId(Context context, String resName) {
        if (context == null || TextUtils.isEmpty(resName)) {
            return -1;
        }
        Resources resources = context.getResources();
        if (resources != null) {
            String packageName = context.getPackageName();
            return resources.getIdentifier(resName, "string", packageName);
        }
        return -1;
    }

    public static int getDrawableId(Context context, String resName) {
        if (context == null || TextUtils.isEmpty(resName)) {
            return -1;
        }
        Resources resources = context.getResources();
        if (resources != null) {
            String packageName = context.getPackageName();
            return resources.getIdentifier(resName, "drawable", packageName);
        }
        return -1;
    }

    public static int getStyleId(Context context, String resName) {
        if (context == null || TextUtils.isEmpty(resName)) {
            return -1;
        }
        Resources resources = context.getResources();
        if (resources != null) {
            String packageName = context.getPackageName();
            return resources.getIdentifier(resName, "style", packageName);
        }
        return -1;
    }

    /**
     * The "id" type covers view ids declared in layouts or id resources, as used with
     * findViewById.
     */
    public static int getViewId(Context context, String resName) {
        if (context == null || TextUtils.isEmpty(resName)) {
            return -1;
        }
        final Resources resources = context.getResources();

        if (resources != null) {
            final String packageName = context.getPackageName();
            return resources.getIdentifier(resName, "id", packageName);
        }

        return -1;
    }

    public static int getColorId(Context context, String resName) {
        if (context == null || TextUtils.isEmpty(resName)) {
            return -1;
        }
        final Resources resources = context.getResources();
        if (resources != null) {
            final String packageName = context.getPackageName();
            return resources.getIdentifier(resName, "color", packageName);
        }
        return -1;
    }

    /**
     * An id of -1 or 0 counts as missing here. Context.getColor is used on API 23 and up,
     * Resources.getColor below that.
     */
    public static int getColorValue(Context context, String resName) {
        // Example: a name that getIdentifier cannot find yields 0, so both color calls are skipped
        // and -1 is returned.
        int colorId = getColorId(context, resName);
        if (colorId != -1 && colorId != 0) {
            // Context.getColor applies the context's theme; the Resources form used below API 23
            // takes no theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return context.getColor(colorId);
            }else {
                return context.getResources().getColor(colorId);
            }
        }
        return -1;
    }
}
