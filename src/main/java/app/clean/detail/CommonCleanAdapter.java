/*
 * Lists the result page's other tools, one row each. A row shows the entry's icon, title and
 * description, plus a button labelled with btn and filled with the entry's colour. The adapter has
 * only one item type.
 */
package app.clean.detail;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.CommonCleanEntity;

import app.lib.core.util.adapter.BaseCommonAdapter;
import app.ui.adapter.CommonViewHolder;

import java.util.List;

/**
 * The other tools offered on a result page: icon, title, description and a button in the tool's
 * colour.
 */
public class CommonCleanAdapter extends BaseCommonAdapter<CommonCleanEntity, CommonViewHolder> {

    public CommonCleanAdapter(List<CommonCleanEntity> data) {
        super(data);
        addItemType(0, R.layout.item_common_clean);
    }

    /**
     * Hands the list to the base adapter's setData, which replaces what is shown.
     */
    public void setItems(List<CommonCleanEntity> items) {
        setData(items);
    }

    @Override
    public void convert(@NonNull CommonViewHolder holder, CommonCleanEntity item) {
        holder.setImageRes(R.id.iv_icon, item.icon);
        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.tv_desc, item.desc);
        TextView btnTv = holder.getView(R.id.tv_btn);
        btnTv.setText(item.btn);
        // Color.parseColor accepts only forms such as "#RRGGBB", "#AARRGGBB" or a known colour
        // name, and throws IllegalArgumentException for anything else. A missing or malformed
        // colour therefore fails while the row is being bound.
        btnTv.setBackgroundColor(Color.parseColor(item.colour));
    }
}
