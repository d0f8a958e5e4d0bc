/*
 * Shows short videos grouped by app: a header row with the app name, its size and a group check
 * box, then one grid cell per video. Selection lives only in each VideoInfo's checked flag, and
 * the header mark is worked out from it on every bind. Every change, from a cell, a header or
 * selectAll, goes through onSelectionChanged. That method rebinds every row and then reports to
 * the SelectionListener whether all videos are selected and how many bytes they take. Long presses
 * are passed on to the listener for sharing.
 */
package app.clean.detail;

import android.app.Activity;
import android.widget.TextView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.VideoGroupInfo;
import com.box.wifihomelib.entity.VideoInfo;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import app.util.FileSizeFormatter;

import java.io.File;
import java.util.List;

/**
 * The short videos, one group per app: a header with the app, its size and a group check box,
 * then the videos as grid cells. Every change of the selection goes to the SelectionListener;
 * a long press shares the video.
 */
public class ShortVideoAdapter extends GroupedRecyclerViewAdapter {
    public final List<VideoGroupInfo> groups;
    /**
     * This field may be null; each call through it is checked first, so the adapter works without
     * a listener and simply reports nothing.
     */
    public SelectionListener selectionListener;

    public ShortVideoAdapter(Activity activity, List<VideoGroupInfo> groups) {
        super(activity);
        this.groups = groups;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * True once at least one video in any group is checked. Both this count and getSelectedSize
     * walk every video on each call.
     */
    public boolean hasSelected() {
        return countSelected() > 0;
    }

    private int countSelected() {
        int count = 0;
        for (VideoGroupInfo group : groups) {
            for (VideoInfo video : group.videos) {
                count += video.checked ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * Adds up the sizes of checked videos as a long. Videos of 600 MB and 900 MB, both checked,
     * give about 1.5 GB, a total that an int would not always hold.
     */
    public long getSelectedSize() {
        long size = 0;
        for (VideoGroupInfo group : groups) {
            for (VideoInfo video : group.videos) {
                size += video.checked ? video.size : 0;
            }
        }
        return size;
    }

    /**
     * Stops at the first unchecked video. With no groups, or only empty ones, it returns true, so
     * the summary then reports everything as selected.
     */
    private boolean isAllSelected() {
        for (VideoGroupInfo group : groups) {
            for (VideoInfo video : group.videos) {
                if (!video.checked) {
                    return false;
                }
            }
        }
        return true;
    }

    public void selectAll(boolean checked) {
        for (VideoGroupInfo group : groups) {
            group.setChecked(checked);
        }
        // One summary is sent after all groups are set, not one per group.
        onSelectionChanged();
    }

    private void onSelectionChanged() {
        notifyDataChanged();
        if (selectionListener != null) {
            // Rows are rebound first, then the summary is computed again from the flags, so the
            // listener always gets the state after the change.
            selectionListener.updateSummary(isAllSelected(), getSelectedSize());
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).videos.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_clean_group_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_clean_grid;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        final VideoGroupInfo group = groups.get(groupPosition);
        // All starts true, so a group with no videos shows as checked.
        boolean all = true;
        for (VideoInfo video : group.videos) {
            all &= video.checked;
        }
        // group.checked is rewritten from the videos on every bind. The header click below then
        // flips the state that is actually shown, even when cell clicks have changed the videos in
        // between.
        group.checked = all;
        holder.setText(R.id.tv_group_title, group.appName);
        holder.setText(R.id.tv_group_size, FileSizeFormatter.format(group.getSize()));
        holder.setImageResource(R.id.iv_group_check, all ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
        holder.get(R.id.iv_group_check).setOnClickListener(v -> {
            group.setChecked(!group.checked);
            onSelectionChanged();
        });
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        final VideoInfo video = groups.get(groupPosition).videos.get(childPosition);
        TextView nameTv = holder.get(R.id.tv_name);
        nameTv.setText(new File(video.path).getName());
        holder.setText(R.id.tv_size, FileSizeFormatter.format(video.size));
        holder.setImageResource(R.id.iv_check, video.checked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
        holder.itemView.setOnClickListener(v -> {
            // Only this video's flag changes. The group's mark is updated on the rebind that
            // onSelectionChanged triggers.
            video.checked = !video.checked;
            onSelectionChanged();
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (selectionListener != null) {
                selectionListener.shareVideo(video.path);
            }
            // Returning true consumes the long press, so the click listener does not also toggle
            // the video. It is consumed even when there is no listener.
            return true;
        });
    }

    public interface SelectionListener {
        void updateSummary(boolean allSelected, long selectSize);

        void shareVideo(String path);
    }
}
