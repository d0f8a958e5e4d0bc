/*
 * Click listener that forwards every click to CommonHeaderView.onHeaderClick with the clicked
 * view, so the header decides how to react.
 */
package app.ui.widget;

import android.view.View;

import com.box.wifihomelib.view.widget.CommonHeaderView;

public final class HeaderClickListener implements View.OnClickListener {
    public final CommonHeaderView headerView;

    public HeaderClickListener(CommonHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public final void onClick(View v) {
        this.headerView.onHeaderClick(v);
    }
}
