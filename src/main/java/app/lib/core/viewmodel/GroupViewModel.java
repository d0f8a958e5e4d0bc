/*
 * Holds LiveData shared between a deep-clean detail page and its adapters, plus the fixed tab
 * titles of the large-file page.
 */
package app.lib.core.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.box.wifihomelib.R;

/**
 * Selection signals shared by a deep-clean detail page and its item adapters, and the tabs of
 * the large-file page.
 */
public class GroupViewModel extends ViewModel {

    /** An entry was toggled: the page recounts its selection. */
    public final MutableLiveData<Boolean> selectionChanged = new MutableLiveData<>();
    /**
     * An alias for the same LiveData object, so posting to or observing either name is the same
     * thing.
     */
    public final MutableLiveData<Boolean> refreshSelection = selectionChanged;
    /** Check-all was toggled: the adapters redraw. */
    public final MutableLiveData<Boolean> allSelected = new MutableLiveData<>();
    /**
     * checkAll and checkAllChanged are both the allSelected object.
     */
    public final MutableLiveData<Boolean> checkAll = allSelected;
    public final MutableLiveData<Boolean> checkAllChanged = allSelected;

    /** Tab order of the large-file page: sort mode position + 1 (oldest, newest, largest, smallest). */
    public static final int[] TAB_TITLES = {R.string.dc_large_file_oldest, R.string.dc_large_file_newest,
            R.string.dc_large_file_largest, R.string.dc_large_file_smallest};

    /**
     * Position must be 0 to 3, and anything else throws ArrayIndexOutOfBoundsException. For
     * example, position 2 gives the largest-first title.
     */
    public int getTabTitle(int position) {
        return TAB_TITLES[position];
    }
}
