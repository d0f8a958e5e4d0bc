/*
 * LiveData observer that hands each emitted value to DeepFuncView.updatePictureSize; the value
 * must be a List, since it is cast first.
 */
package app.clean.deep;

import androidx.lifecycle.Observer;

import com.box.wifihomelib.view.fragment.deepclean.DeepFuncView;

import java.util.List;

public final class FuncsSelectedObserver implements Observer {
    public final DeepFuncView view;

    public FuncsSelectedObserver(DeepFuncView view) {
        this.view = view;
    }

    @Override
    public final void onChanged(Object obj) {
        this.view.updatePictureSize((List) obj);
    }
}
