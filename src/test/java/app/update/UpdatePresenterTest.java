/*
 * Drives the in-app update flow against a local stub API server: VersionChecker asks the server
 * for a version, UpdatePresenter shows the update dialog, and its ApkDownloader hands the APK to
 * DownloadManager, polls its status and starts the installer. Robolectric's shadow DownloadManager
 * lets each test set the download status by hand to reach success, failure, pause and removal.
 * ApiClient2.instance and ServerConfig.baseUrl are static, so setUp and tearDown reset them around
 * every test.
 */
package app.update;

import static app.ads.AdTestSupport.await;
import static app.ads.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.core.content.FileProvider;

import com.box.wifihomelib.R;
import com.box.wifihomelib.config.BaseConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.network.ApiClient2;
import app.network.ServerConfig;
import app.util.SpUtils;
import okhttp3.OkHttpClient;
import stubserver.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdatePresenterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ApiStubServer server = new ApiStubServer();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the roots of the first test's folders; each test has its own
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache is a private static field, so it is reached by reflection and emptied before
        // each test.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        server.start();
        ServerConfig.baseUrl = server.baseUrl();
        // Dropping the shared client makes ApiClient2 build a new one against the base URL just
        // set.
        ApiClient2.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        ApiClient2.instance = null;
    }

    /**
     * Finds the shadow request that the presenter's downloader queued, by the download id it
     * holds, so a test can set that download's status.
     */
    private ShadowDownloadManager.ShadowRequest download(UpdatePresenter presenter) {
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = Shadow.extract(dm);
        return Shadow.extract(shadow.getRequest(((ApkDownloader) presenter.controller).downloadId));
    }

    /**
     * Counts OkHttp calls still running, so a wait can last until the response has been handled
     * and not just until the server saw the request.
     */
    private static boolean clientIdle() {
        return ((OkHttpClient) ApiClient2.retrofit.callFactory()).dispatcher().runningCallsCount() == 0;
    }

    @Test
    public void newerVersionPromptsForcedDialogThenDownloadsAndInstalls() throws Exception {
        // The stored base config marks the upgrade as forced, which makes the dialog refuse the
        // back key.
        SpUtils.putString(BaseConfigManager.KEY_BASE_CONFIG, "{\"appInfo\":{\"forceUpgrade\":true}}");
        server.publish(5, "1.5", "fixes", true);
        VersionChecker.check(activity);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // Both the down and the up event are sent, since dialogs act on back only when the key is
        // released.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(back);
        assertTrue("forced upgrade blocks back", dialog.isShowing());

        dialog.findViewById(R.id.id_dialog_update_version_btn).performClick();
        // The presenter itself is the button's click listener, which is how the test gets hold of
        // it.
        UpdatePresenter presenter = (UpdatePresenter) shadowOf((android.view.View) dialog.findViewById(R.id.id_dialog_update_version_btn)).getOnClickListener();
        ShadowDownloadManager.ShadowRequest request = download(presenter);
        // Without the system property the downloader falls back to this local URL.
        assertEquals(System.getProperty(ApkDownloader.APK_URL_PROPERTY, "http://127.0.0.1:8090/app/update.apk"),
                request.getUri().toString());
        // Robolectric's download cursor gives no sizes (getInt reads only the status), so the
        // total stays 0 while running: the poll must live on through it to see the end.
        request.setStatus(DownloadManager.STATUS_RUNNING);
        ((ApkDownloader) presenter.controller).progressPoller.run();
        // With a total of 0 no share can be computed, so the bar stays at 0.
        assertEquals(0, presenter.progressBar.getProgress());

        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        // Any content resolver query now answers with the APK's path, so the downloader finds a
        // file behind the finished download.
        shadowOf(app.getContentResolver()).setCursor(new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int index) { return apk.getPath(); }
            @Override public void close() { }
        });
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The install is started from the poll thread, so the test waits for it instead of
        // asserting at once.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content scheme shows the APK is shared through FileProvider, not as a file path.
        assertEquals("content", install.getData().getScheme());
        // The poll thread posted both dismissals to the main thread before it started the install.
        idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(presenter.progressDialog.isShowing());
    }

    @Test
    public void failedDownloadClosesTheProgress() throws Exception {
        UpdatePresenter presenter = new UpdatePresenter(activity);
        // Passing false asks for a non-forced prompt, so the dialog can be cancelled.
        presenter.requestUpdate(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.id_dialog_update_version_btn).performClick();
        assertTrue(presenter.progressDialog.isShowing());
        download(presenter).setStatus(DownloadManager.STATUS_FAILED);
        // Failure is seen by the poller on its own thread, so the test waits for the progress
        // dialog to close.
        await(() -> !presenter.progressDialog.isShowing());
        assertFalse(presenter.progressDialog.isShowing());
    }

    @Test
    public void downloadThatCannotBeInstalledIsReported() throws Exception {
        UpdatePresenter presenter = new UpdatePresenter(activity);
        presenter.requestUpdate(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_update_version_btn).performClick();
        // no file stands behind the finished download
        download(presenter).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // A toast tells the user the install could not go ahead, and no installer activity is
        // started.
        await(() -> ShadowToast.shownToastCount() == 1);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pausedDownloadGoesOnAndACancelledOneClosesTheProgress() throws Exception {
        UpdatePresenter presenter = new UpdatePresenter(activity);
        presenter.requestUpdate(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_update_version_btn).performClick();
        ApkDownloader downloader = (ApkDownloader) presenter.controller;
        download(presenter).setStatus(DownloadManager.STATUS_PAUSED);
        // Running one poll by hand on a paused download must leave the progress open and the
        // scheduler still set.
        downloader.progressPoller.run();
        assertTrue(presenter.progressDialog.isShowing());
        assertNotNull(downloader.scheduler);

        ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).remove(downloader.downloadId);
        await(() -> !presenter.progressDialog.isShowing());
        assertNull(downloader.scheduler);
    }

    @Test
    public void noUpdateWhenServerHasNothingNewerOrFails() throws Exception {
        // Version 0 is not newer than the app, so no dialog may follow.
        server.publish(0, "", "", false);
        VersionChecker.check(activity);
        await(() -> server.requests("/acs/app/versionV1").size() == 1 && clientIdle());
        // Idling the main looper runs any callback the finished call posted before the test checks
        // that no dialog appeared.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // A server error must also end without a dialog; the second request is counted to be sure
        // the check really ran.
        server.errorStatus = 500;
        VersionChecker.check(activity);
        await(() -> server.requests("/acs/app/versionV1").size() == 2 && clientIdle());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
