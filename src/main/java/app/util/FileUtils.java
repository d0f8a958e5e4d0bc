/*
 * One shared Gson serves all calls, since Gson instances are thread-safe.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Turns small objects into JSON text and back, e.g. to carry them in fragment arguments.
 */
public class FileUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** Null for null or unreadable text. */
    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null) return null;
        try {
            // JSON whose values do not match the type's fields also throws JsonSyntaxException and
            // so yields null. Empty text yields null from Gson.
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
