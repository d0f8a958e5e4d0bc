/*
 * Builds the home grid's entries once, in a fixed order. Each entry starts with a key, a title
 * resource, an icon and a default description. updateEntry later swaps in the done text for the
 * entry whose key matches, and convert binds icon, title and description to each cell.
 */
package app.clean.detail;

import android.content.Context;

import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.MainEntryBean;

import java.util.ArrayList;
import java.util.List;

import app.model.TimedEntry;
import app.ui.adapter.CommonAdapter;
import app.ui.adapter.CommonViewHolder;

/** The six entries of the home grid; an entry that reports a finished job shows it. */
public class MainEntryAdapter extends CommonAdapter<MainEntryBean> {

    public MainEntryAdapter(Context context, int layoutId) {
        super(context, layoutId, buildEntries());
    }

    /**
     * The order added here is the order of the grid cells. The keys are what updateEntry matches
     * against TimedEntry.name, so renaming one here means the incoming entries must be renamed
     * too.
     */
    private static List<MainEntryBean> buildEntries() {
        List<MainEntryBean> list = new ArrayList<>();
        list.add(new MainEntryBean("key_main_entry_speedup", R.string.wifi_extra_acc, R.drawable.svg_sdyh_icon, "释放内存"));
        list.add(new MainEntryBean("key_main_entry_we_chat", R.string.chat_clean_title_wechat, R.drawable.ic_main_entry_wechat, "清理聊天垃圾"));
        list.add(new MainEntryBean("key_main_entry_qq", R.string.main_qq_cleaner_title, R.drawable.ic_main_entry_qq, "清理QQ缓存"));
        list.add(new MainEntryBean("key_main_entry_short_video", R.string.main_entry_short_video, R.drawable.ic_main_entry_video, "清理视频缓存"));
        list.add(new MainEntryBean("key_main_entry_cooling", R.string.wifi_extra_cooling, R.drawable.ic_home_fragment2_cool, "降低手机温度"));
        list.add(new MainEntryBean("key_main_entry_deep_clean", R.string.wifi_extra_deep_clean, R.drawable.ic_home_fragment2_clean, "清理大文件"));
        return list;
    }

    /** An entry whose key is entry.name and which is enabled shows that its job is done. */
    public void updateEntry(TimedEntry entry) {
        // The loop has no break, so every entry sharing the key is updated. An entry that is
        // disabled or has no matching key changes nothing, and a description once replaced is
        // never restored by this method.
        List<MainEntryBean> list = data;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).key.equals(entry.name) && entry.enabled) {
                // The description is changed on the bean in place, and notifyItemChanged rebinds
                // only that one cell rather than the whole grid.
                list.get(i).desc = "已优化";
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public void convert(CommonViewHolder holder, MainEntryBean data) {
        holder.setImageRes(R.id.iv_entry_icon, data.iconRes);
        holder.setTextRes(R.id.tv_entry_title, data.titleRes);
        holder.setText2(R.id.tv_entry_desc, data.desc);
    }
}
