/*
 * Shows CleanFileInfo rows in item_clean_file and keeps the check state on each file object
 * itself. It shares the activity-scoped GroupViewModel with the page: allSelected from the page
 * redraws all rows, and each tap flips one file and reports through selectionChanged.
 */
package app.clean.detail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.CleanFileInfo;

import app.lib.core.viewmodel.GroupViewModel;
import app.util.FileSizeFormatter;

import java.io.File;
import java.util.List;

/**
 * Rows of files (name, size, check box) of a deep-clean detail page. A tap toggles the file and
 * tells the page to recount; check-all redraws the rows.
 */
public class CleanDetailAdapter extends RecyclerView.Adapter<CleanDetailAdapter.FileHolder> {
    public final Activity activity;
    public final List<CleanFileInfo> files;
    public final GroupViewModel groupViewModel;

    public CleanDetailAdapter(Activity activity, List<CleanFileInfo> files) {
        this.activity = activity;
        this.files = files;
        // The activity must be a FragmentActivity, or this cast fails.
        FragmentActivity owner = (FragmentActivity) activity;
        // Scoped to the activity, so the page and every adapter on it share one GroupViewModel.
        groupViewModel = new ViewModelProvider(owner).get(GroupViewModel.class);
        // Observed with the activity as owner, so updates stop once it is destroyed.
        groupViewModel.allSelected.observe(owner, selected -> notifyDataSetChanged());
    }

    @NonNull
    @Override
    public FileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileHolder(LayoutInflater.from(activity).inflate(R.layout.item_clean_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FileHolder holder, int position) {
        final CleanFileInfo info = files.get(position);
        // Only the file name is shown, taken from the last part of the path.
        holder.nameTv.setText(new File(info.filepath()).getName());
        holder.sizeTv.setText(FileSizeFormatter.format(info.length()));
        holder.checkIv.setImageResource(info.isselected() ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
        holder.itemView.setOnClickListener(v -> {
            info.isselected(!info.isselected());
            // The position is read at tap time, because the position from the bind may be out of
            // date.
            notifyItemChanged(holder.getAdapterPosition());
            // Called with the new state, after the flip.
            onToggled(info.isselected());
        });
    }

    /** A file was toggled: the page recounts. */
    public void onToggled(boolean selected) {
        // Uses setValue, so this must run on the main thread; a subclass can override it to report
        // the toggle another way.
        groupViewModel.selectionChanged.setValue(selected);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Shared with ResidueAdapter, which binds the same three views.
     */
    public static class FileHolder extends RecyclerView.ViewHolder {
        public final TextView nameTv;
        public final TextView sizeTv;
        public final ImageView checkIv;

        public FileHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_name);
            sizeTv = itemView.findViewById(R.id.tv_size);
            checkIv = itemView.findViewById(R.id.iv_check);
        }
    }
}
