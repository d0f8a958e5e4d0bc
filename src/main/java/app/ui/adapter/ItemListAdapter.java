package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of typed items: each Item carries its view type and its data, and the
 * subclass creates and binds the holders per type.
 */
public abstract class ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Item> items = new ArrayList<>();

    /** One row: its view type and the data it shows. */
    public static class Item {
        public final int type;
        public Object data;

        public Item(int type, Object data) {
            this.type = type;
            this.data = data;
        }

        public int getType() {
            return type;
        }

        public Object getData() {
            return data;
        }
    }

    /** A row of the given type with no data, e.g. a header. */
    public static Item createEmptyItem(int type) {
        return new Item(type, null);
    }

    public void setItems(List<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
