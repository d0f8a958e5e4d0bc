/*
 * Scans a chat app's files into eight lists indexed by category (index 0 always empty). It sums
 * their sizes and deletes chosen files. A scan is taken from PRELOADED or run on a single worker
 * thread, then applied on the main thread through applyScan, which replaces files, recomputes
 * sizes and posts scanSizeLiveData and refreshLiveData. Both delete paths (scanCategories and
 * loadSubType) copy their targets on the caller's thread, delete on the worker while posting each
 * removed file, then on the main thread prune vanished files, recompute sizes and post the totals.
 * setCleanType must come before scan(), and scan() must finish before getGroups or the selection
 * methods see any files.
 */
package app.wifi.home.viewmodel;

import android.app.Application;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.CleanFileInfo;
import com.box.wifihomelib.entity.CleanGroupData;
import com.box.wifihomelib.entity.RubbishInfo;
import com.box.wifihomelib.entity.SubTypeLiveData;
import com.box.wifihomelib.wifimaster.db.RubbishInfoProvider;
import com.zenreren.sdk.aip.ui.PackageUtils;

import app.common.SelectionHelper;
import app.ui.adapter.ItemListAdapter;
import shared.core.common.feature.scene.AdSceneFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static app.viewmodel.CleanCheckViewModel.IMAGE;
import static app.viewmodel.CleanCheckViewModel.VIDEO;
import static app.viewmodel.CleanCheckViewModel.in;

/**
 * Chat clean (1 WeChat, 2 QQ): the chat app's files in categories 1 junk (the ad folders the
 * rubbish-path table names), 2 cache (Android/data/&lt;pkg&gt;/cache), 3 file, 4 image, 5 video,
 * 6 voice, 7 emoji (the rest of the app's folder); the one-key clean of 1/2 and the deletion of
 * the checked files of one category. Each category is one sub type, its files grouped by age.
 */
public class CleanViewModel2 extends AndroidViewModel {

    /**
     * Indexed by chat type; the blank entry at 0 lets types 1 and 2 index directly.
     */
    static final String[] PACKAGES = {"", "com.tencent.mm", "com.tencent.mobileqq"};
    static final String[] ROOTS = {"", "tencent/MicroMsg", "tencent/MobileQQ"};
    /**
     * Compared against the lower-cased extension produced in categoryOf.
     */
    static final String[] VOICE = {"amr", "silk", "slk"};
    /**
     * Milliseconds in a day, 86,400,000, used for the age groups in getGroups.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    /** Scans made ahead by ChatCleanViewModel.load, by chat type; taken by the next scan(). */
    static final Map<Integer, List<List<CleanFileInfo>>> PRELOADED = new ConcurrentHashMap<>();

    public final MutableLiveData<Long> scanSizeLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> cleanStateLiveData = new MutableLiveData<>();
    public final MutableLiveData<Long> sizeChangedLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> refreshLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> removeCleanLiveData = new MutableLiveData<>();
    /**
     * An alias, not a copy: both names refer to the removeCleanLiveData object, so a value set
     * through one reaches observers of all three.
     */
    public final MutableLiveData<Object> categoryResetData = removeCleanLiveData;
    public final MutableLiveData<Object> subTypeResetData = removeCleanLiveData;
    public final MutableLiveData<ArrayList<Integer>> cleanListLiveData = new MutableLiveData<>();
    /**
     * The same object as cleanListLiveData.
     */
    public final MutableLiveData<ArrayList<Integer>> cleanRequested = cleanListLiveData;
    public final MutableLiveData<Integer> detailLiveData = new MutableLiveData<>();
    /**
     * The same object as detailLiveData.
     */
    public final MutableLiveData<Integer> categoryClicked = detailLiveData;
    public final MutableLiveData<Object> hideDetailLiveData = new MutableLiveData<>();
    /** Bytes deleted by a one-key clean, at its end (also 0). */
    public final MutableLiveData<Long> scanTimeData = new MutableLiveData<>();
    public final MutableLiveData<CleanFileInfo> categoryFileData = new MutableLiveData<>();
    public final MutableLiveData<CleanFileInfo> subTypeFileData = new MutableLiveData<>();
    /** SubTypeLiveData(sub type, Long bytes deleted) at the end of a category delete. */
    public final MutableLiveData<SubTypeLiveData> subTypeStateData = new MutableLiveData<>();

    public boolean showJunk = true;
    public boolean showCache = true;
    public boolean scanCompleted;

