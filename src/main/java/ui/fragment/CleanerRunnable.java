/*
 * Wraps a single call: running it invokes tryShowResult on the CommonCleanFragment passed to the
 * constructor, so anything that takes a Runnable can trigger it.
 */
package ui.fragment;

import com.box.wifihomelib.base.CommonCleanFragment;

public final class CleanerRunnable implements Runnable {
    public final CommonCleanFragment cleanerFragment;

    public CleanerRunnable(CommonCleanFragment cleanerFragment) {
        this.cleanerFragment = cleanerFragment;
    }

    @Override
    public final void run() {
        this.cleanerFragment.tryShowResult();
    }
}
