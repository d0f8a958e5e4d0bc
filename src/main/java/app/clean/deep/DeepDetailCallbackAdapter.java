/*
 * Forwards each SelectionHelper progress callback to a DeepFileDetailFragment selection observer,
 * passing position, size and selected flag unchanged to its updateSelection method.
 */
package app.clean.deep;

import com.box.wifihomelib.view.fragment.deepclean.DeepFileDetailFragment;

public final class DeepDetailCallbackAdapter implements app.common.SelectionHelper.Callback {
    public final DeepFileDetailFragment.SelectionObserver listener;

    public DeepDetailCallbackAdapter(DeepFileDetailFragment.SelectionObserver listener) {
        this.listener = listener;
    }

    @Override
    public final void onProgress(int position, long size, boolean isSelected) {
        this.listener.updateSelection(position, size, isSelected);
    }
}
