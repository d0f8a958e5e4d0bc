/*
 * Binds AppBean rows through CommonAdapter; showCheck is fixed at construction and applies to
 * every row alike.
 */
package app.clean.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.AppBean;

import app.ui.adapter.CommonAdapter;
import app.ui.adapter.CommonViewHolder;

import java.util.List;

/**
 * Rows of apps (icon and name) in the acceleration and cooling lists; with showCheck each row
 * also shows a check mark.
 */
public class AppListAdapter extends CommonAdapter<AppBean> {
    public final boolean showCheck;

    public AppListAdapter(Context context, int layoutId, List<AppBean> data, boolean showCheck) {
        super(context, layoutId, data);
        this.showCheck = showCheck;
    }

    public void setData(List<AppBean> apps) {
        // Replaces the inherited list and redraws all rows; the list is used as given.
        this.data = apps;
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, AppBean app) {
        holder.setText(R.id.tv_name, app.appName);
        ImageView iconIv = holder.getView(R.id.iv_icon);
        iconIv.setImageDrawable(app.icon);
        // GONE rather than INVISIBLE, so a hidden check mark takes no space in the row.
        holder.getView(R.id.iv_check).setVisibility(showCheck ? View.VISIBLE : View.GONE);
    }
}
