/*
 * Binds AppDeleteBean rows to a layout given by the caller, which must hold iv_icon, tv_name,
 * tv_size and iv_check. The selection lives in the view model, keyed by package name. Each bind
 * reads a row's check mark from it, and a tap writes the new state there and redraws that row.
 */
package app.box.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.AppDeleteBean;

import app.box.core.viewmodel.AppDeleteViewModel;
import app.util.FileSizeFormatter;

import java.util.List;

/**
 * Rows of installed apps (icon, name, size, check box); a tap toggles the app in the view
 * model's selection.
 */
public class AppDeleteAdapter extends RecyclerView.Adapter<AppDeleteAdapter.AppHolder> {
    public final Context context;
    public final AppDeleteViewModel viewModel;
    public final int layoutId;
    /**
     * setData replaces this list without notifying, so the caller refreshes the view afterwards.
     */
    public List<AppDeleteBean> apps;

    public AppDeleteAdapter(Context context, AppDeleteViewModel viewModel, int layoutId, List<AppDeleteBean> apps) {
        this.context = context;
        this.viewModel = viewModel;
        this.layoutId = layoutId;
        this.apps = apps;
    }

    public void setData(List<AppDeleteBean> apps) {
        this.apps = apps;
    }

    @NonNull
    @Override
    public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppHolder holder, int position) {
        // The bean is captured for the click listener, so a tap acts on the app bound here.
        final AppDeleteBean app = apps.get(position);
        holder.iconIv.setImageDrawable(app.icon);
        holder.nameTv.setText(app.appName);
        holder.sizeTv.setText(FileSizeFormatter.format(app.size));
        // Read from the view model on each bind, so a recycled holder never keeps an old mark.
        holder.checkIv.setImageResource(viewModel.isSelected(app) ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
        holder.itemView.setOnClickListener(v -> {
            // setSelected also sets deleteState, so the page can recount its total.
            viewModel.setSelected(app, !viewModel.isSelected(app));
            // The holder's position is read at tap time, because the position from the bind can be
            // out of date by then.
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class AppHolder extends RecyclerView.ViewHolder {
        public final ImageView iconIv;
        public final TextView nameTv;
        public final TextView sizeTv;
        public final ImageView checkIv;

        public AppHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.iv_icon);
            nameTv = itemView.findViewById(R.id.tv_name);
            sizeTv = itemView.findViewById(R.id.tv_size);
            checkIv = itemView.findViewById(R.id.iv_check);
        }
    }
}
