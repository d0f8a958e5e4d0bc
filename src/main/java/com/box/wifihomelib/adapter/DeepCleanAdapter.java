/*
 * Reads everything from the fragment's view model. cardTypes gives the order and count,
 * getTotalSize gives each card's byte total, and a tap writes the card's type into detailType for
 * observers. The adapter holds no data of its own, so after the view model changes the caller must
 * call refreshItems or updateItem.
 */
package com.box.wifihomelib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.fragment.DeepCleanFragment;

import app.util.FileSizeFormatter;

/**
 * The deep-clean cards (large files 1, APKs 3, residue 4, repeated files 5) in the order the
 * scan found them; a tap opens the card's detail.
 */
public class DeepCleanAdapter extends RecyclerView.Adapter<DeepCleanAdapter.CardHolder> {
    public final DeepCleanFragment fragment;

    public DeepCleanAdapter(DeepCleanFragment fragment) {
        this.fragment = fragment;
    }

    public void refreshItems() {
        notifyDataSetChanged();
    }

    public void updateItem(int position) {
        notifyItemChanged(position);
    }

    /**
     * Any type other than 1, 3 or 4, such as 5, falls through to the repeated-file title.
     */
    static int titleOf(int type) {
        switch (type) {
            case 1:
                return R.string.dc_card_large_file;
            case 3:
                return R.string.dc_apk_detail_title;
            case 4:
                return R.string.dc_residue_detail_title;
            default:
                return R.string.dc_card_repeat_file;
        }
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deep_clean_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        // The listener keeps the type rather than the position, so a tap on the APK card sends 3.
        final int type = fragment.viewModel.cardTypes.get(position);
        holder.titleTv.setText(titleOf(type));
        // The total is read again on every bind, so updateItem is enough to show a card's new
        // size.
        holder.sizeTv.setText(FileSizeFormatter.format(fragment.viewModel.getTotalSize(type)));
        holder.itemView.setOnClickListener(v -> fragment.viewModel.detailType.setValue(type));
    }

    @Override
    public int getItemCount() {
        // Gives zero while the fragment has no view model yet, so the list can be attached before
        // the view model exists.
        return fragment.viewModel == null ? 0 : fragment.viewModel.cardTypes.size();
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        public final TextView titleTv;
        public final TextView sizeTv;

        public CardHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.tv_title);
            sizeTv = itemView.findViewById(R.id.tv_size);
        }
    }
}
