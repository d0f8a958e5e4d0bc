/*
 * Static helpers around PackageManager and the file system: checking whether packages are
 * installed, reading the label, icon and info of an APK file on disk, reading the version, label,
 * package name and icon of the running app, and collecting the files under a directory by
 * modification time. Icons come back as Bitmaps through drawableToBitmap, and the archive lookups
 * first test the path with fileExists. Lookups that can throw NameNotFoundException catch it and
 * return false, null or a default instead.
 */
package com.zenreren.sdk.aip.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PackageUtils {

    public static Intent getLaunchIntent(Context context, String strPackageName) {
        // Returns null when the package is not installed or has no launcher activity.
        return context.getPackageManager().getLaunchIntentForPackage(strPackageName);
    }


    public static boolean isInstalled(Context context, String packageName) {

        boolean installed;

        // The labelled block lets the non-null path break out with true; a missing package falls
        // through to false.
        lookup: {

            PackageManager packageManager = context.getPackageManager();

            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);

                if (null != packageInfo) {

                    installed = true;

                    break lookup;

                }

            } catch (PackageManager.NameNotFoundException e) {
                ;
            }

            installed = false;
        }

        return installed;
    }


    /**
     * 从apk包里面获取包信息
     *
     * @param apkPath apk文件的路径
     */
    public static PackageInfo getArchiveInfo(Context context, String apkPath) {

        // Any exception, not only a parse failure, ends in null, as does a missing file.
        try {
            if (fileExists(apkPath)) {

                PackageManager pm = context.getPackageManager();

                PackageInfo appInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);

                if (null != appInfo) {

                    return appInfo;

                }
            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        return null;
    }


    /**
     * 判断应用是否安装
     */
    public static boolean isPackageExists(Context context, String packageName) {

        if (context == null || TextUtils.isEmpty(packageName)) {

            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        boolean isPackageExists = false;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // True only when the returned info carries the exact requested name; a missing package
            // is logged and gives false.
            if (packageName.equals(packageInfo.packageName)) {

                isPackageExists = true;

            }
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();

        }
        return isPackageExists;
    }


    /**
     * 判断应用是否存在，包括已卸载但保留数据的应用
     */
    public static boolean hasApplicationInfo(Context context, String packageName) {

        if (context == null || TextUtils.isEmpty(packageName)) {

            return false;
        }

        PackageManager packageManager = context.getPackageManager();

        try {

            // Only whether the call throws matters; the returned info is discarded.
            packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);

            return true;

        } catch (PackageManager.NameNotFoundException e) {

            return false;

        }

    }


    /**
     * 从apk包里面获取应用的名称
     *
     * @param apkPath apk文件的路径
     * @return 路径为null或则解析失败返回null
     */
    public static String getArchiveLabel(Context context, String apkPath) {

        // Returns null when the file is missing, cannot be parsed, or has no application info.
        if (fileExists(apkPath)) {

            PackageManager pm = context.getPackageManager();

            PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);

            if (info == null) {
                return null;
            }

            ApplicationInfo appInfo = info.applicationInfo;
            if (appInfo != null) {

                // Both source paths are pointed at the APK so the package manager reads the label
                // from the archive's resources.
                appInfo.sourceDir = apkPath;
                appInfo.publicSourceDir = apkPath;

                return (String) appInfo.loadLabel(pm);

            }
        }

        return null;
    }

    /**
     * 从apk包里面获取应用的图标
     */
    public static Bitmap getArchiveIcon(Context context, String apkPath) {

        if (fileExists(apkPath)) {

            PackageManager pm = context.getPackageManager();

            PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);

            if (info == null) {
                return null;
            }

            ApplicationInfo appInfo = info.applicationInfo;

            if (appInfo != null) {

                // The same path setup as getArchiveLabel, here so getApplicationIcon loads the
                // icon from the archive.
                appInfo.sourceDir = apkPath;
                appInfo.publicSourceDir = apkPath;

                return drawableToBitmap(pm.getApplicationIcon(appInfo));

            }

        }

        return null;
    }


    public static String getVersionName(Context context) {

        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo pInfo;

            pInfo = pm.getPackageInfo(context.getPackageName(), 0);

            return pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        return null;
    }


    /**
     * 当前APP版本号
     *
     * @return 版本号，或默认
     */

    public static String getVersionCode(Context context) {

        // On success the integer versionCode comes back as text, such as "12"; only a failed
        // lookup returns "1.0.0".
        PackageManager pm = context.getPackageManager();

        try {

            PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);

            return String.valueOf(pInfo.versionCode);

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        return "1.0.0";
    }


    /**
     * 获取APP的Icon
     */

    public static synchronized Bitmap getAppIcon(Context context) {

        // Synchronized, so concurrent callers run this conversion one at a time; returns null if
        // the app's own package cannot be found.
        Context ctx = context.getApplicationContext();

        PackageManager pm = ctx.getPackageManager();

        Bitmap b = null;

        try {

            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);

            Drawable dr = pm.getApplicationIcon(ai);

            b = drawableToBitmap(dr);

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        return b;
    }

    private static Bitmap drawableToBitmap(Drawable dr) {
        // A BitmapDrawable already holds a bitmap, which is returned as is.
        if (dr instanceof BitmapDrawable) {
            return ((BitmapDrawable) dr).getBitmap();
        }
        // Drawables without a fixed size report -1, and createBitmap rejects sides below 1, so
        // each side is clamped: a drawable reporting -1 by 48 becomes a 1 by 48 bitmap.
        int w = Math.max(dr.getIntrinsicWidth(), 1);
        int h = Math.max(dr.getIntrinsicHeight(), 1);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // setBounds makes the drawable fill the whole bitmap instead of drawing into whatever
        // bounds it had.
        dr.setBounds(0, 0, w, h);
        dr.draw(canvas);
        return bmp;
    }


    public static String getAppLabel(Context context) {

        String label = null;

        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo pInfo;


            pInfo = pm.getPackageInfo(context.getPackageName(), 0);

            // Left null when the lookup fails.
            label = pInfo.applicationInfo
                    .loadLabel(pm)
                    .toString();

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        return label;
    }


    public static String getPackageName(Context context) {

        String pkgname = null;

        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo pInfo;

            pInfo = pm.getPackageInfo(context.getPackageName(), 0);

            pkgname = pInfo.applicationInfo.packageName;

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        return pkgname;
    }


    public static boolean isSystemApp(ApplicationInfo appInfo) {

        String srcDir = appInfo.sourceDir;

        if (srcDir == null) {
            return false;
        }

        // A plain substring test on the APK path; a null sourceDir counts as not a system app.
        return srcDir.contains("/system/");
    }


    public static boolean fileExists(String filename) {

        // True for directories as well as files.
        File f = new File(filename);
        return f.exists();
    }

    /**
     * 查询auldDir 目录中的所有文件，按照最后修改时间排序
     */

    public static List<File> listApkFiles(String auldDir) {

        // Returns null when the path does not exist; otherwise every non-directory file beneath it
        // at any depth, oldest modification first.
        if (fileExists(auldDir)) {
            List<File> appNeedUpdateFileList = new ArrayList<>();

            List<File> files = collectFiles(auldDir, appNeedUpdateFileList);

            if (files != null) {

                int size = files.size();

                if (size > 0) {

                    Collections.sort(files, new Comparator() {

                        @Override
                        public int compare(Object o1, Object o2) {

                            return compareLastModified((File) o1, (File) o2);
                        }

                        public int compareLastModified(File first, File second) {

                            long lastModTime1 = first.lastModified();

                            long lastModTime2 = second.lastModified();

                            // An explicit three-way comparison avoids subtracting the long times
                            // and casting to int, which could flip the sign for large gaps.
                            return lastModTime1 < lastModTime2 ? -1 : (lastModTime1 == lastModTime2) ? 0 : 1;
                        }
                    });

                }

            }

            return files;

        } else {

            return null;
        }

    }

    /**
     * 收集指定目录下的所有文件
     */
    public static List<File> collectFiles(String auldDir, List<File> files_list) {

        // Appends to files_list and returns that same list, recursing into each subdirectory; a
        // path that is a plain file adds nothing, and a directory whose listFiles call returns
        // null is skipped.
        if (fileExists(auldDir)) {

            File file = new File(auldDir);

            if (file.isDirectory()) {

                File[] fs = file.listFiles();

                if (fs != null) {

                    for (File f : fs) {

                        if (f.isDirectory()) {

                            collectFiles(f.getAbsolutePath(), files_list);

                        } else {

                            files_list.add(f);

                        }
                    }
                }
            }

            return files_list;
        } else {

            return null;
        }
    }


}