    private int cleanType;
    /** The chat list below the header: a title row (2), then the categories 3..7 (3). */
    private final List<ItemListAdapter.Item> items = new ArrayList<>();
    /**
     * Starts as eight empty lists, so lookups before the first scan return empty results instead
     * of failing.
     */
    private List<List<CleanFileInfo>> files = emptyCategories();
    /**
     * Indexed by category 1..7; slot 0 is never written and stays 0.
     */
    private final long[] sizes = new long[8];
    /**
     * Written by the worker in delete and read by getRubbishSize on the main thread, so volatile
     * makes the latest count visible there.
     */
    private volatile long rubbishSize;
    /**
     * Set true on the main thread at the end of a one-key clean; finishClean sets it back to
     * false.
     */
    private boolean cleanFinished;
    /**
     * One thread, so scans and deletes run one at a time in the order they were queued.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Results come back through this handler so that files and sizes change only on the main
     * thread and LiveData.setValue is legal.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CleanViewModel2(@NonNull Application application) {
        super(application);
        // The title row comes first, followed by one row each for categories 3 to 7; categories 1
        // and 2 have no row here.
        items.add(ItemListAdapter.createEmptyItem(2));
        for (int category = 3; category < 8; category++) {
            items.add(new ItemListAdapter.Item(3, category));
        }
    }

    public List<ItemListAdapter.Item> getItems() {
        return items;
    }

    /**
     * Inserting shifts every later row up by one index.
     */
    public void addItem(int index, ItemListAdapter.Item item) {
        items.add(index, item);
    }

    public AdSceneFactory getAdSceneFactory() {
        return cleanType == 2 ? AdSceneFactory.NATIVE_CLEAN_QQ : AdSceneFactory.NATIVE_CLEAN_WX;
    }

    public AdSceneFactory getAdScene() {
        return getAdSceneFactory();
    }

    public void setCleanType(int cleanType) {
        this.cleanType = cleanType;
    }

    public int getChatType() {
        return cleanType;
    }

    public String getTitle() {
        // Type 2 picks one title; every other value, including an unset 0, picks the other.
        return getApplication().getString(cleanType == 2 ? R.string.main_qq_cleaner_title : R.string.chat_clean_title_wechat);
    }

    static List<List<CleanFileInfo>> emptyCategories() {
        List<List<CleanFileInfo>> categories = new ArrayList<>();
        // Eight lists, so category numbers 1..7 index directly and list 0 is never filled.
        for (int i = 0; i < 8; i++) {
            categories.add(new ArrayList<CleanFileInfo>());
        }
        return categories;
    }

    /** Walks the chat app's folders; index = category 1..7. Runs on the caller's thread. */
    static List<List<CleanFileInfo>> scanFiles(int chatType) {
        List<List<CleanFileInfo>> categories = emptyCategories();
        // Any other type returns eight empty lists without touching storage.
        if (chatType != 1 && chatType != 2) {
            return categories;
        }
        File root = Environment.getExternalStorageDirectory();
        List<String> junkPaths = new ArrayList<>();
        // The rubbish table is queried only for the one package of this chat type.
        List<String> packages = Collections.singletonList(PACKAGES[chatType]);
        for (RubbishInfo info : RubbishInfoProvider.loadAdRubbishes(packages)) {
            File dir = new File(root, info.filePath);
            // The trailing slash keeps the prefix test below to files inside the folder. For
            // example, "…/ad/" does not match "…/adx/f".
            junkPaths.add(dir.getAbsolutePath() + "/");
            for (File file : listFiles(dir)) {
                categories.get(1).add(new CleanFileInfo(file));
            }
        }
        for (File file : listFiles(new File(root, "Android/data/" + PACKAGES[chatType] + "/cache"))) {
            categories.get(2).add(new CleanFileInfo(file));
        }
        // Every file under the app's root that is not inside a junk folder gets its category from
        // its path, so a junk file is counted only once, in category 1.
        for (File file : listFiles(new File(root, ROOTS[chatType]))) {
            String path = file.getAbsolutePath();
            boolean junk = false;
            for (String junkPath : junkPaths) {
                // The loop keeps going after a match; the result is the same either way.
                junk |= path.startsWith(junkPath);
            }
            if (!junk) {
                categories.get(categoryOf(path)).add(new CleanFileInfo(file));
            }
        }
        return categories;
    }

