/*
 * Forwards only page selections from a ViewPager to a MagicIndicator; scroll offsets and scroll
 * state are ignored. Nothing is held between calls.
 */
package app.wifi.home.view.widget.indicator;

import androidx.viewpager.widget.ViewPager;

import com.box.wifihomelib.view.widget.indicator.MagicIndicator;

/**
 * Joins a channel strip to its pager: each page the pager selects becomes the strip's current
 * title.
 */
public class IndicatorHelper {
    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        // Each call adds a new listener, so binding the same pager twice sends every selection to
        // the indicator twice.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }
}
