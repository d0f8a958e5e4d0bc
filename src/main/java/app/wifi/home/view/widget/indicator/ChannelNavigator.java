/*
 * A horizontal row of title views built from a ChannelTitleAdapter. setAdapter fills a
 * LinearLayout with one view per index and then re-applies the stored current position.
 * onPageSelected tells every title whether it is selected and then scrolls smoothly toward it.
 */
package app.wifi.home.view.widget.indicator;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontally scrolling row of the adapter's titles. The current title is selected, the others
 * deselected, and the row scrolls so that the current title's centre sits at scrollPivotX of the
 * row's width (0.5 = the middle).
 */
public class ChannelNavigator extends HorizontalScrollView {

    private final LinearLayout titles;
    private ChannelTitleAdapter adapter;
    private float scrollPivotX = 0.5f;
    /**
     * The last position asked for; it is kept even before an adapter exists, so setAdapter can
     * apply it to the new titles.
     */
    private int current;

    public ChannelNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        titles = new LinearLayout(context);
        titles.setOrientation(LinearLayout.HORIZONTAL);
        // The inner row wraps its content in width, so it can grow past the scroll view and be
        // scrolled.
        addView(titles, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void setAdapter(ChannelTitleAdapter adapter) {
        this.adapter = adapter;
        titles.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each ChannelTitle is cast to View here and back to ChannelTitle in onPageSelected,
            // so adapters must return objects that are both, or a ClassCastException follows.
            titles.addView((View) adapter.getTitleView(getContext(), i),
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Rebuilt title views start with no selection state, so the stored position is pushed to
        // them again.
        onPageSelected(current);
    }

    public void onPageSelected(int position) {
        current = position;
        if (adapter == null) {
            return;
        }
        int count = titles.getChildCount();
        for (int i = 0; i < count; i++) {
            ChannelTitle title = (ChannelTitle) titles.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        // Returns null when position is out of range, which skips the scroll while the selection
        // loop above still marks every title deselected.
        final View selected = titles.getChildAt(position);
        if (selected != null) {
            // Posted so that the scroll runs after layout, when getLeft and getWidth hold measured
            // values instead of 0.
            post(new Runnable() {
                @Override
                public void run() {
                    int center = selected.getLeft() + selected.getWidth() / 2;
                    // Example: row width 1000, pivot 0.5, title left 1200 and width 200 give a
                    // centre of 1300 and a scroll to 800. A centre of 300 would give -200, which
                    // is clamped to 0.
                    smoothScrollTo(Math.max(0, center - (int) (getWidth() * scrollPivotX)), 0);
                }
            });
        }
    }
}
