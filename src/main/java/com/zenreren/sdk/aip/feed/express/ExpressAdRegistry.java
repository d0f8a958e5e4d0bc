/*
 * Keeps one holder per native express ad view in an insertion-ordered map, keyed by the view's
 * identity hash so that lookup ignores any equals or hashCode override on the view. register
 * creates the entry, setListeners fills in its listeners, and unregister or clear drops it.
 */
package com.zenreren.sdk.aip.feed.express;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.zenreren.sdk.api.feedlist.NativeExpressAdListener;
import com.zenreren.sdk.api.feedlist.NativeExpressAdMediaListener;

import java.util.LinkedHashMap;

public class ExpressAdRegistry {
    public final LinkedHashMap<Integer, ExpressAdHolder> holders = new LinkedHashMap<>();

    private int keyOf(NativeExpressADView expressView) {
        return System.identityHashCode(expressView);
    }

    public ExpressAdHolder register(NativeExpressADView expressView) {
        ExpressAdHolder h = new ExpressAdHolder();
        h.expressView = expressView;
        int key = keyOf(expressView);
        // Registering the same view again replaces its holder, and any listeners set on the
        // earlier holder are lost.
        holders.put(key, h);
        return h;
    }

    public ExpressAdHolder find(NativeExpressADView expressView) {
        return holders.get(keyOf(expressView));
    }

    public ExpressAdHolder unregister(NativeExpressADView expressView) {
        int key = keyOf(expressView);
        return holders.remove(key);
    }

    /**
     * Returns false and changes nothing when the view was never registered or has already been
     * unregistered or cleared.
     */
    public boolean setListeners(NativeExpressADView expressView,
                                NativeExpressAdListener listener,
                                NativeExpressAdMediaListener mediaListener) {
        ExpressAdHolder h = find(expressView);
        if (h == null) return false;
        h.listener = listener;
        h.mediaListener = mediaListener;
        return true;
    }

    public void clear() {
        holders.clear();
    }
}
