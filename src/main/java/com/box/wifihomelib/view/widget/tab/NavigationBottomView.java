/*
 * Builds a bottom bar of three fixed tabs and forwards selection, tab updates, background mode and
 * listener registration to static TabManager methods, so the selection state sits behind
 * TabManager rather than in this view. The constructors add no tabs, so the bar stays empty until
 * reset() is called, and reset() is also what rebuilds it later.
 */
package com.box.wifihomelib.view.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.box.wifihomelib.R;

import app.base.core.ui.widget.tab.TabItem;
import app.base.core.ui.widget.tab.TabManager;

public class NavigationBottomView extends LinearLayout {

    public interface OnSelectListener {
        public void onSelect(int id);
    }


    public NavigationBottomView(Context context) {
        super(context);
        init();
    }

    public NavigationBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavigationBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Tab ids 0, 1 and 2 are the values selectTab, getSelectId and OnSelectListener.onSelect work
     * with.
     */
    private void addTabs() {
        TabManager.addTab(this,
                new TabItem(0, "WiFi", R.drawable.icon_home1,
                        R.drawable.icon_home11, R.drawable.icon_home1,
                        false));
        TabManager.addTab(this,
                new TabItem(1, "视频", R.drawable.icon_home4,
                        R.drawable.icon_home41, R.drawable.icon_home4,
                        false));
        TabManager.addTab(this,
                new TabItem(2, "资讯", R.drawable.icon_home2,
                        R.drawable.icon_home21, R.drawable.icon_home2,
                        false));
    }

    /**
     * Returns this so that setup calls can be chained.
     */
    public NavigationBottomView setOnSelectListener(OnSelectListener listener) {
        TabManager.setOnSelectListener(listener);
        return this;
    }

    public int getSelectId() {
        return TabManager.getSelectId();
    }

    public void selectTab(int id) {
        TabManager.selectTab(id);
    }

    public void updateTab(int id, int res) {
        TabManager.updateTab(res, id);
    }

    public void setBgMode(String mode) {
        TabManager.setBgMode(mode);
    }

    /**
     * TabManager is reset first, then the old child views are removed before addTabs runs, so
     * calling reset twice still leaves three tabs, not six.
     */
    public void reset() {
        TabManager.reset();
        removeAllViews();
        addTabs();
    }

    /**
     * Left empty: every constructor calls it, but tab creation happens only in reset.
     */
    private void init() {
    }
}
