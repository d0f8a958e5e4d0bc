/*
 * Adds swipe-to-close to activities. One SwipeBackPage is kept per activity in a static map:
 * attach creates it, with returns it for chained configuration, onPostCreate installs it, and
 * detach drops it. Installing moves the decor view's first child into the page's FrameLayout,
 * which then watches touches. A drag that starts at the edge, goes mainly forward and is longer
 * than the touch slop moves the content with the finger. On release the content either closes the
 * page or slides back. Touches are ignored until the page is installed.
 */
package app.core.lib.util.swipe;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Swipe-to-close for an activity: attach(activity) makes its page, with(activity) configures it,
 * onPostCreate(activity) puts the page between the window and the content, detach(activity) drops
 * it. A drag that starts within edgeSize of the start edge (left, or top when vertical) moves the
 * content; released past threshold it calls onScrollToClose (and finishes the activity when
 * autoFinish), otherwise the content slides back.
 */
public class SwipeBackHelper {
    /**
     * The map holds the activity until detach is called, so each attach needs a matching detach
     * once that activity ends.
     */
    private static final Map<Activity, SwipeBackPage> pages = new HashMap<>();

    public static void attach(Activity activity) {
        if (!pages.containsKey(activity)) {
            pages.put(activity, new SwipeBackPage(activity));
        }
    }

    public static void detach(Activity activity) {
        pages.remove(activity);
    }

    public static SwipeBackPage with(Activity activity) {
        attach(activity);
        return pages.get(activity);
    }

    /**
     * Does nothing for an activity that was never attached. It must run after setContentView,
     * because install takes the decor view's first child as the content.
     */
    public static void onPostCreate(Activity activity) {
        SwipeBackPage page = pages.get(activity);
        if (page != null) {
            page.install();
        }
    }

    public static class SwipeBackPage {
        private final Activity activity;
        private final FrameLayout layout;
        private final int touchSlop;
        private boolean enabled = true;
        private int edgeSize = 50;
        private float maxOffset = 1.0f;
        private float offsetRatio = 1.0f;
        private int position;
        private float threshold = 0.5f;
        private boolean autoFinish = true;
        private int duration = 300;
        private boolean vertical;
        private SwipeBackListener listener;
        private View content;
        private float downX;
        private float downY;
        private boolean onEdge;
        private boolean dragging;

        SwipeBackPage(Activity activity) {
            this.activity = activity;
            touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
            // Both touch hooks of the wrapper layout go to this page: intercept decides whether to
            // take the gesture from the content, and touch moves the content.
            layout = new FrameLayout(activity) {
                @Override
                public boolean onInterceptTouchEvent(MotionEvent ev) {
                    return intercept(ev);
                }

                @Override
                public boolean onTouchEvent(MotionEvent ev) {
                    return touch(ev);
                }
            };
        }

        void install() {
            // A page already placed in the decor is left alone, so repeated onPostCreate calls do
            // not wrap the content twice.
            if (layout.getParent() != null) {
                return;
            }
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            content = decor.getChildAt(0);
            decor.removeView(content);
            layout.addView(content);
            decor.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public SwipeBackPage setEnabled(boolean enabled) { this.enabled = enabled; return this; }

        public SwipeBackPage setEdgeSize(int edgeSize) { this.edgeSize = edgeSize; return this; }

        public SwipeBackPage setMaxOffset(float maxOffset) { this.maxOffset = maxOffset; return this; }

        public SwipeBackPage setOffsetRatio(float offsetRatio) { this.offsetRatio = offsetRatio; return this; }

        public SwipeBackPage setPosition(int position) { this.position = position; return this; }

        public SwipeBackPage setThreshold(float threshold) { this.threshold = threshold; return this; }

        public SwipeBackPage setAutoFinish(boolean autoFinish) { this.autoFinish = autoFinish; return this; }

        public SwipeBackPage setDuration(int duration) { this.duration = duration; return this; }

        public SwipeBackPage setSwipeVertical(boolean vertical) { this.vertical = vertical; return this; }

        public SwipeBackPage setListener(SwipeBackListener listener) { this.listener = listener; return this; }

        private float along(MotionEvent ev) {
            return vertical ? ev.getY() - downY : ev.getX() - downX;
        }

        private float across(MotionEvent ev) {
            return vertical ? ev.getX() - downX : ev.getY() - downY;
        }

        private int size() {
            return vertical ? layout.getHeight() : layout.getWidth();
        }

        private boolean intercept(MotionEvent ev) {
            if (!enabled || content == null) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    dragging = false;
                    // Only a press within edgeSize pixels of the left edge, or of the top when
                    // vertical, can start a drag. With the default 50 a press at x = 30 qualifies
                    // and one at x = 80 does not.
                    onEdge = (vertical ? downY : downX) <= edgeSize;
                    if (onEdge && listener != null) {
                        listener.onEdgeTouch();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only forward movement counts, and it must be larger than the sideways
                    // movement. With a slop of 16, moving 20 forward and 5 sideways starts a drag;
                    // moving 20 forward and 25 sideways does not, nor does any move backward.
                    if (onEdge && along(ev) > touchSlop && along(ev) > Math.abs(across(ev))) {
                        dragging = true;
                    }
                    break;
            }
            return dragging;
        }

        private boolean touch(MotionEvent ev) {
            if (!dragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // No child took the touch, so the moves come here without passing intercept.
                intercept(ev);
            }
            // Before a drag starts, the result is onEdge. On a press at the edge that keeps the
            // following moves coming to this view when no child took the touch; on a press
            // elsewhere it lets the gesture go.
            if (!dragging) {
                return onEdge;
            }
            // Backward movement counts as 0, is scaled by offsetRatio and is capped at maxOffset
            // times the page size. On a 1080-pixel-wide page with the defaults, a finger 400
            // pixels in gives 400, and the cap is 1080.
            float offset = Math.min(Math.max(along(ev), 0) * offsetRatio, maxOffset * size());
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    moveTo(offset);
                    if (listener != null) {
                        // The fraction reported is offset divided by page size, or 0 on a page not
                        // yet laid out. position is passed through unchanged and never changes
                        // which edge is tested.
                        listener.onSlide(size() == 0 ? 0 : offset / size(), position);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    // The fraction at release decides the outcome. On 1080 pixels with threshold
                    // 0.5, releasing at 400 (0.37) slides the content back, while releasing at 600
                    // (0.56) closes. A page of size 0 always slides back.
                    if (size() > 0 && offset / size() >= threshold) {
                        if (listener != null) {
                            listener.onScrollToClose();
                        }
                        if (autoFinish) {
                            activity.finish();
                        }
                    } else {
                        // Both translations are animated to 0, so the reset works the same in
                        // either orientation.
                        content.animate().translationX(0).translationY(0).setDuration(duration).start();
                    }
                    break;
            }
            return true;
        }

        private void moveTo(float offset) {
            if (vertical) {
                content.setTranslationY(offset);
            } else {
                content.setTranslationX(offset);
            }
        }
    }
}
