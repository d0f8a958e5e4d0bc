/*
 * Subclasses supply convert. The adapter inflates the single layout for each new holder, sets the
 * click handler once per holder, and binds by reading the item at the bound position from data.
 * The list is kept by reference, not copied, so the caller's later edits show after a notify call.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-layout list adapter: every row inflates {@code layoutId} and is filled by convert; a row
 * tap goes to the OnItemClickListener with the row's position and item.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    public Context context;
    public int layoutId;
    public List<T> data;
    public OnItemClickListener<T> onItemClickListener;

    public CommonAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        // A null list becomes an empty one, so getItemCount and the click handler never
        // dereference null.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public abstract void convert(CommonViewHolder holder, T data);

    /** Replaces the rows; the caller notifies the change. */
    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final CommonViewHolder holder =
                new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        // The handler is attached per holder, not per bind. It must read the position when the tap
        // happens, because a recycled holder shows different rows over time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION is returned while the holder's place in the adapter is unknown, for
                // example while a removal is pending. Such taps are dropped.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // The item is read from data at tap time, so after setData the tap reports the
                    // new list's item at that position.
                    onItemClickListener.onItemClick(position, data.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
