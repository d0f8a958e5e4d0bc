package app.ui.adapter;

/** Row click of a CommonAdapter: the row's position and item. */
public interface OnItemClickListener<T> {
    void onItemClick(int position, T data);
}
