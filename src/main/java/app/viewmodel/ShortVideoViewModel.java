/*
 * Loading and deleting both run on one single-thread executor, so a clean queued after loadData
 * waits for it to finish. loadData collects the files of each folder the table names, groups them
 * by package name and posts the groups. startScan deletes the checked videos, adds their bytes to
 * scanState, and posts each deleted video and then the total.
 */
package app.viewmodel;

import android.os.Environment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.box.wifihomelib.entity.RubbishInfo;
import com.box.wifihomelib.entity.VideoGroupInfo;
import com.box.wifihomelib.entity.VideoInfo;
import com.box.wifihomelib.wifimaster.db.RubbishInfoProvider;
import com.zenreren.sdk.aip.ui.PackageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Short-video clean: the videos in the folders the rubbish-path table names for short-video
 * apps, one group per app, and the deletion of the checked ones.
 */
public class ShortVideoViewModel extends ViewModel {

    public final MutableLiveData<List<VideoGroupInfo>> videoGroups = new MutableLiveData<>();
    /** Each video being deleted. */
    public final MutableLiveData<VideoInfo> videoInfoData = new MutableLiveData<>();
    /** Bytes deleted by a clean run, posted at its end (also 0). */
    public final MutableLiveData<Long> totalSizeData = new MutableLiveData<>();
    /** Bytes deleted so far by the running clean. */
    public volatile long scanState;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void loadData() {
        worker.execute(() -> {
            File root = Environment.getExternalStorageDirectory();
            Map<String, VideoGroupInfo> groups = new LinkedHashMap<>();
            // Table rows that share a package merge into one group, and a folder with no files
            // adds no group.
            for (RubbishInfo info : RubbishInfoProvider.loadVideoRubbish()) {
                List<File> files = new ArrayList<>();
                PackageUtils.collectFiles(new File(root, info.filePath).getPath(), files);
                if (files.isEmpty()) {
                    continue;
                }
                VideoGroupInfo group = groups.get(info.packagename);
                if (group == null) {
                    group = new VideoGroupInfo(info.appname, info.packagename);
                    groups.put(info.packagename, group);
                }
                for (File file : files) {
                    group.videos.add(new VideoInfo(file));
                }
            }
            // Posts a new list of the groups, in the order their packages first yielded files.
            videoGroups.postValue(new ArrayList<>(groups.values()));
        });
    }

    /** Deletes the checked videos. */
    public void startScan() {
        // The list is read on the calling thread at call time; if loadData has not posted yet,
        // nothing is deleted and 0 is posted.
        final List<VideoGroupInfo> groups = videoGroups.getValue() == null
                ? new ArrayList<VideoGroupInfo>() : videoGroups.getValue();
        // Reset before queuing; after that only the worker task writes it.
        scanState = 0;
        worker.execute(() -> {
            for (VideoGroupInfo group : groups) {
                for (VideoInfo video : group.videos) {
                    File file = new File(video.path);
                    // Only checked videos whose file delete succeeded count, each with the size
                    // recorded in its VideoInfo.
                    if (video.checked && file.delete()) {
                        scanState += video.size;
                        videoInfoData.postValue(video);
                    }
                }
            }
            totalSizeData.postValue(scanState);
        });
    }

    @Override
    protected void onCleared() {
        // Stops accepting tasks; a load or clean already queued still finishes.
        worker.shutdown();
    }
}
