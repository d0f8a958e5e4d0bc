/*
 * Lets a selection count be reported back as its count, total bytes and all-selected flag.
 */
package app.common;

/**
 * Answer of a selection count: how many entries are selected, their bytes, and whether all are.
 */
public interface SelectionHelper {

    interface Callback {
        void onProgress(int count, long size, boolean allSelected);
    }
}
