/*
 * Shows AppRubbishInfo rows in the file-row layout reused from CleanDetailAdapter, with the check
 * state kept on each info object. It works with the page through the activity-scoped
 * GroupViewModel: allSelected redraws all rows, and a tap flips one row and reports the new state
 * through selectionChanged.
 */
package app.clean.core.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.AppRubbishInfo;

import app.clean.detail.CleanDetailAdapter;
import app.lib.core.viewmodel.GroupViewModel;
import app.util.FileSizeFormatter;

import java.util.List;

/**
 * Rows of residue folders: the app they belong to, their size and a check box.
 */
public class ResidueAdapter extends RecyclerView.Adapter<CleanDetailAdapter.FileHolder> {
    public final Activity activity;
    public final List<AppRubbishInfo> list;
    public final GroupViewModel groupViewModel;

    public ResidueAdapter(Activity activity, List<AppRubbishInfo> list) {
        this.activity = activity;
        this.list = list;
        // The activity must be a FragmentActivity, because the view model and the observer need it
        // as their owner.
        FragmentActivity owner = (FragmentActivity) activity;
        groupViewModel = new ViewModelProvider(owner).get(GroupViewModel.class);
        // The observed value is ignored; any change redraws every row with the current check
        // states.
        groupViewModel.allSelected.observe(owner, selected -> notifyDataSetChanged());
    }

    @NonNull
    @Override
    public CleanDetailAdapter.FileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CleanDetailAdapter.FileHolder(LayoutInflater.from(activity).inflate(R.layout.item_clean_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CleanDetailAdapter.FileHolder holder, int position) {
        final AppRubbishInfo info = list.get(position);
        // A residue row is named by its app, not by a path.
        holder.nameTv.setText(info.appname);
        holder.sizeTv.setText(FileSizeFormatter.format(info.size));
        holder.checkIv.setImageResource(info.ischecked() ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
        holder.itemView.setOnClickListener(v -> {
            info.ischecked(!info.ischecked());
            notifyItemChanged(holder.getAdapterPosition());
            // Sent after the flip, carrying the new state.
            groupViewModel.selectionChanged.setValue(info.ischecked());
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
