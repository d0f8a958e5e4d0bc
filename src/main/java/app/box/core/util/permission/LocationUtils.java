/*
 * Builds the list of location permissions for a screen and asks RxPermissions for it, turning the
 * single combined answer into one of two callback methods.
 */
package app.box.core.util.permission;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Asks for the location permission on behalf of a screen. A permission already granted answers
 * onGranted at once, without a dialog; otherwise the answer comes through the screen's
 * onRequestPermissionsResult.
 */
public class LocationUtils {
    /**
     * Made lazily and then kept; it holds no state, because the activity is passed on each call.
     */
    private static LocationUtils instance;

    public static LocationUtils getInstance() {
        if (instance == null) {
            instance = new LocationUtils();
        }
        return instance;
    }

    /**
     * @param fine true asks for the precise location as well as the approximate one
     */
    public void requestPermission(FragmentActivity activity, boolean fine, final PermissionCallback callback) {
        // With fine, both permissions are asked for at once, and the answer is true only if both
        // are granted.
        String[] permissions = fine
                ? new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}
                : new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
        // A new RxPermissions is made on each call, bound to the given activity.
        new RxPermissions(activity).request(permissions).subscribe(granted -> {
            if (granted) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        });
    }

    public interface PermissionCallback {
        void onDenied();

        void onGranted();
    }
}
