/*
 * Keeps the bottom bar's state in statics, so there is one bar per process. addTab builds each tab
 * view and records it, and selectTab and the setters change the state. Every change ends in
 * refresh, which repaints all tabs from the current state. Tab views are found again by id through
 * views, and each must keep its icon as child 0 and its title as child 1. reset clears the state
 * before a new bar is built.
 */
package app.base.core.ui.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.wifihomelib.view.widget.tab.NavigationBottomView;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the one bottom tab bar: its tabs, the selected id and the select listener. addTab puts
 * a tab view (icon over title) into the bar; tapping it or selectTab(id) selects it, redraws the
 * tabs and tells the listener.
 */
public class TabManager {
    private static final int COLOR_SELECTED = Color.parseColor("#1F7AE0");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_NORMAL_DARK = Color.parseColor("#DDDDDD");

    /**
     * Tabs in the order they were added; refresh walks them in this order.
     */
    private static final List<TabItem> items = new ArrayList<>();
    private static final SparseArray<View> views = new SparseArray<>();
    /**
     * Icon overrides from updateTab, keyed by tab id; an id missing here falls back to the item's
     * own icons.
     */
    private static final SparseIntArray icons = new SparseIntArray();
    private static ViewGroup bar;
    private static NavigationBottomView.OnSelectListener listener;
    /**
     * -1 means no tab is selected yet, so every tab draws as unselected.
     */
    private static int selectId = -1;
    private static String bgMode = "";

    public static void addTab(ViewGroup parent, final TabItem item) {
        // Each call stores the parent, so refresh colours the last bar given.
        bar = parent;
        Context context = parent.getContext();
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        // The icon is 24 dp, converted to pixels with the screen density; at density 3 that is 72
        // px.
        float density = context.getResources().getDisplayMetrics().density;
        ImageView icon = new ImageView(context);
        tab.addView(icon, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
        TextView title = new TextView(context);
        title.setText(item.title);
        title.setTextSize(11);
        tab.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(item.id);
            }
        });
        // Width 0 with weight 1 shares the bar's width equally among the tabs.
        parent.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        items.add(item);
        views.put(item.id, tab);
        // A new tab is drawn at once in the current mode and selection.
        refresh();
    }

    public static void setOnSelectListener(NavigationBottomView.OnSelectListener l) {
        listener = l;
    }

    public static int getSelectId() {
        return selectId;
    }

    public static void selectTab(int id) {
        // There is no check against the current id, so selecting the shown tab again still
        // notifies the listener.
        selectId = id;
        refresh();
        if (listener != null) {
            listener.onSelect(id);
        }
    }

    /** Shows {@code res} as the tab's icon from now on, selected or not. */
    public static void updateTab(int res, int id) {
        icons.put(id, res);
        refresh();
    }

    /** "dark" draws the bar dark with the tabs' dark icons; any other mode draws it light. */
    public static void setBgMode(String mode) {
        bgMode = mode == null ? "" : mode;
        refresh();
    }

    /** Forgets the tabs, the selection and the listener; the bar's views are the caller's. */
    public static void reset() {
        items.clear();
        views.clear();
        icons.clear();
        bar = null;
        listener = null;
        selectId = -1;
        bgMode = "";
    }

    private static void refresh() {
        boolean dark = "dark".equals(bgMode);
        if (bar != null) {
            bar.setBackgroundColor(dark ? Color.parseColor("#222222") : Color.WHITE);
        }
        for (TabItem item : items) {
            LinearLayout tab = (LinearLayout) views.get(item.id);
            boolean selected = item.id == selectId;
            // Icon priority is an updateTab override, then the selected icon, then the dark icon
            // in dark mode, then the normal icon; for example, tab 2 selected in dark mode with no
            // override shows selectedIcon.
            int icon = icons.get(item.id, selected ? item.selectedIcon : dark ? item.darkIcon : item.icon);
            ((ImageView) tab.getChildAt(0)).setImageResource(icon);
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? COLOR_SELECTED : dark ? COLOR_NORMAL_DARK : COLOR_NORMAL);
            tab.setSelected(selected);
        }
    }
}
