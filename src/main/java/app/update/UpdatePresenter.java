/*
 * Drives the update UI for one activity and receives the downloader's callbacks. requestUpdate
 * asks the downloader to prompt, and the downloader calls back showUpdateDialog. The dialog's
 * button calls onClick, which opens a non-cancelable progress dialog and then starts the download.
 * Progress moves the bar, and failure shows a toast and closes the progress dialog. Completion
 * closes both dialogs, resolves the downloaded file's path and hands it to ApkInstaller.
 */
package app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.box.wifihomelib.R;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.startup.AppContext;
import app.util.ApkInstaller;
import app.util.ToastUtils;

public class UpdatePresenter implements UpdateCallbacks.DownloadListener, View.OnClickListener {
    public Activity activity;
    public UpdateCallbacks.DownloadController controller;

    public UpdatePresenter(Activity activity) {
        this.activity = activity;
        // The downloader keeps this presenter as its listener.
        controller = new ApkDownloader(this);
    }

    private void showProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("");
        View view = LayoutInflater.from(activity).inflate(R.layout.softupdate_progress, null);
        // The progress and failure callbacks use this bar and dialog, so they rely on this method
        // having run first.
        progressBar = view.findViewById(R.id.update_progress);
        builder.setView(view);
        progressBar.setMax(100);
        progressDialog = builder.create();
        // Neither a touch outside nor back closes it; only completion or failure does.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        if (activity != null && !activity.isFinishing()) {
            progressDialog.show();
        }
    }

    public void requestUpdate(boolean showDialog) {
        controller.promptUpdate(showDialog);
    }

    @Override
    public void onDownloadFailed() {
        ToastUtils.show("");
        progressDialog.dismiss();
    }

    public Dialog updateDialog;

    @Override
    public void onClick(View v) {
        // The progress dialog is built before the download starts, so the first poll already finds
        // the bar.
        showProgressDialog();
        controller.startDownload();
    }

    public ProgressBar progressBar;//定义进度条
    public Dialog progressDialog;//进度条对话框

    @Override
    public void onDownloadProgress(long max, long progress) {
        // progress is already a 0 to 100 percentage, matching the bar's max of 100.
        progressBar.setProgress((int) progress);
        JkLogUtils.e("", "" + max + progress);
    }

    @Override
    public void showUpdateDialog(String title, String description) {
        updateDialog = UpdateDialog.showUpdateDialog(activity, title, description, this);
    }

    @Override
    public void onDownloadStarted() {
        ToastUtils.show("");
    }

    @Override
    public void onDownloadComplete(String id) {
        //执行安装包文件
        JkLogUtils.e("", "");
        try {
            progressDialog.dismiss();
            if (updateDialog != null)
                updateDialog.dismiss();
            DownloadManager downManager = (DownloadManager) AppContext.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);//获得下载管理对象
            // The id arrives as a string and is parsed back to the download id.
            Uri fileUri = downManager.getUriForDownloadedFile(Long.parseLong(id));
            String filePath = resolveFilePath(AppContext.getApplication(), fileUri);
            JkLogUtils.e("", "realFilePath:" + filePath);
            ApkInstaller.install(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            JkLogUtils.e("", "" + e.toString());
            // The file could not be found or installed: the user is told, as for a failed download.
            onDownloadFailed();
        }
    }

    /**
     * Turns the download URI into a file path. An empty or file scheme gives the path part, and a
     * content URI is queried for the DATA column. Any other scheme, a null URI or a missing row
     * gives an empty string.
     */
    private String resolveFilePath(Context context, Uri uri) {
        String filePath = "";
        if(uri == null)
            return filePath;
        String scheme = uri.getScheme();
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        if (TextUtils.isEmpty(scheme)) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index > -1) {
                        filePath = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return filePath;
    }

}
