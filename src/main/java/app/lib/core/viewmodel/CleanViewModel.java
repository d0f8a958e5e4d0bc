/*
 * Runs two kinds of background work on one single-thread executor and posts the results to
 * LiveData. startScan builds the app list from running processes, or from all installed apps when
 * none but this app's own appear, and keeps only non-system apps. accelerate calls
 * SystemUtils.killProcess for each given app and posts the count. Because there is one worker,
 * tasks run in call order and never overlap. The executor is shut down when the ViewModel is
 * cleared.
 */
package app.lib.core.viewmodel;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.box.wifihomelib.entity.AppBean;

import app.util.SystemUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acceleration and cooling: lists the running third-party apps (the installed ones where the
 * system shows no other app's process) and ends their background processes.
 */
public class CleanViewModel extends AndroidViewModel {

    /**
     * Posted from the worker thread. If two scans finish before the main thread handles the first,
     * LiveData delivers only the later list.
     */
    public final MutableLiveData<List<AppBean>> appList = new MutableLiveData<>();
    /** How many apps were sped up; never null. */
    public final MutableLiveData<Integer> scanResult = new MutableLiveData<>();
    public final MutableLiveData<Integer> coolingState = new MutableLiveData<>();

    /**
     * A single thread, so a scan and an acceleration queued after it run one after the other and
     * never at the same time.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public CleanViewModel(@NonNull Application application) {
        super(application);
    }

    public void startScan() {
        worker.execute(() -> appList.postValue(loadApps()));
    }

    private List<AppBean> loadApps() {
        Context context = getApplication();
        PackageManager pm = context.getPackageManager();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Several processes can share a package. The set removes duplicates and keeps the order in
        // which packages were first seen.
        Set<String> packages = new LinkedHashSet<>();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList != null) {
                    for (String pkg : process.pkgList) {
                        packages.add(pkg);
                    }
                } else {
                    // Without a package list the process name is used as a package name. Names
                    // such as pkg:remote are not packages, so they fail the lookup below and are
                    // skipped.
                    packages.add(process.processName);
                }
            }
        }
        // The app never lists itself. If only its own processes were visible, the set is now empty
        // and the fallback runs.
        packages.remove(context.getPackageName());
        if (packages.isEmpty()) {
            // The fallback takes every installed application. The app's own package is added again
            // here, which is why it is removed a second time below.
            for (ApplicationInfo info : pm.getInstalledApplications(0)) {
                packages.add(info.packageName);
            }
            packages.remove(context.getPackageName());
        }
        List<AppBean> apps = new ArrayList<>();
        for (String pkg : packages) {
            try {
                // Packages that no longer exist or are not package names throw
                // NameNotFoundException and are silently left out.
                ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                // Only apps without FLAG_SYSTEM are kept. Updated system apps also carry that flag
                // and are left out as well.
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    // Label and icon are loaded here on the worker thread, so observers receive
                    // ready-to-show beans.
                    apps.add(new AppBean(pkg, String.valueOf(pm.getApplicationLabel(info)), pm.getApplicationIcon(info)));
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return apps;
    }

    /** Ends the background processes of the apps and posts how many there were. */
    public void accelerate(final List<AppBean> apps) {
        // Queued behind any running scan on the same worker.
        worker.execute(() -> {
            int count = 0;
            if (apps != null) {
                for (AppBean app : apps) {
                    // The count includes every app in the list, whatever killProcess achieves.
                    // Five apps post 5, and a null or empty list posts 0.
                    SystemUtils.killProcess(app.packageName);
                    count++;
                }
            }
            scanResult.postValue(count);
        });
    }

    @Override
    protected void onCleared() {
        // shutdown accepts no new tasks but lets queued ones finish. Their postValue calls still
        // reach the LiveData.
        worker.shutdown();
    }
}
