package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import app.startup.AppContext;

/**
 * Hands a downloaded package to the system installer (a content URI through the app's FileProvider
 * from API 24, a file URI before).
 */
public class ApkInstaller {
    public static final String MIME_TYPE = "application/vnd.android.package-archive";

    public static void install(String filePath) {
        Context context = AppContext.getApplication();
        File apk = new File(filePath);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk)
                : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, MIME_TYPE);
        context.startActivity(intent);
    }
}
