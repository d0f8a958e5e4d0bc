/*
 * A plain FrameLayout with no added behaviour; its three constructors pass straight to
 * FrameLayout, so it can be built in code or inflated from layout XML.
 */
package com.zenreren.sdk.api.feedlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaAdView extends FrameLayout {
    public MediaAdView(Context context) {
        super(context);
    }

    public MediaAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
