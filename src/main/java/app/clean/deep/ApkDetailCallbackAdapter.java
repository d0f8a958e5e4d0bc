/*
 * Forwards each SelectionHelper progress callback to an ApkFileDetailFragment selection observer,
 * passing position, size and selected flag unchanged to its updateSelection method.
 */
package app.clean.deep;

import com.box.wifihomelib.view.fragment.deepclean.ApkFileDetailFragment;

public final class ApkDetailCallbackAdapter implements app.common.SelectionHelper.Callback {
    public final ApkFileDetailFragment.SelectionObserver listener;

    public ApkDetailCallbackAdapter(ApkFileDetailFragment.SelectionObserver listener) {
        this.listener = listener;
    }

    @Override
    public final void onProgress(int position, long size, boolean isSelected) {
        this.listener.updateSelection(position, size, isSelected);
    }
}
