/*
 * Forwards each SelectionHelper progress callback to a RepeatFileDetailFragment selection
 * observer, passing position, size and selected flag unchanged to its updateSelection method.
 */
package app.clean.deep;

import com.box.wifihomelib.view.fragment.deepclean.RepeatFileDetailFragment;

public final class RepeatFileCallbackAdapter implements app.common.SelectionHelper.Callback {
    public final RepeatFileDetailFragment.SelectionObserver listener;

    public RepeatFileCallbackAdapter(RepeatFileDetailFragment.SelectionObserver listener) {
        this.listener = listener;
    }

    @Override
    public final void onProgress(int position, long size, boolean isSelected) {
        this.listener.updateSelection(position, size, isSelected);
    }
}
