/*
 * Shows up to MAX screenshot paths, plus an add cell at the end while below the limit. Taps on the
 * add cell and removals are reported through OnScreenshotListener. The paths list is the one the
 * caller passed in and is changed in place, so the caller sees additions and removals directly.
 */
package com.box.wifihomelib.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.R;

import java.util.List;

/**
 * The feedback screenshots (each with a remove button) and, while there are fewer than three,
 * an add cell.
 */
public class ScreenshotAdapter extends RecyclerView.Adapter<ScreenshotAdapter.ShotHolder> {
    public static final int MAX = 3;
    public final Context context;
    public final List<String> paths;
    public OnScreenshotListener listener;

    public ScreenshotAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public void setOnScreenshotListener(OnScreenshotListener listener) {
        this.listener = listener;
    }

    public void addScreenshot(String path) {
        // With three paths already stored, the call does nothing and the path is dropped.
        if (paths.size() < MAX) {
            paths.add(path);
            notifyDataSetChanged();
        }
    }

    public int getScreenshotCount() {
        return paths.size();
    }

    @Override
    public int getItemCount() {
        // One extra item for the add cell: 2 paths give 3 items, and 3 paths give exactly 3.
        return paths.size() < MAX ? paths.size() + 1 : paths.size();
    }

    @NonNull
    @Override
    public ShotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShotHolder(LayoutInflater.from(context).inflate(R.layout.item_screenshot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ShotHolder holder, int position) {
        // The add cell is the item just past the last path, for example position 2 when there are
        // two paths.
        boolean add = position == paths.size();
        holder.removeIv.setVisibility(add ? View.GONE : View.VISIBLE);
        holder.addView.setVisibility(add ? View.VISIBLE : View.GONE);
        if (add) {
            // Clears any image left in a holder recycled from a screenshot cell.
            holder.screenshotIv.setImageDrawable(null);
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAddScreenshotClick();
                }
            });
            return;
        }
        final String path = paths.get(position);
        // BitmapFactory returns null for a file it cannot decode, which leaves the cell blank.
        holder.screenshotIv.setImageBitmap(BitmapFactory.decodeFile(path));
        // Drops the add-cell click listener a recycled holder may carry, so tapping a screenshot
        // does nothing.
        holder.itemView.setOnClickListener(null);
        holder.removeIv.setOnClickListener(v -> {
            // Removes by value, not by position, so the tapped path is the one removed. With
            // duplicate paths only the first copy goes.
            paths.remove(path);
            notifyDataSetChanged();
            if (listener != null) {
                listener.onScreenshotRemoved(path);
            }
        });
    }

    public static class ShotHolder extends RecyclerView.ViewHolder {
        public final ImageView screenshotIv;
        public final ImageView removeIv;
        public final View addView;

        public ShotHolder(View itemView) {
            super(itemView);
            screenshotIv = itemView.findViewById(R.id.iv_screenshot);
            removeIv = itemView.findViewById(R.id.iv_remove);
            addView = itemView.findViewById(R.id.tv_add);
        }
    }

    /**
     * onScreenshotRemoved runs after the path has already left the list and the adapter has
     * refreshed.
     */
    public interface OnScreenshotListener {
        void onAddScreenshotClick();

        void onScreenshotRemoved(String path);
    }
}
