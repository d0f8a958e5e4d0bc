/*
 * One-method interface whose implementers return the view type used for their row.
 */
package app.util.adapter.feed;

/** An item of a multi-type feed: its view type picks the row layout in BaseCommonAdapter. */
public interface FeedItem {
    int getItemType();
}
