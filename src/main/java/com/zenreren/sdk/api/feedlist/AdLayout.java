/*
 * A concrete AdBaseLayout with no changes, so the abstract frame can be created from just a
 * Context.
 */
package com.zenreren.sdk.api.feedlist;

import android.content.Context;

/**
 * The layout a feed ad's view is shown in (see {@link AdBaseLayout}).
 */
public class AdLayout extends AdBaseLayout {
    public AdLayout(Context context) {
        super(context);
    }
}
