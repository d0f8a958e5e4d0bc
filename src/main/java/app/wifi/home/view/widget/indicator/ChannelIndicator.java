package app.wifi.home.view.widget.indicator;

/**
 * A marker drawn under the current title of the channel strip. ChannelTitleAdapter.getIndicator
 * may give none (null).
 */
public interface ChannelIndicator {
}
