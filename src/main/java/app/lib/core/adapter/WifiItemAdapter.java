/*
 * Fills each nearby-network row from a WifiInfo2: a signal icon picked from the level, the name,
 * and an encrypted or open label.
 */
package app.lib.core.adapter;

import android.content.Context;

import com.box.wifihomelib.R;

import java.util.List;

import app.ui.adapter.CommonAdapter;
import app.ui.adapter.CommonViewHolder;
import app.wifi.connect.WifiInfo2;

/** Rows of the nearby-network list: signal icon, name, open or locked. */
public class WifiItemAdapter extends CommonAdapter<WifiInfo2> {

    public WifiItemAdapter(Context context, int layoutId, List<WifiInfo2> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(CommonViewHolder holder, WifiInfo2 data) {
        int level = data.level();
        // Maps dBm to a bucket from 0 to 4. Anything above -55 is full. Otherwise the bucket is
        // (level+100)*4/45 with integer division: -60 gives 160/45 = 3, -70 gives 120/45 = 2, and
        // -55 gives exactly 4. Levels at or below -78 give 1 or less and fall through to icon 001.
        int bucket = level > -55 ? 4 : (level + 100) * 4 / 45;
        holder.setImageRes(R.id.iv_wifi_level, bucket >= 4 ? R.drawable.img_home_wifi_004
                : bucket == 3 ? R.drawable.img_home_wifi_003
                : bucket == 2 ? R.drawable.img_home_wifi_002 : R.drawable.img_home_wifi_001);
        holder.setText2(R.id.tv_wifi_name, data.name());
        holder.setText2(R.id.tv_wifi_security, data.isEncrypt() ? "加密" : "开放");
    }
}
