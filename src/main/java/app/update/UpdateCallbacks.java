/*
 * Two interfaces split the update flow: ApkDownloader implements the controller that
 * UpdatePresenter drives, and UpdatePresenter implements the listener that the downloader reports
 * back to.
 */
package app.update;

public class UpdateCallbacks {
    public interface DownloadController {
        void promptUpdate(boolean showDialog);
        void startDownload();
        void onUpdateDismissed();
    }

    public interface DownloadListener {
        void showUpdateDialog(String title, String description);
        void onDownloadStarted();
        void onDownloadProgress(long max, long progress);
        void onDownloadComplete(String downloadId);
        void onDownloadFailed();
    }
}
