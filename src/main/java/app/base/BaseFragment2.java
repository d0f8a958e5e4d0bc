/*
 * Drives a page's load hooks from the fragment lifecycle. onResume, onPause and onHiddenChanged
 * all feed one private setVisible, which ignores repeats and fires the hooks only on a real
 * change. Subclasses supply the layout and the view setup, and override only the hooks they need.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Lazy fragment for pager pages and tabs (no ButterKnife). The view is inflated from getLayoutId
 * into rootView and handed to initViews before the fragment resumes. The fragment counts as
 * visible while it is resumed and not hidden; each change to visible calls onVisible and then
 * loadData (onInitData first, once after prepare), each change away calls onInvisible. A pager
 * that resumes only its current page (ChannelPagerAdapter) thus loads a page when it is shown.
 */
public abstract class BaseFragment2 extends Fragment {

    public View rootView;
    /**
     * Last state passed through setVisible; it starts false, so the first resume while shown
     * counts as a change.
     */
    private boolean visible;
    /**
     * True until the first visible change runs onInitData; prepare sets it back to true.
     */
    private boolean firstVisible = true;

    public abstract int getLayoutId();

    public abstract void initViews(View view);

    /**
     * Called by the pages from onAttach: the next visible transition counts as the first one
     * again and runs onInitData.
     */
    public void prepare() {
        firstVisible = true;
    }

    /** Once, on the first visible transition after prepare, before loadData. */
    public void onInitData() {
    }

    /** On each transition to visible, after onVisible. */
    public void loadData() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    /** When the view goes away. */
    public void onReleased() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment resumed while hidden stays invisible until onHiddenChanged shows it.
        setVisible(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        setVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show calls before resume are ignored here, because onResume reads isHidden
        // itself.
        if (isResumed()) {
            setVisible(!hidden);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onReleased();
    }

    private void setVisible(boolean visible) {
        // Example: resuming and then showing again without a pause calls nothing the second time,
        // so loadData does not run twice.
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        if (visible) {
            onVisible();
            // onInitData runs between onVisible and loadData, so first-time setup is ready before
            // loading starts.
            if (firstVisible) {
                firstVisible = false;
                onInitData();
            }
            loadData();
        } else {
            onInvisible();
        }
    }
}
