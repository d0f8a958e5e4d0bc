/*
 * Draws six rising circles whose positions depend only on the time elapsed since the view was
 * built. After each draw it asks for another frame while visible, so the loop needs no timer or
 * stored state.
 */
package com.box.wifihomelib.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Charging bubbles (RechargeActivity bv_bubble): a few translucent circles rise from the bottom
 * and start again, redrawn while the view is shown.
 */
public class BubbleView extends View {
    private static final int COUNT = 6;
    private static final long PERIOD = 3000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final long start = System.currentTimeMillis();

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(140, 255, 255, 255));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Milliseconds since construction; each bubble's phase is derived from this value.
        long now = System.currentTimeMillis() - start;
        for (int i = 0; i < COUNT; i++) {
            // Bubble i is offset by i × 500 ms of the 3000 ms cycle, so t runs from 0 to 1 with
            // the bubbles evenly staggered.
            float t = ((now + i * PERIOD / COUNT) % PERIOD) / (float) PERIOD;
            // Radii cycle through 1, 2 and 3 times w/24; for w = 240 that is 10, 20 and 30 px.
            float r = w / 24f * (1 + i % 3);
            float x = w * (i + 0.5f) / COUNT;
            // At t = 0 the centre is at h + r, just below the bottom edge, and at t = 1 it is at
            // −r, just above the top, so each bubble enters and leaves fully.
            canvas.drawCircle(x, h - t * (h + 2 * r) + r, r, paint);
        }
        // Once the view is hidden, no further frame is requested.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
