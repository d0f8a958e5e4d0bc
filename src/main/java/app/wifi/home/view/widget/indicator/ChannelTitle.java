/*
 * Callback contract for a single title view, called once per title each time the selected page
 * changes.
 */
package app.wifi.home.view.widget.indicator;

/**
 * A title of the channel strip; told when its page becomes the current one and when it stops
 * being it.
 */
public interface ChannelTitle {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
