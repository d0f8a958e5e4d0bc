/*
 * Lists devices found during a scan, showing only each device's name in a fixed row layout and no
 * type icon.
 */
package app.clean.detail;

import android.content.Context;

import com.box.wifihomelib.R;

import app.ui.adapter.CommonAdapter;
import app.ui.adapter.CommonViewHolder;
import app.lib.core.util.network.scan.DeviceInfo;

import java.util.List;

public class ScanningDeviceAdapter extends CommonAdapter<DeviceInfo> {

    public ScanningDeviceAdapter(Context context, List<DeviceInfo> data) {
        super(context, R.layout.item_anti_rub_scanning, data);
    }

    @Override
    public void convert(CommonViewHolder holder, DeviceInfo data) {
        holder.setText2(R.id.tv_device_name, data.name);

    }
}
