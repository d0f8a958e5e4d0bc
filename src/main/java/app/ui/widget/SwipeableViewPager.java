/*
 * ViewPager that ignores swipes while a drag is in the top 80dp of the screen: each move event
 * recomputes canSwipe from its raw Y, and lifting the finger restores it. While canSwipe is false,
 * both interception and touch handling return false.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.util.DensityUtils;

public class SwipeableViewPager extends ViewPager {

    public boolean canSwipe = true;

    public SwipeableViewPager(Context context) {
        super(context);
    }

    public SwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Raw Y is measured from the screen top, not the pager, so the blocked band stays
            // fixed on screen wherever the pager sits.
            if ((int) ev.getRawY() < DensityUtils.dp2px(80.0F)) {
                canSwipe = false;
            } else {
                canSwipe = true;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            canSwipe = true;
        }

        if (canSwipe) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canSwipe) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    /**
     * A value set here holds only until the next move or up event recomputes it.
     */
    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }
}
