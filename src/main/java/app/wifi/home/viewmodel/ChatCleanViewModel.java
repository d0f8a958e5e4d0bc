/*
 * Holds one open chat category page: its chat type, its group list and two LiveData signals.
 * load() scans files on a new thread and leaves the result in CleanViewModel2.PRELOADED, where the
 * next scan() of that type picks it up. setGroups is expected before the getters, which otherwise
 * see type 1 with no groups.
 */
package app.wifi.home.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.box.wifihomelib.entity.CleanGroupData;
import com.box.wifihomelib.entity.SubTypeLiveData;

import shared.core.common.feature.scene.AdSceneFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat category page that is open: its chat type, its groups (the tabs) and the check-all
 * signals between the page and its group lists. load() scans a chat type ahead of time.
 */
public class ChatCleanViewModel extends ViewModel {

    /** Selection changed: the page recounts. */
    public final MutableLiveData<Boolean> checkAllData = new MutableLiveData<>();
    /** Check-all of a sub type: SubTypeLiveData(sub type, Boolean). */
    public final MutableLiveData<SubTypeLiveData> subTypeCheckData = new MutableLiveData<>();

    /**
     * Starts as 1, so before setGroups the page reports chat type 1.
     */
    protected int cleanType = 1;
    private List<CleanGroupData> groups = new ArrayList<>();

    public void setGroups(int cleanType, List<CleanGroupData> groups) {
        this.cleanType = cleanType;
        // The list is kept as passed in; later changes by the caller show up in getGroupCount and
        // getTabTitle.
        this.groups = groups;
    }

    public int getCleanType() {
        return cleanType;
    }

    public List<CleanGroupData> getSubTypes() {
        return groups;
    }

    public int getGroupCount() {
        return groups.size();
    }

    public CleanGroupData getGroup(int position) {
        return groups.get(position);
    }

    public AdSceneFactory getAdSceneFactory() {
        // Type 2 gets its own ad scene; every other value, including the default 1, gets the other
        // one.
        return cleanType == 2 ? AdSceneFactory.NATIVE_CLEAN_QQ : AdSceneFactory.NATIVE_CLEAN_WX;
    }

    public AdSceneFactory getAdScene() {
        return getAdSceneFactory();
    }

    public String getTabTitle(int position) {
        return groups.get(position).getTitle();
    }

    /** Scans this chat type on a new thread for the next chat-clean screen; then runs done. */
    public void load(final Runnable done) {
        // Copied before the thread starts, so a setGroups call during the scan cannot change which
        // type is scanned.
        final int type = cleanType;
        new Thread(() -> {
            // Replaces any earlier preload of the same type. The map entry stays until a
            // CleanViewModel2.scan() of that type removes it.
            CleanViewModel2.PRELOADED.put(type, CleanViewModel2.scanFiles(type));
            if (done != null) {
                // done runs on the scanning thread, not the main thread, so it must not touch
                // views or call LiveData.setValue.
                done.run();
            }
        }).start();
    }
}
