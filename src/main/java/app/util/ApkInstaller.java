/*
 * Builds a VIEW intent for an APK path and starts it from the application context.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import app.startup.AppContext;

/**
 * Hands a downloaded package to the system installer (a content URI through the app's FileProvider
 * from API 24, a file URI before).
 */
public class ApkInstaller {
    public static void install(String filePath) {
        Context context = AppContext.getApplication();
        Uri uri = PackageUtils.getUriForFile(context, new File(filePath), ".fileprovider");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Starting an activity from a non-activity context requires NEW_TASK, and the read grant
        // lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
