/*
 * Finds a MIME type from the file name's extension alone and never reads the content.
 */
package app.util;

import java.net.URLConnection;

/** MIME types of file names and URLs. */
public class UrlHelper {

    /** The MIME type known for the name's extension, or null. */
    public static String getMimeType(String path) {
        return URLConnection.guessContentTypeFromName(path);
    }
}
