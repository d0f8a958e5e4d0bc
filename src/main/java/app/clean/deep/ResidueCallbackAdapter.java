/*
 * Forwards each SelectionHelper progress callback to a ResidueDetailFragment selection observer,
 * passing position, size and selected flag unchanged to its updateSelection method.
 */
package app.clean.deep;

import com.box.wifihomelib.view.fragment.deepclean.ResidueDetailFragment;

public final class ResidueCallbackAdapter implements app.common.SelectionHelper.Callback {
    public final ResidueDetailFragment.SelectionObserver listener;

    public ResidueCallbackAdapter(ResidueDetailFragment.SelectionObserver listener) {
        this.listener = listener;
    }

    @Override
    public final void onProgress(int position, long size, boolean isSelected) {
        this.listener.updateSelection(position, size, isSelected);
    }
}
