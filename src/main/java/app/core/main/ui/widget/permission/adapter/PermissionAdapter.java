/*
 * Binds each repair item to a row with its icon, two text lines and a status that shows either the
 * open text in the accent colour or the done text in the OK colour. Items from the two repair
 * screens differ in their fields, so convert checks which kind it has before picking texts.
 */
package app.core.main.ui.widget.permission.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.box.wifihomelib.R;

import java.util.List;

import app.core.main.ui.widget.permission.model.PermissionItem;
import app.lib.core.util.adapter.BaseCommonAdapter;
import app.ui.adapter.CommonViewHolder;

/**
 * Rows of the repair screens: icon, heading, the line below and the state ("去开启" while missing,
 * "已开启" once granted). Items of the older screen carry their heading in description.
 */
public class PermissionAdapter extends BaseCommonAdapter<PermissionItem, CommonViewHolder> {

    public PermissionAdapter(List<PermissionItem> data) {
        super(data);
        addItemType(0, R.layout.item_permission_repair);
    }

    @Override
    public void convert(@NonNull CommonViewHolder holder, PermissionItem item) {
        // A non-null description marks an item of the older screen; those items swap their fields,
        // with description shown as the heading and title as the line below.
        boolean older = item.description != null;
        // Either status or state at 2 counts as granted, so items from both screens use the same
        // test.
        boolean granted = item.status == 2 || item.state == 2;
        holder.setImageRes(R.id.iv_permission_icon, item.iconRes);
        holder.setText(R.id.tv_permission_title, older ? item.description : item.title);
        holder.setText(R.id.tv_permission_desc, older ? item.title : item.desc);
        TextView status = holder.getView(R.id.tv_permission_status);
        status.setText(granted ? R.string.permission_repair_item_done : R.string.permission_repair_item_open);
        // Resources.getColor(int) without a theme is deprecated but still returns the colour.
        status.setTextColor(status.getResources().getColor(granted ? R.color.notif_ok : R.color.notif_accent));
    }
}
