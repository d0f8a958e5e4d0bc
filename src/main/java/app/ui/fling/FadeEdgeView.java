/*
 * Paints a horizontal fade over the rightmost 22 dp of the view, from transparent to an opaque
 * color, and can add a translucent background. configure fills eleven color stops whose alphas
 * follow a circular-arc curve. onLayout wraps those stops in a shader whenever the width changes.
 * onDraw fills only that edge strip with the shader while fading is enabled.
 */
package app.ui.fling;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * easing fade edge
 * 边框渐变
 */
public class FadeEdgeView extends View {
    public final Paint paint;
    public final float density;
    public int lastWidth;
    public int[] gradientColors = new int[11];
    public float[] gradientPositions = new float[11];
    public int color;
    public boolean fadeEnabled;

    public FadeEdgeView(Context context) {
        this(context, true, true);
    }

    public FadeEdgeView(Context context, boolean fadeEnabled, boolean keepBackground) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        configure(Color.BLACK, fadeEnabled, keepBackground);
    }

    private int computeAlpha(float f) {
        // Lower arc of a circle of radius 1.25 centred at (0, 1.25), scaled to 255 and rounded.
        // For f from 0 to 1: f = 0 gives 0, f = 0.5 gives 27 and f = 1 gives 128, so no stop is
        // more than about half opaque.
        int alpha = (int) ((1.25 - Math.sqrt(1.5625f - f * f)) * 255 + 0.5);
        if (alpha <= 0) {
            return 0;
        } else if (alpha >= 255) {
            return 255;
        } else {
            return alpha;
        }
    }

    private float computeStopPosition(int alpha) {
        // Inverse of computeAlpha, mapping a rounded alpha back to a stop offset. Clamping keeps
        // it in [0, 1]; for example, alpha 128 yields a value just over 1 and lands on 1.
        double d = 1.25f - alpha / 255f;
        double f1 = 1.5625 - Math.pow(d, 2.0);
        if (f1 <= 0) {
            return 0;
        } else if (f1 >= 1) {
            return 1;
        } else {
            return (float) Math.sqrt(f1);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (getWidth() != lastWidth) {
            lastWidth = getWidth();
            // The gradient spans the same 22 dp strip that onDraw clips to, so the first stop sits
            // at the strip's left edge and the last at the view's right edge.
            LinearGradient xGradient = new LinearGradient(lastWidth - 22 * density, 0, lastWidth, 0, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
            paint.setShader(xGradient);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (fadeEnabled) {
            canvas.save();
            // drawPaint fills the whole clip, so this clip confines the shader to the edge strip.
            canvas.clipRect(getWidth() - 22 * density, 0, getWidth(), getHeight());
            canvas.drawPaint(paint);
            canvas.restore();
        }
    }

    public void refresh(boolean fadeEnabled, boolean keepBackground) {
        configure(color, fadeEnabled, keepBackground);
    }

    public void configure(int color, boolean fadeEnabled, boolean keepBackground) {
        // Forcing the alpha byte to ff lets the mask below swap in each stop's alpha by a plain
        // AND.
        this.color = 0xff000000 | color;
        this.fadeEnabled = fadeEnabled;

        if (fadeEnabled) {
            for (int i = 0; i < gradientColors.length; i++) {
                int alpha = computeAlpha(i * .1f);
                // ANDing with (alpha << 24) | 0xffffff keeps the RGB bits and replaces the opaque
                // alpha with the computed one.
                gradientColors[i] = this.color & ((alpha << 24) | 0xffffff);
                gradientPositions[i] = computeStopPosition(alpha);
            }
        }
        // Masking with 0x66ffffff sets the background's alpha byte to 0x66, about 40% opacity;
        // passing false removes any background.
        setBackground(keepBackground ? new ColorDrawable(this.color & 0x66ffffff) : null);
    }
}
