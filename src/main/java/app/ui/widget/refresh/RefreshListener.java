/*
 * A one-method callback interface, so a lambda can implement it.
 */
package app.ui.widget.refresh;

/**
 * Told by IRecyclerView when a pull on its refresh header is released past the header's height.
 */
public interface RefreshListener {
    void onRefresh();
}
