/*
 * Relays each value of a sub-type LiveData to the fragment's onSizeChanged. The observer holds no
 * state of its own beyond that fragment.
 */
package app.wifi.home.clean.observer;

import androidx.lifecycle.Observer;

import com.box.wifihomelib.entity.SubTypeLiveData;

import ui.fragment.CleanDetailFragment;

/**
 * Hands the end of a chat category delete (sub type, bytes) to its clean screen.
 */
public final class CleanStateObserver implements Observer<SubTypeLiveData> {
    public final CleanDetailFragment fragment;

    public CleanStateObserver(CleanDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(SubTypeLiveData state) {
        // The state is passed on as received, so a null value also reaches onSizeChanged.
        fragment.onSizeChanged(state);
    }
}
