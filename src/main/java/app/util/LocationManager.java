/*
 * The system location service only ever calls the single dispatcher, which forwards every callback
 * to each registered listener. start() reports the first enabled non-passive provider as enabled,
 * or gps as disabled when there is none. It then registers the dispatcher with every non-passive
 * provider, and does so only once per process after a success.
 */
package app.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.startup.AppContext;

/**
 * Watches the location providers for the app and hands their callbacks to its listeners. start()
 * also tells the listeners whether a provider is on now.
 */
public class LocationManager {
    /**
     * Eager singleton that holds all the state.
     */
    private static final LocationManager INSTANCE = new LocationManager();

    /**
     * Copy-on-write lets a listener add or remove listeners while the dispatcher iterates, without
     * a ConcurrentModificationException.
     */
    private final List<LocationListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set only after every provider registered without exception, so repeated start() calls do not
     * stack requests.
     */
    private boolean requested;

    private final LocationListener dispatcher = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            for (LocationListener l : listeners) l.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            for (LocationListener l : listeners) l.onStatusChanged(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
            for (LocationListener l : listeners) l.onProviderEnabled(provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            for (LocationListener l : listeners) l.onProviderDisabled(provider);
        }
    };

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    public void addListener(LocationListener listener) {
        // A listener added twice is stored once and so gets each callback once.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(LocationListener listener) {
        listeners.remove(listener);
    }

    /** Re-reads the providers, tells the listeners, and asks for updates once permission allows it. */
    public void start() {
        android.location.LocationManager manager = (android.location.LocationManager)
                AppContext.getApplication().getSystemService(Context.LOCATION_SERVICE);
        String enabled = null;
        // For example, enabled providers [passive, network, gps] report network as enabled, while
        // only passive enabled reports gps as disabled.
        for (String provider : manager.getProviders(true)) {
            if (!android.location.LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                enabled = provider;
                break;
            }
        }
        if (enabled != null) {
            dispatcher.onProviderEnabled(enabled);
        } else {
            dispatcher.onProviderDisabled(android.location.LocationManager.GPS_PROVIDER);
        }
        if (!requested) {
            try {
                for (String provider : manager.getAllProviders()) {
                    if (!android.location.LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                        // Asks for updates at most every 60 seconds with no minimum distance,
                        // delivered on the main looper so listeners run on the UI thread. Disabled
                        // providers are registered too.
                        manager.requestLocationUpdates(provider, 60_000L, 0f, dispatcher, Looper.getMainLooper());
                    }
                }
                requested = true;
            } catch (SecurityException | IllegalArgumentException e) {
                // no location permission yet: the next start() asks again
            }
        }
    }
}
