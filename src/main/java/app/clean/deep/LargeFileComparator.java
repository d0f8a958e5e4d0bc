/*
 * Orders CleanFileInfo items by delegating to LargeFileDetailGroupFragment.compareFiles with the
 * sort mode fixed at construction; elements of any other type fail the cast.
 */
package app.clean.deep;

import com.box.wifihomelib.entity.CleanFileInfo;
import com.box.wifihomelib.view.fragment.deepclean.LargeFileDetailGroupFragment;

import java.util.Comparator;

public final class LargeFileComparator implements Comparator {
    public final int sortMode;

    public LargeFileComparator(int sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return LargeFileDetailGroupFragment.compareFiles(this.sortMode, (CleanFileInfo) obj, (CleanFileInfo) obj2);
    }
}
