/*
 * ChannelNavigator reads getCount once per setAdapter and asks getTitleView for every index. Each
 * returned ChannelTitle must also be an Android View.
 */
package app.wifi.home.view.widget.indicator;

import android.content.Context;

/**
 * Gives ChannelNavigator its titles: one ChannelTitle view per page, and the marker under the
 * current one (null for none).
 */
public abstract class ChannelTitleAdapter {
    public abstract int getCount();

    public abstract ChannelTitle getTitleView(Context context, int index);

    public abstract ChannelIndicator getIndicator(Context context);
}
