/*
 * onDraw always strokes the ring. When showWave is on and the view has a width, it also fills the
 * area from the bottom edge up to a sine curve at the water line, clipped to the circle. Each
 * setter stores its value and invalidates, so an animator that drives waveShiftRatio redraws every
 * frame.
 */
package com.box.wifihomelib.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water in a circle: the level is the used share of the storage (0..1), the wave moves with the
 * shift ratio (0..1, one wave length).
 */
public class WaveView extends View {

    private float waterLevelRatio;
    private float waveShiftRatio;
    private boolean showWave;
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(0x88FFFFFF);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float radius = Math.min(w, h) / 2f;
        canvas.drawCircle(w / 2f, h / 2f, radius - 2, borderPaint);
        // Before layout the width is zero, which would make the phase x / w undefined.
        if (!showWave || w == 0) {
            return;
        }
        // The level is measured from the top. A ratio of 0.25 on a 200 px view puts the water line
        // at y = 150.
        float level = h * (1 - waterLevelRatio);
        // The amplitude is 4% of the height: 8 px on a 200 px view, so crests reach y = 142 and
        // troughs y = 158 in that case.
        float amplitude = h * 0.04f;
        path.reset();
        path.moveTo(0, h);
        // The curve is sampled every 4 px. When w is not a multiple of 4, the last sample falls
        // short and lineTo(w, h) closes the remaining gap.
        for (int x = 0; x <= w; x += 4) {
            // One full sine period spans the width. A shift of 1.0 is a whole period, so shifts of
            // 0 and 1 draw the same wave.
            double angle = 2 * Math.PI * (x / (double) w + waveShiftRatio);
            path.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        path.lineTo(w, h);
        path.close();
        canvas.save();
        Path circle = new Path();
        // The ring is drawn at radius - 2 with a 4 px stroke, so its inner edge is radius - 4.
        // Clipping there keeps the water inside the ring.
        circle.addCircle(w / 2f, h / 2f, radius - 4, Path.Direction.CW);
        canvas.clipPath(circle);
        canvas.drawPath(path, wavePaint);
        canvas.restore();
    }
}
