/*
 * Wraps an ad view in a frame that tells one listener about every completed draw pass. While
 * clicks are turned off, the frame also intercepts every touch so that none reaches its children.
 * Both switches are plain fields that are read on each event, and nothing resets them
 * automatically.
 */
package com.zenreren.sdk.api.feedlist;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Frame that wraps a feed ad's view: it tells its draw listener of each draw (the exposure check), and
 * while putCanClick(false) holds it keeps touches from the ad.
 */
public abstract class AdBaseLayout extends FrameLayout {
    public interface OnDrawListener {
        void onDraw(android.view.View view);
    }

    private OnDrawListener drawListener;
    private boolean canClick = true;

    public AdBaseLayout(Context context) {
        super(context);
    }

    public void putDrawListener(OnDrawListener listener) {
        this.drawListener = listener;
    }

    public void putCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With canClick false this returns true for every event, so the children never get the
        // touch and the frame's own onTouchEvent receives it instead; otherwise the default
        // decision stands.
        return !canClick || super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The listener runs after the children have drawn, so it hears only of content that has
        // actually been painted.
        super.dispatchDraw(canvas);
        // Copying the field to a local keeps the null check and the call on the same listener.
        OnDrawListener l = drawListener;
        if (l != null) {
            l.onDraw(this);
        }
    }
}
