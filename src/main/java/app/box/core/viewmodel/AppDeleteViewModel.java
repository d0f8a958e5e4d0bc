/*
 * Loads the removable apps on a worker thread and publishes them through appList. It keeps the
 * user's picks as package names and sends each pick to the system uninstaller. A package-removed
 * receiver, registered in the constructor and dropped in onCleared, ties the flow together: each
 * removal trims the selection, reloads the list and posts deleteFinished.
 */
package app.box.core.viewmodel;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.box.wifihomelib.entity.AppDeleteBean;

import app.util.PackageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * App uninstall: the user apps other than this one with label, icon and size, the selection,
 * and the hand-over to the system's uninstall. A removed package reloads the list.
 */
public class AppDeleteViewModel extends AndroidViewModel {

    public final MutableLiveData<List<AppDeleteBean>> appList = new MutableLiveData<>();
    /** The selection changed. */
    public final MutableLiveData<Object> deleteState = new MutableLiveData<>();
    /** A selected package was removed and the list reloaded. */
    public final MutableLiveData<Object> deleteFinished = new MutableLiveData<>();

    /**
     * Package names in the order picked, so uninstalls start in that order; the set ignores
     * duplicates.
     */
    public final Set<String> selected = new LinkedHashSet<>();
    /**
     * A single thread, so loads run one after another and their results are posted in call order.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final BroadcastReceiver removedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For a package-removed intent the data is a package URI, whose scheme-specific part
            // is the package name.
            if (intent.getData() != null) {
                selected.remove(intent.getData().getSchemeSpecificPart());
            }
            // This runs for any removed package, selected or not.
            loadApps();
            deleteFinished.postValue(true);
        }
    };

    public AppDeleteViewModel(@NonNull Application application) {
        super(application);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        application.registerReceiver(removedReceiver, filter);
    }

    public void loadApps() {
        worker.execute(() -> {
            Context context = getApplication();
            PackageManager pm = context.getPackageManager();
            List<AppDeleteBean> apps = new ArrayList<>();
            for (ApplicationInfo info : pm.getInstalledApplications(0)) {
                // Skips apps flagged as system and this app itself, so neither can be picked.
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.packageName.equals(context.getPackageName())) {
                    continue;
                }
                // The size is only the length of the APK file at sourceDir, or 0 when there is
                // none; data and cache are not counted.
                long size = info.sourceDir == null ? 0 : new File(info.sourceDir).length();
                apps.add(new AppDeleteBean(info.packageName, String.valueOf(pm.getApplicationLabel(info)), pm.getApplicationIcon(info), size));
            }
            // postValue, because this code runs on the worker thread.
            appList.postValue(apps);
        });
    }

    public boolean isSelected(AppDeleteBean app) {
        return selected.contains(app.packageName);
    }

    public void setSelected(AppDeleteBean app, boolean select) {
        if (select) {
            selected.add(app.packageName);
        } else {
            selected.remove(app.packageName);
        }
        // setValue needs the main thread, so setSelected must be called from UI code such as a row
        // tap.
        deleteState.setValue(select);
    }

    /** Bytes of the selected apps. */
    public long getTotalSize() {
        long size = 0;
        // Only apps in the current list count, so a picked package that is no longer listed adds
        // 0; for example, picks a (10 MB) and b (5 MB) give 15 MB.
        List<AppDeleteBean> apps = appList.getValue();
        if (apps != null) {
            for (AppDeleteBean app : apps) {
                if (selected.contains(app.packageName)) {
                    size += app.size;
                }
            }
        }
        return size;
    }

    public void deleteSelected() {
        for (String pkg : selected) {
            PackageUtils.uninstallPackage(getApplication(), pkg);
        }
    }

    @Override
    protected void onCleared() {
        // Pairs with the registration in the constructor, so the receiver does not outlive the
        // view model.
        getApplication().unregisterReceiver(removedReceiver);
        worker.shutdown();
    }
}
