/*
 * Only the single-Context constructor exists, so the layout must be built in code, because XML
 * inflation needs a constructor that also takes an AttributeSet.
 */
package com.zenreren.sdk.ad.core;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The layout a splash ad is shown in (see {@link AdHelper#attachAdView}); its children are placed
 * with RelativeLayout rules.
 */
public class TouchInterceptLayout extends RelativeLayout {
    public TouchInterceptLayout(Context context) {
        super(context);
    }
}
