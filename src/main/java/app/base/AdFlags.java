/*
 * Three static booleans, all false at start, read and written by other classes with no locking
 * here.
 */
package app.base;

/**
 * Process-wide ad state flags. The news feeds report ad_show only while the flag of their entry
 * ("inside" the app or "out" on the lock screen) is false; the lock screen clears isLocking when
 * it builds its page.
 */
public class AdFlags {
    public static boolean insideShown;
    public static boolean outsideShown;
    public static boolean isLocking;
}
