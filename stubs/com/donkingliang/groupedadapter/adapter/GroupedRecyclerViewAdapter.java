/*
 * Stand-in for GroupedRecyclerViewAdapter of the GroupedRecyclerViewAdapter library
 * (com.donkingliang.groupedadapter), which is published on JitPack only, not on Maven Central.
 * It keeps the library's names for the members this app calls: a list of groups, each with an
 * optional header and footer and its children, laid out as one RecyclerView list.
 */
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    protected Context mContext;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    private int countOfGroup(int group) {
        return (hasHeader(group) ? 1 : 0) + getChildrenCount(group) + (hasFooter(group) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            count += countOfGroup(group);
        }
        return count;
    }

    /** TYPE_HEADER, TYPE_FOOTER or TYPE_CHILD for a list position. */
    public int judgeType(int position) {
        int group = getGroupPositionForPosition(position);
        int offset = position - startOf(group);
        if (hasHeader(group) && offset == 0) {
            return TYPE_HEADER;
        }
        if (hasFooter(group) && offset == countOfGroup(group) - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_CHILD;
    }

    private int startOf(int group) {
        int start = 0;
        for (int i = 0; i < group; i++) {
            start += countOfGroup(i);
        }
        return start;
    }

    private int getGroupPositionForPosition(int position) {
        int start = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            start += countOfGroup(group);
            if (position < start) {
                return group;
            }
        }
        return -1;
    }

    private int getChildPositionForPosition(int groupPosition, int position) {
        return position - startOf(groupPosition) - (hasHeader(groupPosition) ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return judgeType(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int type = judgeType(position);
        int group = getGroupPositionForPosition(position);
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, group);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, group);
        } else {
            onBindChildViewHolder(holder, group, getChildPositionForPosition(group, position));
        }
    }
}
