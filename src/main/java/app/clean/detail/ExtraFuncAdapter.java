/*
 * Fills a fixed row layout with one icon and one label for each DeepFuncBean.
 */
package app.clean.detail;

import android.content.Context;

import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.DeepFuncBean;

import app.ui.adapter.CommonAdapter;
import app.ui.adapter.CommonViewHolder;

import java.util.List;

public class ExtraFuncAdapter extends CommonAdapter<DeepFuncBean> {


    public ExtraFuncAdapter(Context context, List<DeepFuncBean> data) {
        super(context, R.layout.item_wifi_extra, data);
    }

    @Override
    public void convert(CommonViewHolder holder, DeepFuncBean dataBean) {
        holder.setImageRes(R.id.iv_item_wifi_extra_img, dataBean.image);
        // name goes through setTextRes and image through setImageRes, so both fields hold resource
        // ids rather than literal text or bitmaps.
        holder.setTextRes(R.id.tv_item_wifi_extra_name, dataBean.name);
    }

}
