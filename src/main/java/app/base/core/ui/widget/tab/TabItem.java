/*
 * Immutable record of one bottom tab; every field is final and set only by the constructor, and
 * TabManager reads the id and the icons.
 */
package app.base.core.ui.widget.tab;

/**
 * One tab of the bottom bar: id, title, icon, icon when selected, icon on a dark bar
 * (TabManager.setBgMode("dark")) and a flag that no tab sets and nothing reads.
 */
public class TabItem {
    /**
     * Key for TabManager's view and icon maps; a second tab with the same id replaces the first
     * tab's view entry.
     */
    public final int id;
    public final String title;
    public final int icon;
    public final int selectedIcon;
    public final int darkIcon;
    public final boolean flag;

    public TabItem(int id, String title, int icon, int selectedIcon, int darkIcon, boolean flag) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.darkIcon = darkIcon;
        this.flag = flag;
    }
}
