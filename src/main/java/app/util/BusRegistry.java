/*
 * Thin wrapper over the default EventBus that makes register and unregister idempotent.
 */
package app.util;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's EventBus: register skips a subscriber that is already registered (a view can be
 * rebuilt while its fragment stays), unregister skips one that is not.
 */
public class BusRegistry {

    /**
     * EventBus throws when a subscriber registers twice, so the isRegistered check turns a repeat
     * into a no-op.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
