/*
 * A CleanGroupAdapter over APK groups. It passes 3 to the base adapter and uses item_clean_file
 * for child rows.
 */
package app.lib.core.adapter;

import android.app.Activity;

import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.CleanFileInfo;
import com.box.wifihomelib.entity.CleanGroupData;

import app.clean.detail.CleanGroupAdapter;

import java.util.List;

/**
 * The APK groups as a list of rows; selectAll checks or clears every APK.
 */
public class ApkDetailAdapter extends CleanGroupAdapter {

    public ApkDetailAdapter(Activity activity, List<CleanGroupData> groups) {
        super(activity, 3, groups);
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_clean_file;
    }

    /**
     * Sets the same flag on every group and on every file inside it, so group and file checkboxes
     * agree. It then redraws the whole list once instead of once per row.
     */
    public void selectAll(boolean selected) {
        for (CleanGroupData group : groups) {
            group.isselected(selected);
            for (CleanFileInfo info : group.getCleanFileInfos()) {
                info.isselected(selected);
            }
        }
        notifyDataChanged();
    }
}
