/*
 * LiveData observer that passes each emitted list to LargeFileDetailFragment.updateEmptyState, so
 * the fragment reacts to every new large-file list; values must be Lists.
 */
package app.clean.deep;

import androidx.lifecycle.Observer;

import com.box.wifihomelib.view.fragment.deepclean.LargeFileDetailFragment;

import java.util.List;

public final class LargeFileListObserver implements Observer {
    public final LargeFileDetailFragment fragment;

    public LargeFileListObserver(LargeFileDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.updateEmptyState((List) obj);
    }
}
