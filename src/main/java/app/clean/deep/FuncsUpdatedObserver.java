/*
 * LiveData observer that hands each emitted value to DeepFuncView.updateMusicSize; the value must
 * be a List, since it is cast first.
 */
package app.clean.deep;

import androidx.lifecycle.Observer;

import com.box.wifihomelib.view.fragment.deepclean.DeepFuncView;

import java.util.List;

public final class FuncsUpdatedObserver implements Observer {
    public final DeepFuncView view;

    public FuncsUpdatedObserver(DeepFuncView view) {
        this.view = view;
    }

    @Override
    public final void onChanged(Object obj) {
        this.view.updateMusicSize((List) obj);
    }
}
