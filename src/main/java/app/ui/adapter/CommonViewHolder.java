/*
 * getView caches each findViewById result in a SparseArray keyed by id. The setters build on it
 * and return the holder, so calls chain, as in setText(a, x).setImageRes(b, r).
 */
package app.ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Row holder that finds child views by id once and keeps them. */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        // An absent id gives null, and a stored null reads back as null, so that lookup repeats on
        // every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: the caller's target type must match the real view, or the assignment
        // throws ClassCastException.
        return (V) view;
    }

    public CommonViewHolder setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setText2(int id, CharSequence text) {
        return setText(id, text);
    }

    public CommonViewHolder setTextRes(int id, int resId) {
        TextView view = getView(id);
        view.setText(resId);
        return this;
    }

    public CommonViewHolder setImageRes(int id, int resId) {
        ImageView view = getView(id);
        view.setImageResource(resId);
        return this;
    }
}
