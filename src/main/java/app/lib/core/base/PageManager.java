/*
 * Holds the id of that container under two names with the same value.
 */
package app.lib.core.base;

import com.box.wifihomelib.R;

/**
 * The full-screen container of MainActivity in which the WiFi pages (network detail) replace the
 * tabs.
 */
public class PageManager {
    public static final int CONTAINER_ID = R.id.page_container;
    public static final int containerId = CONTAINER_ID;
}
