/*
 * Size text comes from SystemUtils.formatSize. The other methods are one-call wrappers over Uri
 * queries, bitmap decoding and saving, and file deletion, each turning failure into null or false.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File sizes as text (B, KB, MB, GB; 0 or less gives "0B"), and the small file helpers of the
 * feedback screenshots.
 */
public class FileSizeFormatter {

    /** For example 1536 gives "1.5KB"; KB is used up to 1024*1000 bytes, MB up to 1000 MB. */
    public static String format(long length) {
        return SystemUtils.formatSize(length, false);
    }

    public static String formatSize(long length) {
        return format(length);
    }

    /** File path of a content or file Uri; null when it has none. */
    public static String getPath(Context context, Uri uri) {
        // A file Uri already carries the path, so no resolver query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor on every path and accepts a null cursor. The first
        // row's DATA column is the path.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }

    public static Bitmap decodeBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, int quality, Bitmap.CompressFormat format) {
        // Any IOException, including a path that cannot be opened, yields false. Quality is
        // ignored by lossless formats such as PNG.
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean delete(File file) {
        // Null gives false instead of throwing.
        return file != null && file.delete();
    }
}
