/*
 * Fetches the server's published version in the background and compares its code with the
 * installed one. Only a strictly greater server code leads to the update prompt, which is built on
 * the main thread. A failed request or an empty body is only logged and never prompts.
 */
package app.update;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.box.wifihomelib.entity.VersionEntity;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.network.ApiClient2;
import app.network.ServerConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The version check before the update prompt (ApiService.getVersion): the update dialog of
 * UpdatePresenter is shown only when the server publishes a newer version than the installed one.
 */
public class VersionChecker {
    public static final String TAG = "VersionChecker";

    public static void check(Activity activity) {
        ApiClient2.getInstance(ServerConfig.baseUrl).getApi().getVersion().enqueue(new Callback<VersionEntity>() {
            @Override
            public void onResponse(Call<VersionEntity> call, Response<VersionEntity> response) {
                // body() is null for an unsuccessful HTTP status, and the null checks below treat
                // that as no newer version.
                VersionEntity version = response.body();
                int installed = installedVersionCode(activity);
                JkLogUtils.d(TAG, "server:" + (version == null ? "-" : version.versionCode) + " installed:" + installed);
                if (version != null && version.versionCode > installed) {
                    // Posting to the main looper puts the dialog on the UI thread, and isFinishing
                    // skips it when the activity was closed while the request ran.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (!activity.isFinishing()) {
                            new UpdatePresenter(activity).requestUpdate(false);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<VersionEntity> call, Throwable t) {
                JkLogUtils.e(TAG, "version check failed: " + t);
            }
        });
    }

    /**
     * Returns 0 when the package cannot be found, so any published version code above 0 then
     * counts as newer.
     */
    static int installedVersionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
