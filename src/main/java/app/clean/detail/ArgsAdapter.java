/*
 * Binds a list of WifiInfo2.ArgsEntry name/value pairs into rows. Each entry's name and value go
 * into two text views of a row layout that the caller chooses.
 */
package app.clean.detail;

import android.content.Context;

import com.box.wifihomelib.R;

import app.ui.adapter.CommonAdapter;
import app.ui.adapter.CommonViewHolder;
import app.wifi.connect.WifiInfo2;

import java.util.List;

public class ArgsAdapter extends CommonAdapter<WifiInfo2.ArgsEntry> {
    public ArgsAdapter(Context context, int layoutId, List<WifiInfo2.ArgsEntry> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(CommonViewHolder holder, WifiInfo2.ArgsEntry data) {
        holder.setText2(R.id.tv_args_name, data.name);
        holder.setText2(R.id.tv_args_value, data.value);
    }
}
