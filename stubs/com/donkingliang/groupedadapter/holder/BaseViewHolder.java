/*
 * Stand-in for BaseViewHolder of the GroupedRecyclerViewAdapter library (JitPack only, not on
 * Maven Central): a ViewHolder that finds and fills the views of its row.
 */
package com.donkingliang.groupedadapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        return (T) itemView.findViewById(id);
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        ((TextView) get(id)).setText(text);
        return this;
    }

    public BaseViewHolder setImageResource(int id, int resId) {
        ((ImageView) get(id)).setImageResource(resId);
        return this;
    }
}
