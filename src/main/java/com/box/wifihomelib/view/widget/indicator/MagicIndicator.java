/*
 * setNavigator makes the strip the layout's only child, filling it. onPageSelected forwards the
 * index to the navigator that was set last. Before any navigator is set, page changes are ignored.
 */
package com.box.wifihomelib.view.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.wifi.home.view.widget.indicator.ChannelNavigator;

/**
 * Holds the channel title strip (a ChannelNavigator) and passes it the pager's page changes
 * (IndicatorHelper.bind).
 */
public class MagicIndicator extends FrameLayout {

    private ChannelNavigator navigator;

    public MagicIndicator(Context context) {
        this(context, null);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(ChannelNavigator navigator) {
        this.navigator = navigator;
        // Earlier children are removed so that replacing the navigator leaves only one strip
        // showing.
        removeAllViews();
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }
}
