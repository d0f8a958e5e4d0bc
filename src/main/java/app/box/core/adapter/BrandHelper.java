/*
 * Binds SettingsBean rows through CommonAdapter: convert puts the bean's icon resource and name
 * into the row's views.
 */
package app.box.core.adapter;

import android.content.Context;

import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.SettingsBean;

import app.ui.adapter.CommonAdapter;
import app.ui.adapter.CommonViewHolder;

import java.util.List;

/**
 * The settings rows: icon and name.
 */
public class BrandHelper extends CommonAdapter<SettingsBean> {

    public BrandHelper(Context context, int layoutId, List<SettingsBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(CommonViewHolder holder, SettingsBean bean) {
        holder.setImageRes(R.id.iv_icon, bean.icon);
        holder.setTextRes(R.id.tv_name, bean.name);
    }
}
