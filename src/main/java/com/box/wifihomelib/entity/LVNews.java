/*
 * value is clamped to 0..100. Reaching 100 starts an endless 800 ms animator whose value from 0 to
 * 1 picks which of the four lines is drawn at full alpha. stopAnim and detaching from the window
 * cancel that animator and clear the highlight.
 */
package com.box.wifihomelib.entity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The news refresh header's drawing: a newspaper outline with text lines. setValue(0..100) draws
 * that share of it; at 100 a highlight runs down the lines until stopAnim.
 */
public class LVNews extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int value;
    /**
     * -1 means no highlight; otherwise it holds the animator's current fraction from 0 to 1.
     */
    private float highlight = -1;
    private ValueAnimator animator;

    public LVNews(Context context) {
        this(context, null);
    }

    public LVNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Three density-independent pixels, for example 9 px on a density-3 screen.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setViewColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setValue(int value) {
        // 130 acts as 100 and -5 acts as 0.
        this.value = Math.max(0, Math.min(100, value));
        // Calling this at 100 again does not stack animators, since startAnim returns while one
        // exists. Lowering the value later does not stop it either.
        if (this.value == 100) {
            startAnim();
        }
        invalidate();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        highlight = -1;
        invalidate();
    }

    private void startAnim() {
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                highlight = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here keeps the endless animator from running after the view has left the
        // window.
        stopAnim();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets by the stroke width so the outline is not clipped at the view's edges.
        float inset = paint.getStrokeWidth();
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The outline grows with value; the four text lines follow from half way.
        canvas.drawRect(rect.left, rect.top, rect.left + rect.width() * Math.min(value, 50) / 50f, rect.bottom, paint);
        // Integer maths: value 75 gives 25*4/50 = 2 lines and value 100 gives 4, while any value
        // up to 50 gives none.
        int lines = Math.max(0, value - 50) * 4 / 50;
        for (int i = 0; i < lines; i++) {
            // The lines sit at 1/5 to 4/5 of the height.
            float y = rect.top + rect.height() * (i + 1) / 5f;
            // A highlight of 0.6 gives (int) 2.4 = 2, which lights the third line.
            boolean lit = highlight >= 0 && (int) (highlight * 4) == i;
            paint.setAlpha(lit ? 255 : 140);
            canvas.drawLine(rect.left + inset * 2, y, rect.right - inset * 2, y, paint);
        }
        // Restores full alpha so the next frame's outline is drawn opaque.
        paint.setAlpha(255);
    }
}
