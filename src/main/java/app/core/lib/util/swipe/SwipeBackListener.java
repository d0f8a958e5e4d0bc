/*
 * Lets a swipe-back page report its slide fraction and edge position, a release past the
 * threshold, and a touch that began on the edge.
 */
package app.core.lib.util.swipe;

/**
 * Events of a swipe-back page: the content moved (offset as a fraction of the page, edge
 * position), the swipe passed its threshold and was released, or a touch began on the edge.
 */
public interface SwipeBackListener {
    void onSlide(float offset, int position);

    void onScrollToClose();

    void onEdgeTouch();
}