    static int categoryOf(String path) {
        // Locale.ROOT keeps the lower-casing independent of the device language, for example
        // Turkish dotted and dotless i.
        String lower = path.toLowerCase(Locale.ROOT);
        int dot = lower.lastIndexOf('.');
        // Only a dot after the last slash counts. "/a.b/file" gives an empty extension, while
        // "/a/b.MP4" gives "mp4".
        String ext = dot > lower.lastIndexOf('/') ? lower.substring(dot + 1) : "";
        // Folder tests come first. "/emoji/x.mp4" is 7, and "/voice2/a.jpg" is 6 because "/voice"
        // is a prefix of "/voice2".
        if (lower.contains("/emoji")) {
            return 7;
        } else if (lower.contains("/voice") || in(ext, VOICE)) {
            return 6;
        } else if (in(ext, VIDEO)) {
            return 5;
        } else if (in(ext, IMAGE)) {
            return 4;
        }
        // Everything unmatched, including files with no extension, ends up in category 3.
        return 3;
    }

    static List<File> listFiles(File dir) {
        List<File> out = new ArrayList<>();
        // A fresh list is always returned, filled by collectFiles from the folder's path.
        PackageUtils.collectFiles(dir.getPath(), out);
        return out;
    }

    /** Takes the preloaded scan of this chat type if there is one, else scans on the worker. */
    public void scan() {
        // Removed, not just read, so a preload is used once and the next scan walks storage again.
        List<List<CleanFileInfo>> preloaded = PRELOADED.remove(cleanType);
        if (preloaded != null) {
            applyScan(preloaded);
        } else {
            // Captured before queuing, so a setCleanType during the scan cannot change which type
            // is walked.
            final int type = cleanType;
            worker.execute(() -> {
                List<List<CleanFileInfo>> scanned = scanFiles(type);
                mainHandler.post(() -> applyScan(scanned));
            });
        }
    }

    private void applyScan(List<List<CleanFileInfo>> scanned) {
        // The whole structure is replaced, so check marks set on the old CleanFileInfo objects are
        // lost.
        files = scanned;
        calculateSizes();
        // Sizes are recomputed before the total is posted, so observers read matching values from
        // getSize.
        scanSizeLiveData.setValue(getTotalSize());
        refreshLiveData.setValue(true);
    }

    public void calculateSizes() {
        // Slot 0 is skipped, so anything placed in list 0 never counts toward a size.
        for (int category = 1; category < 8; category++) {
            long size = 0;
            for (CleanFileInfo info : files.get(category)) {
                size += info.length();
            }
            sizes[category] = size;
        }
    }

    private long getTotalSize() {
        long total = 0;
        // Includes junk and cache, so the total covers all seven categories.
        for (int category = 1; category < 8; category++) {
            total += sizes[category];
        }
        return total;
    }

    public long getSize(int category) {
        // Out-of-range categories such as 0 or 8 give 0 instead of throwing.
        return category > 0 && category < 8 ? sizes[category] : 0;
    }

    public long getTypeSize(int category) {
        return getSize(category);
    }

    /** Bytes deleted so far by the running clean. */
    public long getRubbishSize() {
        // Reset to 0 at the start of each delete run and grown by the worker as each file is
        // removed.
        return rubbishSize;
    }

    public boolean isCleanFinished() {
        return cleanFinished;
    }

    public void finishClean() {
        cleanFinished = false;
    }

    /** One-key clean: deletes every file of the given categories (1 junk, 2 cache). */
    public void scanCategories(List<Integer> categories) {
        // Copied on the caller's thread so the worker walks its own list while files may change on
        // the main thread. Every category must be 0..7, or get throws.
        final List<CleanFileInfo> targets = new ArrayList<>();
        for (int category : categories) {
            targets.addAll(files.get(category));
        }
        rubbishSize = 0;
        worker.execute(() -> {
            for (CleanFileInfo info : targets) {
                if (delete(info)) {
                    // postValue from the worker keeps only the latest value until the main thread
                    // runs, so observers can miss files when deletions come quickly.
                    categoryFileData.postValue(info);
                }
            }
            // Read once at the end of this run, so the posted figure is this clean's total.
            final long cleaned = rubbishSize;
            mainHandler.post(() -> {
                // Pruning comes first so the total posted below excludes the deleted files;
                // cleanFinished is set before the observers run, so they read true.
                dropDeleted();
                cleanFinished = true;
                scanTimeData.setValue(cleaned);
                cleanStateLiveData.setValue(true);
                scanSizeLiveData.setValue(getTotalSize());
            });
        });
    }

