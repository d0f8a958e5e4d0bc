/*
 * Scans and cleans run as tasks on one single-thread executor, so a scan, a rescan and a clean
 * never overlap and run in the order they were queued. Worker results reach the LiveData fields
 * only through mainHandler. There, publish also keeps cardTypes, the card order DeepCleanAdapter
 * reads, and tells observers which type and which card changed. Selection lives on the
 * CleanFileInfo, CleanGroupData and AppRubbishInfo objects held in the lists: the select, check
 * and query methods read and flip those flags, and startScan(int) deletes what is flagged. After a
 * clean, dropDeleted checks every list against the file system again and republishes it.
 */
package app.viewmodel;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.box.wifihomelib.entity.AppRubbishInfo;
import com.box.wifihomelib.entity.CleanFileInfo;
import com.box.wifihomelib.entity.CleanGroupData;
import com.box.wifihomelib.entity.RubbishInfo;
import com.box.wifihomelib.wifimaster.db.RubbishInfoProvider;
import com.zenreren.sdk.aip.ui.PackageUtils;

import app.common.SelectionHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Deep clean: walks external storage once, sorts what it finds into large files (1), APKs (3),
 * residue of uninstalled apps (4), repeated files (5) and audio/video/document/image files
 * (6/7/8/9), keeps the selection flags and deletes the selected entries of one type.
 * Work runs on a worker thread; results reach the main thread in order (no value is dropped).
 */
public class CleanCheckViewModel extends AndroidViewModel {

