/*
 * Collapses runs of slashes and drops one trailing slash, so that equal paths compare equal as
 * strings.
 */
package app.base.core.clean.util.path;

/**
 * Paths as the rubbish-path table keeps them: no doubled separators, no trailing separator.
 */
public class PathUtil {

    public static String normalize(String path) {
        String normalized = path.replaceAll("/{2,}", "/");
        // Example: "/sdcard//a///" becomes "/sdcard/a/" and then "/sdcard/a"; "/" and "//" both
        // stay "/" because a lone slash is kept.
        if (normalized.length() > 1 && normalized.endsWith("/")) {
            normalized = normalized.substring(0, normalized.length() - 1);
        }
        return normalized;
    }
}
