/*
 * Tab configuration strategy for TabLayoutMediator: each time the mediator creates a tab for a
 * pager page, it asks LargeFileDetailFragment.bindTabText to set that tab's text from its
 * position.
 */
package app.clean.deep;

import androidx.annotation.NonNull;

import com.box.wifihomelib.view.fragment.deepclean.LargeFileDetailFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class LargeFileTabListener implements TabLayoutMediator.TabConfigurationStrategy {
    public final LargeFileDetailFragment fragment;

    public LargeFileTabListener(LargeFileDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        this.fragment.bindTabText(tab, position);
    }
}
