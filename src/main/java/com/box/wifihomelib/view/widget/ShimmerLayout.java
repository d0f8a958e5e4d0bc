package com.box.wifihomelib.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * A layout whose content shimmers between startShimmer and stopShimmer (the one-key clean
 * button).
 */
public class ShimmerLayout extends ShimmerFrameLayout {

    public ShimmerLayout(Context context) {
        super(context);
    }

    public ShimmerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
