/*
 * Runnable that calls WifiStatusFragment.clearPendingRefresh when run, holding the fragment
 * strongly until the runnable itself is released.
 */
package app.tools;

import com.box.wifihomelib.view.main.WifiStatusFragment;

public final class WifiStatusRefresher implements Runnable {
    public final WifiStatusFragment fragment;

    public WifiStatusRefresher(WifiStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.clearPendingRefresh();
    }
}
