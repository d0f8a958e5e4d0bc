/*
 * Builds the tools list once, with a fixed description per row. Rows are found again by their
 * title resource: setCount, setProtectEnabled and updateTimestamp each change one row's
 * description through setDesc. convert binds only the title and description, so the icon values of
 * 0 are never shown.
 */
package app.clean.detail;

import android.content.Context;
import android.text.format.DateFormat;

import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.MainEntryBean;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.CommonAdapter;
import app.ui.adapter.CommonViewHolder;

/** The tools list: app manager (with the app count), network optimize, QQ cleaner, widget. */
public class MainToolsAdapter extends CommonAdapter<MainEntryBean> {

    public MainToolsAdapter(Context context, int layoutId) {
        super(context, layoutId, buildTools(context));
    }

    private static List<MainEntryBean> buildTools(Context context) {
        List<MainEntryBean> list = new ArrayList<>();
        // The app-manager row starts with an empty description until setCount fills in the count.
        list.add(new MainEntryBean("tool_app", R.string.main_app_title, 0, ""));
        list.add(new MainEntryBean("tool_network", R.string.main_network_title, 0, context.getString(R.string.main_network_desc)));
        list.add(new MainEntryBean("tool_qq", R.string.main_qq_cleaner_title, 0, context.getString(R.string.main_qq_cleaner_desc)));
        list.add(new MainEntryBean("tool_widget", R.string.main_widget_title, 0, context.getString(R.string.main_widget_desc)));
        return list;
    }

    /**
     * Matches on the title resource rather than the key and does not stop at the first match. A
     * title that is not in the list changes nothing.
     */
    private void setDesc(int titleRes, String desc) {
        List<MainEntryBean> list = data;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).titleRes == titleRes) {
                list.get(i).desc = desc;
                notifyItemChanged(i);
            }
        }
    }

    /** Number of installed apps, shown on the app-manager row. */
    public void setCount(int count) {
        // The count is passed as the format argument of main_app_desc, so that string must hold a
        // matching placeholder.
        setDesc(R.string.main_app_title, context.getString(R.string.main_app_desc, count));
    }

    /** Whether the widget protection is on, shown on the widget row. */
    public void setProtectEnabled(boolean enabled) {
        // Turning protection off restores the row's original main_widget_desc text, so the row
        // never keeps the fixed "on" text.
        setDesc(R.string.main_widget_title, enabled ? "已开启" : context.getString(R.string.main_widget_desc));
    }

    /** When the QQ cleaner last ran, shown on its row. */
    public void updateTimestamp(long timestamp) {
        // DateFormat.format treats timestamp as epoch milliseconds and writes the two-digit month
        // and day, then the 24-hour hour and minute, in the device's time zone.
        setDesc(R.string.main_qq_cleaner_title, "上次清理 " + DateFormat.format("MM-dd HH:mm", timestamp));
    }

    @Override
    public void convert(CommonViewHolder holder, MainEntryBean data) {
        holder.setTextRes(R.id.tv_tool_title, data.titleRes);
        holder.setText2(R.id.tv_tool_desc, data.desc);
    }
}
