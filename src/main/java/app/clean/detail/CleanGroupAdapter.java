/*
 * Shows a deep-clean page's files in groups: each group gets a header row with its title, total
 * size and a group check box, then one grid cell per file. Selection lives in each CleanFileInfo's
 * isselected flag, and each group's flag is written only from its header. Every toggle rebinds all
 * rows and posts the new value on the activity-scoped GroupViewModel's selectionChanged, so the
 * page can recount. A change of that view model's allSelected from elsewhere rebinds the list
 * here.
 */
package app.clean.detail;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.CleanFileInfo;
import com.box.wifihomelib.entity.CleanGroupData;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import app.lib.core.viewmodel.GroupViewModel;
import app.util.FileSizeFormatter;

import java.io.File;
import java.util.List;

/**
 * Groups of files (one header with a group check box, then the files as grid cells) of a
 * deep-clean detail page. Toggling a file or a group tells the page to recount.
 */
public class CleanGroupAdapter extends GroupedRecyclerViewAdapter {
    public final List<CleanGroupData> groups;
    public final GroupViewModel groupViewModel;

    public CleanGroupAdapter(Activity activity, int type, List<CleanGroupData> groups) {
        super(activity);
        this.groups = groups;
        FragmentActivity owner = (FragmentActivity) activity;
        // The ViewModelProvider is keyed on the activity, so this adapter shares one
        // GroupViewModel with every fragment of that activity; the constructor therefore needs a
        // FragmentActivity, and the cast fails for any other Activity.
        groupViewModel = new ViewModelProvider(owner).get(GroupViewModel.class);
        // The observer is tied to the activity's lifecycle and ignores the value. Any change of
        // allSelected simply rebinds every row, so the check marks follow flags that were changed
        // outside this adapter.
        groupViewModel.allSelected.observe(owner, selected -> notifyDataChanged());
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getCleanFileInfos().size();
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
        final CleanGroupData group = groups.get(groupPosition);
        holder.setText(R.id.tv_group_title, group.getTitle());
        holder.setText(R.id.tv_group_size, FileSizeFormatter.format(group.getSize()));
        // The all-selected test starts false for an empty group, so a group with no files always
        // shows the unselected mark. Otherwise it stays true only while every file is selected.
        boolean all = !group.getCleanFileInfos().isEmpty();
        for (CleanFileInfo info : group.getCleanFileInfos()) {
            all &= info.isselected();
        }
        holder.setImageResource(R.id.iv_group_check, all ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
        // A click sets the whole group to the opposite of what the header shows. With 3 files of
        // which 2 are selected, all is false, so the click selects all three; once all three are
        // selected, the next click clears them.
        final boolean select = !all;
        holder.get(R.id.iv_group_check).setOnClickListener(v -> {
            group.isselected(select);
            for (CleanFileInfo info : group.getCleanFileInfos()) {
                info.isselected(select);
            }
            // The rows are rebound before the value is posted, so the new marks are already in
            // place when the page reacts. LiveData.setValue must run on the main thread, which
            // holds here because this is a click listener.
            notifyDataChanged();
            groupViewModel.selectionChanged.setValue(select);
        });
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        final CleanFileInfo info = groups.get(groupPosition).getCleanFileInfos().get(childPosition);
        TextView nameTv = holder.get(R.id.tv_name);
        // The file name is written only when the cell layout has a tv_name view; the size and
        // check mark are always set.
        if (nameTv != null) {
            nameTv.setText(new File(info.filepath()).getName());
        }
        holder.setText(R.id.tv_size, FileSizeFormatter.format(info.length()));
        holder.setImageResource(R.id.iv_check, info.isselected() ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
        holder.itemView.setOnClickListener(v -> {
            // Flips just this file. The group flag is not touched here; the header works out its
            // mark from the files again on the next bind.
            info.isselected(!info.isselected());
            notifyDataChanged();
            groupViewModel.selectionChanged.setValue(info.isselected());
        });
    }
}
