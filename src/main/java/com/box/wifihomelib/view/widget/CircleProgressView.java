/*
 * Draws a 270-degree gauge. setProgress clamps and stores a fraction and invalidates the view.
 * onDraw paints the full track and then the matching part of it from the same start angle, using
 * one reused paint.
 */
package com.box.wifihomelib.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring dial: a grey track and a coloured arc for the progress (0..1) over 270 degrees.
 */
public class CircleProgressView extends View {

    public interface ProgressListener {
        void onFinish();

        void onProgress(float progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(float progress) {
        // Clamped, so 1.4 draws as 1 and −0.2 draws as 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke scales with the smaller side; a 240 px view gets a 20 px ring.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        // Insetting by the whole stroke keeps the round caps and the stroke's outer half inside
        // the view.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.parseColor("#E8EEF6"));
        // Angles run clockwise from three o'clock, so starting at 135 and sweeping 270 leaves the
        // 90-degree gap at the bottom.
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(Color.parseColor("#1F7AE0"));
        // The colour is set before each arc because the paint is shared; a progress of 0.5 sweeps
        // 135 degrees.
        canvas.drawArc(oval, 135, 270 * progress, false, paint);
    }
}