    private boolean delete(CleanFileInfo info) {
        File file = new File(info.filepath());
        // Only a successful File.delete adds the file's length, so failed deletions are neither
        // counted nor posted.
        if (file.delete()) {
            rubbishSize += info.length();
            return true;
        }
        return false;
    }

    private void dropDeleted() {
        for (List<CleanFileInfo> list : files) {
            // Walks backwards so that removing index i does not shift entries still to be visited.
            for (int i = list.size() - 1; i >= 0; i--) {
                // Removal is by existence, so files that disappeared for any other reason are
                // dropped as well.
                if (!new File(list.get(i).filepath()).exists()) {
                    list.remove(i);
                }
            }
        }
        // Sizes are recomputed after pruning so getSize matches the remaining lists.
        calculateSizes();
    }

    /** The files of a category in groups by age: this week, this month, older. */
    public List<CleanGroupData> getGroups(int category) {
        int[] titles = {R.string.chat_group_week, R.string.chat_group_month, R.string.chat_group_older};
        List<CleanGroupData> groups = new ArrayList<>();
        for (int title : titles) {
            groups.add(new CleanGroupData(getApplication().getString(title)));
        }
        long now = System.currentTimeMillis();
        for (CleanFileInfo info : files.get(category)) {
            long age = now - info.lastmodify();
            // Example: a 10-day-old file, about 864,000,000 ms, is at least 7 days and under 30,
            // so it lands in group 1. A future timestamp gives a negative age and lands in group
            // 0.
            groups.get(age < 7 * DAY ? 0 : age < 30 * DAY ? 1 : 2).files.add(info);
        }
        // Empty groups are dropped, so a category with no files returns an empty list and group
        // indexes refer only to the filled ones.
        List<CleanGroupData> filled = new ArrayList<>();
        for (CleanGroupData group : groups) {
            if (!group.files.isEmpty()) {
                filled.add(group);
            }
        }
        return filled;
    }

    public boolean isEmpty(int category, int subType) {
        // subType is ignored; the answer covers the whole category.
        return files.get(category).isEmpty();
    }

    public String getCleanTips(int category, int subType) {
        return getApplication().getString(R.string.cleaner_detail_tips);
    }

    public void loadSelection(int category, int subType, SelectionHelper.Callback callback) {
        int count = 0;
        long size = 0;
        List<CleanFileInfo> list = files.get(category);
        for (CleanFileInfo info : list) {
            if (info.isselected()) {
                count++;
                size += info.length();
            }
        }
        // The all-checked flag is false for an empty category. With 3 of 3 checked it is true, and
        // with 0 of 0 it is false.
        callback.onProgress(count, size, !list.isEmpty() && count == list.size());
    }

    public void setAllChecked(int category, int subType, boolean checked) {
        // The whole category is marked; subType plays no part.
        for (CleanFileInfo info : files.get(category)) {
            info.isselected(checked);
        }
    }

    /** Deletes the checked files of the groups of one sub type. */
    public void loadSubType(List<CleanGroupData> groups, final int subType) {
        final List<CleanFileInfo> targets = new ArrayList<>();
        for (CleanGroupData group : groups) {
            for (CleanFileInfo info : group.getCleanFileInfos()) {
                // Only checked files of the given groups are taken; unchecked ones are left alone.
                if (info.isselected()) {
                    targets.add(info);
                }
            }
        }
        rubbishSize = 0;
        worker.execute(() -> {
            for (CleanFileInfo info : targets) {
                if (delete(info)) {
                    subTypeFileData.postValue(info);
                }
            }
            // Boxed here because the SubTypeLiveData carries it as an object.
            final Long cleaned = rubbishSize;
            mainHandler.post(() -> {
                // Pruning before the posts means the size read by every observer below already
                // excludes the deleted files.
                dropDeleted();
                subTypeStateData.setValue(new SubTypeLiveData<>(subType, cleaned));
                sizeChangedLiveData.setValue(cleaned);
                scanSizeLiveData.setValue(getTotalSize());
                hideDetailLiveData.setValue(true);
            });
        });
    }

    @Override
    protected void onCleared() {
        // shutdown stops new work only: a scan or delete already queued still finishes and posts
        // its results to the main thread.
        worker.shutdown();
    }
}
