/*
 * Downloads an update package through the system DownloadManager and reports progress to a
 * listener. startDownload drops the earlier task, enqueues a request into the app's external
 * Downloads folder and starts polling once a second on a scheduled pool. Each poll reads the
 * task's row and reports a percentage; on success or failure it tells the listener and stops the
 * pool. promptUpdate only asks the listener to show its dialog, and downloadId links
 * startDownload, the poller and the completion call, which gets it as a string.
 */
package app.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.zenreren.adsdk.utils.JkLogUtils;

import app.startup.AppContext;
import device.info.PhoneUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * apk下载器
 */
public class ApkDownloader implements UpdateCallbacks.DownloadController {
    /** The package's address is a setting (Java system property); unset, the local server. */
    public static final String APK_URL_PROPERTY = "app.update.url";
    public final DownloadManager downloadManager;
    /**
     * Created on demand and set to null when polling ends, so the next download makes a new one.
     */
    public ScheduledExecutorService scheduler;
    public String apkUrl;
    /**
     * 0 means no task yet; otherwise it holds the id of the last enqueued task.
     */
    public long downloadId;
    public UpdateCallbacks.DownloadListener listener;

    public ApkDownloader(UpdateCallbacks.DownloadListener listener) {
        //下载链接
        this.apkUrl = System.getProperty(APK_URL_PROPERTY, "http://127.0.0.1:8090/app/update.apk");
        this.downloadId = 0;
        this.listener = listener;
        downloadManager = (DownloadManager) AppContext.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);//获得下载管理对象

    }

    @Override
    public void promptUpdate(boolean showDialog) {
        // The title and description passed are empty strings.
        listener.showUpdateDialog("","");
        if (showDialog)
            listener.onDownloadStarted();
    }

    @Override
    public void startDownload() {
        if (TextUtils.isEmpty(apkUrl))
            return;
        // 移除上一次的下载任务
        if (downloadId > 0)
            try {
                // Removing a stale id can throw IllegalArgumentException; it is printed and the
                // new download still starts.
                downloadManager.remove(downloadId);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        // The file is named after the app plus .apk, inside the app's own external files folder.
        request.setDestinationInExternalFilesDir(AppContext.getApplication(), Environment.DIRECTORY_DOWNLOADS,PhoneUtils.getAppName() + ".apk");
        // The system notification shows while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            request.setRequiresDeviceIdle(false);
            request.setRequiresCharging(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
        }
        request.setTitle(PhoneUtils.getAppName());
        request.setMimeType("application/vnd.android.package-archive");//设置类型，我这里下载的是apk
        downloadId = downloadManager.enqueue(request);
        if (scheduler == null) {
            scheduler = Executors.newScheduledThreadPool(3);
        }
        // Starts at once and repeats each second until the poller shuts the pool down. The poller
        // runs on a pool thread, so listener calls arrive off the main thread.
        scheduler.scheduleAtFixedRate(progressPoller, 0, 1, TimeUnit.SECONDS);
    }

    @Override
    public void onUpdateDismissed() {
    }

    public Runnable progressPoller = () -> {
        int[] bytesAndStatus = queryDownloadStatus(downloadId);
        // The total is 0 until the download manager knows the size.
        long percentage = bytesAndStatus[1] > 0 ? (bytesAndStatus[0] * 100l / bytesAndStatus[1]) : 0;
        // Progress goes out on a 0 to 100 scale: 512 of 2048 bytes gives 512*100/2048 = 25. The
        // 100l makes the product a long, so large byte counts do not overflow int.
        listener.onDownloadProgress(100l, percentage);
        JkLogUtils.e("", "bytesAndStatus[0]:" + bytesAndStatus[0]);
        JkLogUtils.e("", "bytesAndStatus[1]:" + bytesAndStatus[1]);
        JkLogUtils.e("", "bytesAndStatus[2]:" + bytesAndStatus[2]);
        // On success the task id is passed on, and the pool is stopped so no further polls run.
        if (bytesAndStatus[2] == DownloadManager.STATUS_SUCCESSFUL) {
            listener.onDownloadComplete(String.valueOf(downloadId));
            scheduler.shutdown();
            scheduler = null;
        } else if (bytesAndStatus[2] == DownloadManager.STATUS_FAILED) {
            // A paused download waits for the network or a retry and goes on, so polling goes on
            // too.
            listener.onDownloadFailed();
            scheduler.shutdown();
            scheduler = null;
        }
    };

    private int[] queryDownloadStatus(long curDownloadId) {
        // Holds bytes downloaded, total bytes and status, in that order; all stay 0 until a row is
        // read.
        int[] bytesAndStatus = new int[]{0, 0, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(curDownloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                bytesAndStatus[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            } else {
                // No row: the download is gone, e.g. cancelled from its notification.
                bytesAndStatus[2] = DownloadManager.STATUS_FAILED;
            }
        } finally {
            // Closed in finally, so a failing column lookup still releases the cursor.
            if (cursor != null) {
                cursor.close();
            }
        }
        return bytesAndStatus;
    }
}
