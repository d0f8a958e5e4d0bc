/*
 * Forwards each SelectionHelper progress callback to LargeFileDetailFragment's selection observer,
 * which receives position, size and selected flag through updateDeleteButton rather than
 * updateSelection.
 */
package app.clean.deep;

import com.box.wifihomelib.view.fragment.deepclean.LargeFileDetailFragment;

public final class LargeFileCallbackAdapter implements app.common.SelectionHelper.Callback {
    public final LargeFileDetailFragment.SelectionObserver listener;

    public LargeFileCallbackAdapter(LargeFileDetailFragment.SelectionObserver listener) {
        this.listener = listener;
    }

    @Override
    public final void onProgress(int position, long size, boolean isSelected) {
        this.listener.updateDeleteButton(position, size, isSelected);
    }
}
