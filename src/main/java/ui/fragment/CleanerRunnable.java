package ui.fragment;

import com.box.wifihomelib.view.fragment.MainCleanerFragment;

/**
 * Defers tryShowResult on the given fragment and keeps a strong reference to it until run.
 */
public final class CleanerRunnable implements Runnable {
    public final MainCleanerFragment cleanerFragment;

    public CleanerRunnable(MainCleanerFragment cleanerFragment) {
        this.cleanerFragment = cleanerFragment;
    }

    @Override
    public final void run() {
        this.cleanerFragment.tryShowResult();
    }
}
