/*
 * Shows connected devices as rows of a type icon and a name, in a fixed item layout.
 */
package app.clean.detail;

import android.content.Context;

import com.box.wifihomelib.R;

import app.ui.adapter.CommonAdapter;
import app.ui.adapter.CommonViewHolder;
import app.lib.core.util.network.scan.DeviceInfo;

import java.util.List;

public class ConnectedDeviceAdapter extends CommonAdapter<DeviceInfo> {

    public ConnectedDeviceAdapter(Context context, List<DeviceInfo> data) {
        super(context, R.layout.item_anti_rub_connected, data);
    }

    @Override
    public void convert(CommonViewHolder holder, DeviceInfo data) {
        // Type 0 gets the generic device icon, and every other type value gets the phone icon.
        holder.setImageRes(R.id.iv_device_type,
                data.type == 0 ? R.drawable.ic_device_list_others : R.drawable.ic_device_list_phone);
        holder.setText2(R.id.tv_device_name, data.name);

    }
}