    /**
     * 10 MiB is 10 * 1024 * 1024 = 10485760 bytes, and a file of exactly this length already
     * counts as large.
     */
    public static final long LARGE_FILE_SIZE = 10L * 1024 * 1024;
    /**
     * Extension tables are all lower case and matched exactly against extension(); a name found in
     * none of them, and not "apk", goes only to the large list, and only if it is big enough.
     */
    static final String[] AUDIO = {"mp3", "wav", "aac", "flac", "amr", "m4a", "ogg", "wma"};
    public static final String[] VIDEO = {"mp4", "3gp", "avi", "mkv", "mov", "flv", "wmv", "rmvb"};
    static final String[] DOC = {"txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "wps"};
    public static final String[] IMAGE = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    public final MutableLiveData<List<CleanFileInfo>> largeFileList = new MutableLiveData<>();
    public final MutableLiveData<List<CleanGroupData>> apkGroups = new MutableLiveData<>();
    /**
     * This is the same object as apkGroups, not a copy, so a value set through either name reaches
     * observers of both; the same holds for the other aliased fields below.
     */
    public final MutableLiveData<List<CleanGroupData>> loadedList = apkGroups;
    public final MutableLiveData<List<AppRubbishInfo>> residueList = new MutableLiveData<>();
    public final MutableLiveData<List<CleanGroupData>> repeatFileGroups = new MutableLiveData<>();
    public final MutableLiveData<List<CleanFileInfo>> type6Files = new MutableLiveData<>();
    public final MutableLiveData<List<CleanFileInfo>> updatedList = type6Files;
    public final MutableLiveData<List<CleanFileInfo>> type7Files = new MutableLiveData<>();
    public final MutableLiveData<List<CleanFileInfo>> removedList = type7Files;
    public final MutableLiveData<List<CleanFileInfo>> type8Files = new MutableLiveData<>();
    public final MutableLiveData<List<CleanFileInfo>> changedList = type8Files;
    public final MutableLiveData<List<CleanFileInfo>> type9Files = new MutableLiveData<>();
    public final MutableLiveData<List<CleanFileInfo>> selectedList = type9Files;

    /** A type whose list changed. */
    public final MutableLiveData<Integer> countChanged = new MutableLiveData<>();
    /** Index of a card just added to cardTypes; -1 only ends the loading state. */
    public final MutableLiveData<Integer> scanProgress = new MutableLiveData<>();
    /** Index of a card whose content changed. */
    public final MutableLiveData<Integer> itemUpdate = new MutableLiveData<>();
    /** Type of the card the user opened. */
    public final MutableLiveData<Integer> detailType = new MutableLiveData<>();

    /** Each path being deleted. */
    public final MutableLiveData<String> scanPathData = new MutableLiveData<>();
    public final MutableLiveData<String> detailTextLiveData = scanPathData;
    public final MutableLiveData<String> scanDetail = scanPathData;
    /** Bytes deleted by a clean run, posted once at its end (0 when nothing was deleted). */
    public final MutableLiveData<Long> totalSizeData = new MutableLiveData<>();
    public final MutableLiveData<Long> cleanResultLiveData = totalSizeData;
    public final MutableLiveData<Long> scanSize = totalSizeData;
    /** A detail pane is done: it closes and the gauge refreshes. */
    public final MutableLiveData<Object> cleanResultData = new MutableLiveData<>();
    public final MutableLiveData<Object> detailClosed = cleanResultData;

    /** Card types (1, 3, 4, 5) in the order their scans found something; read by DeepCleanAdapter. */
    public final List<Integer> cardTypes = new ArrayList<>();

    /**
     * Runs scanAll, rescans and cleans one after another; no two tasks here ever run at once.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Worker results go through this handler and setValue rather than postValue, since postValue
     * keeps only the last value posted before the main thread runs.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only the clean task on the worker writes this; volatile lets the getters read its latest
     * value from the main thread.
     */
    private volatile long cleanedSize;
    /**
     * Both startScan and refreshAll set this, so a startScan() after either of them does nothing.
     */
    private boolean scanStarted;

    public CleanCheckViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Queues the write on the main thread, where values from several posts arrive in the order
     * they were posted.
     */
    private <T> void post(final MutableLiveData<T> liveData, final T value) {
        mainHandler.post(() -> liveData.setValue(value));
    }

    /** The overview scan; runs once. */
    public void startScan() {
        if (scanStarted) {
            return;
        }
        scanStarted = true;
        worker.execute(this::scanAll);
    }

    /**
     * Rescans without checking the flag; publish then finds the known card types in cardTypes and
     * reports itemUpdate for them instead of adding the cards again.
     */
    public void refreshAll() {
        scanStarted = true;
        worker.execute(this::scanAll);
    }

    public void refreshDetail() {
        // Reposts each list's current value unchanged, plus its countChanged, so observers redraw
        // from the same objects, for example after selection flags changed.
        for (int type : new int[]{1, 3, 4, 5, 6, 7, 8, 9}) {
            MutableLiveData liveData = liveDataOf(type);
            post(liveData, liveData.getValue());
            post(countChanged, type);
        }
    }

    /**
     * One pass over the collected list feeds every category, and findRepeats reuses the same list
     * instead of walking storage again.
     */
    private void scanAll() {
        File root = Environment.getExternalStorageDirectory();
        List<File> files = new ArrayList<>();
        PackageUtils.collectFiles(root.getPath(), files);

        List<CleanFileInfo> audio = new ArrayList<>();
        List<CleanFileInfo> video = new ArrayList<>();
        List<CleanFileInfo> docs = new ArrayList<>();
        List<CleanFileInfo> images = new ArrayList<>();
        List<CleanFileInfo> large = new ArrayList<>();
        CleanGroupData apks = new CleanGroupData("APK");
        for (File file : files) {
            String ext = extension(file.getName());
            CleanFileInfo info = new CleanFileInfo(file);
            // The type checks are exclusive and take the first match, but the size check after
            // them is not: a 12 MB "clip.MP4" lands in both the video list and the large list,
            // each as its own CleanFileInfo, so their selection flags are separate.
            if (in(ext, AUDIO)) {
                audio.add(info);
            } else if (in(ext, VIDEO)) {
                video.add(new CleanFileInfo(file));
            } else if (in(ext, DOC)) {
                docs.add(info);
            } else if (in(ext, IMAGE)) {
                images.add(info);
            } else if ("apk".equals(ext)) {
                apks.files.add(info);
            }
            if (file.length() >= LARGE_FILE_SIZE) {
                large.add(new CleanFileInfo(file));
            }
        }
        // Publish order matters: type 5 goes last, and publish takes an empty type 5 with no card
        // yet as the sign that the scan found no card at all.
        publish(6, audio);
        publish(7, video);
        publish(8, docs);
        publish(9, images);
        publish(1, large);
        List<CleanGroupData> apkList = new ArrayList<>();
        // APKs form at most one group, named "APK"; with no APK the list is empty, so no card is
        // added for type 3.
        if (!apks.files.isEmpty()) {
            apkList.add(apks);
        }
        publish(3, apkList);
        // Residue and repeats are computed only after the earlier lists were queued, so those
        // cards can show before hashing ends.
        publish(4, findResidue(root));
        publish(5, findRepeats(files));
    }

    /**
     * Runs on the main thread, the only place cardTypes changes. Every call sets the list and
     * countChanged. For card types 1, 3, 4 and 5, a known card gets itemUpdate with its index even
     * when its list became empty. A new non-empty type is appended and announced through
     * scanProgress, and an empty type 5 with no cards posts -1. Example: finding only large files
     * and repeats gives cardTypes [1] with scanProgress 0, then [1, 5] with scanProgress 1.
     */
    private void publish(final int type, final List list) {
        mainHandler.post(() -> {
            liveDataOf(type).setValue(list);
            countChanged.setValue(type);
            if (type == 1 || type == 3 || type == 4 || type == 5) {
                int index = cardTypes.indexOf(type);
                if (index >= 0) {
                    itemUpdate.setValue(index);
                } else if (!list.isEmpty()) {
                    cardTypes.add(type);
                    scanProgress.setValue(cardTypes.size() - 1);
                } else if (type == 5 && cardTypes.isEmpty()) {
                    scanProgress.setValue(-1);
                }
            }
        });
    }

    /**
     * The raw type lets one switch serve lists of three element types; any type outside 1 and 3 to
     * 8, such as 2 or 0, maps to type9Files.
     */
    private MutableLiveData liveDataOf(int type) {
        switch (type) {
            case 1:
                return largeFileList;
            case 3:
                return apkGroups;
            case 4:
                return residueList;
            case 5:
                return repeatFileGroups;
            case 6:
                return type6Files;
            case 7:
                return type7Files;
            case 8:
                return type8Files;
            default:
                return type9Files;
        }
    }

    /**
     * Takes the text after the last dot, lower-cased with the root locale: "a.tar.GZ" gives "gz",
     * while "README" and "name." give "", which matches no table.
     */
    static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * A case-sensitive linear search, so callers pass an extension that is already lower case.
     */
    public static boolean in(String ext, String[] exts) {
        for (String e : exts) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A directory's size is the sum over its whole tree; an unreadable directory, whose listFiles
     * is null, adds 0.
     */
    static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** Deletes a file or a folder with its content; true when this call removed it. */
    static boolean deleteAll(File file) {
        // Children go first because a folder can only be deleted once it is empty. Their results
        // are ignored, so a folder with an undeletable child stays and the call returns false. For
        // a plain file listFiles is null and only delete runs.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        return file.delete();
    }

    /**
     * Folders the rubbish-path table names for packages that are not installed, and the
     * Android/data and Android/obb folders of packages that are not installed.
     */
    private List<AppRubbishInfo> findResidue(File root) {
        // Package names of the installed apps, used both to query the table and to test each
        // Android/data and Android/obb folder name.
        List<String> installed = new ArrayList<>();
        for (PackageInfo info : getApplication().getPackageManager().getInstalledPackages(0)) {
            installed.add(info.packageName);
        }
        List<AppRubbishInfo> residue = new ArrayList<>();
        for (RubbishInfo info : RubbishInfoProvider.loadResidueRubbish(installed)) {
            // Table paths are relative to external storage; a path that doesn't exist on this
            // device is skipped.
            File dir = new File(root, info.filePath);
            if (dir.exists()) {
                residue.add(new AppRubbishInfo(info.appname, info.packagename, dir.getAbsolutePath(), sizeOf(dir)));
            }
        }
        for (String parent : new String[]{"Android/data", "Android/obb"}) {
            // listFiles is null when the folder is missing or unreadable, and then that parent is
            // skipped.
            File[] dirs = new File(root, parent).listFiles();
            if (dirs == null) {
                continue;
            }
            for (File dir : dirs) {
                // The folder name is taken as the package name, and it stands for both the app
                // name and the package here.
                if (dir.isDirectory() && !installed.contains(dir.getName())) {
                    residue.add(new AppRubbishInfo(dir.getName(), dir.getName(), dir.getAbsolutePath(), sizeOf(dir)));
                }
            }
        }
        return residue;
    }

    /** Files of the same length and the same MD5, one group per content. */
    private List<CleanGroupData> findRepeats(List<File> files) {
        // Bucketing by length first means only files that share a length with another file are
        // ever read and hashed; empty files are left out, so they never form a group.
        Map<Long, List<File>> byLength = new HashMap<>();
        for (File file : files) {
            if (file.length() > 0) {
                List<File> same = byLength.get(file.length());
                if (same == null) {
                    same = new ArrayList<>();
                    byLength.put(file.length(), same);
                }
                same.add(file);
            }
        }
        List<CleanGroupData> groups = new ArrayList<>();
        for (List<File> same : byLength.values()) {
            if (same.size() < 2) {
                continue;
            }
            // Within one length, files are split by digest. The LinkedHashMap keeps groups in file
            // order, and each group is named after its first file. Unreadable files, whose md5 is
            // null, are left out. Example: three 5 MB files, two of them equal, yield one group of
            // two.
            Map<String, CleanGroupData> byHash = new LinkedHashMap<>();
            for (File file : same) {
                String md5 = md5(file);
                if (md5 == null) {
                    continue;
                }
                CleanGroupData group = byHash.get(md5);
                if (group == null) {
                    group = new CleanGroupData(file.getName());
                    byHash.put(md5, group);
                }
                group.files.add(new CleanFileInfo(file));
            }
            // A digest seen only once in a bucket is not a repeat.
            for (CleanGroupData group : byHash.values()) {
                if (group.files.size() > 1) {
                    groups.add(group);
                }
            }
        }
        return groups;
    }

    /**
     * Streams the file in 8 KiB blocks, so file size doesn't affect memory use; any read error
     * gives null.
     */
    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            // Hex of the digest read as an unsigned number. Leading zeros are dropped, which does
            // no harm because the string only serves as a map key compared with strings made the
            // same way.
            return new BigInteger(1, digest.digest()).toString(16);
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** Bytes of everything found of one type. */
    public long getTotalSize(int type) {
        // filesOf(4) is empty, so residue bytes come only from the sizes findResidue stored.
        long size = 0;
        for (CleanFileInfo info : filesOf(type)) {
            size += info.length();
        }
        if (type == 4 && residueList.getValue() != null) {
            for (AppRubbishInfo info : residueList.getValue()) {
                size += info.size;
            }
        }
        return size;
    }

    /** Bytes deleted so far by the running clean. */
    public long getTotalSize() {
        // Same counter as getScanState and getCurrentSize; it reads 0 from the moment
        // startScan(int) is called until the first deletion succeeds.
        return cleanedSize;
    }

    public long getScanState() {
        return cleanedSize;
    }

    public long getCurrentSize() {
        return cleanedSize;
    }

    /** The files of a type; for 3 and 5 those of all groups. */
    private List<CleanFileInfo> filesOf(int type) {
        // Builds a new list on each call, but it holds the same entry objects as the LiveData
        // lists, so flipping a flag on a returned entry changes it everywhere it is shown.
        List<CleanFileInfo> files = new ArrayList<>();
        // Group types are flattened; type 4 holds AppRubbishInfo rather than files, so it returns
        // an empty list.
        if (type == 3 || type == 5) {
            List<CleanGroupData> groups = type == 3 ? apkGroups.getValue() : repeatFileGroups.getValue();
            if (groups != null) {
                for (CleanGroupData group : groups) {
                    files.addAll(group.getCleanFileInfos());
                }
            }
        } else if (type != 4) {
            // Unchecked cast: liveDataOf is raw, and for the remaining types it returns a
            // List<CleanFileInfo>.
            List<CleanFileInfo> list = (List<CleanFileInfo>) liveDataOf(type).getValue();
            if (list != null) {
                files.addAll(list);
            }
        }
        return files;
    }

    public void selectAllOfType(int type, boolean selected) {
        for (CleanFileInfo info : filesOf(type)) {
            info.isselected(selected);
        }
        // APK groups carry their own flag too. Repeat groups are handled by checkAllRepeatFiles
        // and residue by checkAllResidue, since for type 4 the loop above finds nothing.
        if (type == 3 && apkGroups.getValue() != null) {
            for (CleanGroupData group : apkGroups.getValue()) {
                group.isselected(selected);
            }
        }
    }

    public void selectAll(int type, boolean selected) {
        selectAllOfType(type, selected);
    }

    /** Selects every copy but the first of each group, so one copy always stays. */
    public void checkAllRepeatFiles(boolean selected) {
        List<CleanGroupData> groups = repeatFileGroups.getValue();
        if (groups == null) {
            return;
        }
        for (CleanGroupData group : groups) {
            group.isselected(selected);
            List<CleanFileInfo> files = group.getCleanFileInfos();
            // Example: a group of three with selected true becomes false, true, true; with false,
            // all three are cleared.
            for (int i = 0; i < files.size(); i++) {
                files.get(i).isselected(selected && i > 0);
            }
        }
    }

    public void checkAllResidue(boolean checked) {
        List<AppRubbishInfo> list = residueList.getValue();
        if (list != null) {
            for (AppRubbishInfo info : list) {
                info.ischecked(checked);
            }
        }
    }

    public void countSelected(int type, SelectionHelper.Callback callback) {
        int count = 0;
        long size = 0;
        List<CleanFileInfo> files = filesOf(type);
        for (CleanFileInfo info : files) {
            if (info.isselected()) {
                count++;
                size += info.length();
            }
        }
        // All-selected is false on an empty list; for type 5 it would need the kept first copies
        // too, which is why queryRepeatSelection exists.
        callback.onProgress(count, size, !files.isEmpty() && count == files.size());
    }

    public void querySelection(int type, SelectionHelper.Callback callback) {
        countSelected(type, callback);
    }

    /** All is selected when every copy but one of each group is. */
    public void queryRepeatSelection(SelectionHelper.Callback callback) {
        int count = 0;
        long size = 0;
        int selectable = 0;
        List<CleanGroupData> groups = repeatFileGroups.getValue();
        if (groups != null) {
            for (CleanGroupData group : groups) {
                // Each group contributes all but one copy. Example: groups of 3 and 2 give 3
                // selectable. The count can exceed that when a first copy was also selected by
                // hand, hence the >=.
                selectable += group.getCleanFileInfos().size() - 1;
                for (CleanFileInfo info : group.getCleanFileInfos()) {
                    if (info.isselected()) {
                        count++;
                        size += info.length();
                    }
                }
            }
        }
        callback.onProgress(count, size, selectable > 0 && count >= selectable);
    }

    public void queryResidueSelection(SelectionHelper.Callback callback) {
        int count = 0;
        long size = 0;
        List<AppRubbishInfo> list = residueList.getValue();
        if (list != null) {
            for (AppRubbishInfo info : list) {
                if (info.ischecked()) {
                    count++;
                    size += info.size;
                }
            }
        }
        callback.onProgress(count, size, list != null && !list.isEmpty() && count == list.size());
    }

    /** Files by day of last change, newest day first. */
    public Map<String, List<CleanFileInfo>> groupFiles(List<CleanFileInfo> files) {
        List<CleanFileInfo> sorted = new ArrayList<>(files);
        // Sorting newest first before grouping makes the LinkedHashMap hold days newest first and,
        // within a day, files newest first; the input list is copied and keeps its own order.
        Collections.sort(sorted, (a, b) -> Long.compare(b.lastmodify(), a.lastmodify()));
        // Day keys use the device's time zone and locale, so a file changed near midnight falls on
        // its local day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Map<String, List<CleanFileInfo>> days = new LinkedHashMap<>();
        for (CleanFileInfo info : sorted) {
            String day = format.format(info.lastmodify());
            List<CleanFileInfo> list = days.get(day);
            if (list == null) {
                list = new ArrayList<>();
                days.put(day, list);
            }
            list.add(info);
        }
        return days;
    }

    /**
     * Makes one group per day, named by the day key, in the map's order.
     */
    public List<CleanGroupData> buildGroups(Map<String, List<CleanFileInfo>> days) {
        List<CleanGroupData> groups = new ArrayList<>();
        for (Map.Entry<String, List<CleanFileInfo>> day : days.entrySet()) {
            CleanGroupData group = new CleanGroupData(day.getKey());
            group.files.addAll(day.getValue());
            groups.add(group);
        }
        return groups;
    }

    public void startClean(int type) {
        startScan(type);
    }

    /**
     * Deletes the selected entries of one type: each path goes to scanPathData, the running bytes
     * to getScanState, the total to totalSizeData (also 0). Then every list drops what is gone.
     */
    public void startScan(final int type) {
        // Both lists are taken on the calling thread before the task runs. residue is a copy,
        // while files reuses the entry objects, so a flag changed before the task reaches an entry
        // still counts.
        final List<CleanFileInfo> files = filesOf(type);
        final List<AppRubbishInfo> residue = type == 4 && residueList.getValue() != null
                ? new ArrayList<>(residueList.getValue()) : new ArrayList<AppRubbishInfo>();
        // Reset before queuing, so a clean waiting behind a running scan already reports 0.
        cleanedSize = 0;
        worker.execute(() -> {
            for (CleanFileInfo info : files) {
                // Only selected entries whose path this call deleted add bytes, and the recorded
                // length is counted rather than a fresh size.
                if (info.isselected() && deleteAll(new File(info.filepath()))) {
                    cleanedSize += info.length();
                    post(scanPathData, info.filepath());
                }
            }
            for (AppRubbishInfo info : residue) {
                if (info.ischecked() && deleteAll(new File(info.path))) {
                    cleanedSize += info.size;
                    post(scanPathData, info.path);
                }
            }
            // The total is queued after every path, and dropDeleted after the total, so observers
            // get all paths, then the total, then the trimmed lists.
            post(totalSizeData, cleanedSize);
            mainHandler.post(this::dropDeleted);
        });
    }

    /** Removes entries whose file is gone from every list and reposts the lists. */
    private void dropDeleted() {
        // Every list is checked, not only the cleaned type, so a file removed from the large list
        // also drops from its video or image list. Each list goes through publish again, so cards
        // get itemUpdate and countChanged.
        for (int type : new int[]{1, 6, 7, 8, 9}) {
            List<CleanFileInfo> list = (List<CleanFileInfo>) liveDataOf(type).getValue();
            if (list != null) {
                publish(type, existing(list));
            }
        }
        for (int type : new int[]{3, 5}) {
            List<CleanGroupData> groups = (List<CleanGroupData>) liveDataOf(type).getValue();
            if (groups == null) {
                continue;
            }
            List<CleanGroupData> left = new ArrayList<>();
            for (CleanGroupData group : groups) {
                // group.files is replaced on the same group objects; repeat groups need two copies
                // left to stay, APK groups need one.
                group.files = existing(group.files);
                if (group.files.size() > (type == 5 ? 1 : 0)) {
                    left.add(group);
                }
            }
            publish(type, left);
        }
        List<AppRubbishInfo> residue = residueList.getValue();
        if (residue != null) {
            List<AppRubbishInfo> left = new ArrayList<>();
            for (AppRubbishInfo info : residue) {
                // A residue entry stays listed while its folder still exists, even if part of its
                // content was deleted.
                if (new File(info.path).exists()) {
                    left.add(info);
                }
            }
            publish(4, left);
        }
    }

    /**
     * Keeps, in their order, the entries whose path still exists.
     */
    private static List<CleanFileInfo> existing(List<CleanFileInfo> list) {
        List<CleanFileInfo> left = new ArrayList<>();
        for (CleanFileInfo info : list) {
            if (new File(info.filepath()).exists()) {
                left.add(info);
            }
        }
        return left;
    }

    @Override
    protected void onCleared() {
        // Stops accepting tasks; a scan or clean already queued still runs to its end.
        worker.shutdown();
    }
}
