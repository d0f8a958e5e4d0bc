/*
 * The contract through which IRecyclerView drives its refresh header views. An implementation sees
 * the whole pull-to-refresh cycle only through these six callbacks and the heights passed to
 * onStart and onMove.
 */
package app.lib.core.ui.widget.refresh;

/**
 * A refresh header view of IRecyclerView. The list calls, in order: onStart when a pull (or
 * setRefreshing(true)) begins, onMove while the header's height changes, onRelease when the
 * finger lifts, onRefresh once refreshing, onComplete when setRefreshing(false) ends it and
 * onReset when the header is back to zero height.
 */
public interface RefreshHeader {
    /**
     * @param automatic      true when started by setRefreshing(true) rather than a pull
     * @param headerHeight   height the header needs to refresh (the release threshold)
     * @param finalHeight    height the header stays at while refreshing
     */
    void onStart(boolean automatic, int headerHeight, int finalHeight);

    /**
     * @param finished  true when the height changes by the list's own animation, false while
     *                  the finger drags it
     * @param automatic true during a refresh started by setRefreshing(true)
     * @param moved     the header's current height in pixels
     */
    void onMove(boolean finished, boolean automatic, int moved);

    /**
     * After this call the header shows its loading display until onComplete arrives.
     */
    void onRefresh();

    void onRelease();

    void onComplete();

    /**
     * The last call of a cycle. The next pull or setRefreshing(true) starts again with onStart.
     */
    void onReset();
}
