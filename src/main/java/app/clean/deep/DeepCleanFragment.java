/*
 * Runs a deep-clean scan inside the shared clean screen. scanRubbish reads the scan type from the
 * arguments, binds to the activity-scoped CleanCheckViewModel, observes its total-size and
 * scanned-path streams, then starts the scan. The latest total is kept in cleanedSize and handed
 * to the result activity when cleaning finishes.
 */
package app.clean.deep;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.box.wifihomelib.base.CommonCleanFragment;
import com.box.wifihomelib.view.activity.CommonCleanResultActivity;

import app.viewmodel.CleanCheckViewModel;
import shared.core.common.feature.scene.AdSceneFactory;

public class DeepCleanFragment extends CommonCleanFragment {

    public long cleanedSize;
    public CleanCheckViewModel viewModel;

    /**
     * Stores the type under "args_type" so scanRubbish can read it back; without arguments the
     * scan falls back to type 1.
     */
    public static DeepCleanFragment newInstance(int type) {
        DeepCleanFragment cleanFragment = new DeepCleanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("args_type", type);
        cleanFragment.setArguments(bundle);
        return cleanFragment;
    }

    @Override
    public AdSceneFactory createPresenter() {
        return AdSceneFactory.INTERACTION_DEEP_CLEAN;
    }

    @Override
    public void scanRubbish() {
        int type = 1;
        if (getArguments() != null) {
            type = getArguments().getInt("args_type");
        }
        // Scoped to the activity, so fragments of the same activity get the same view model
        // instance.
        viewModel = new ViewModelProvider(requireActivity()).get(CleanCheckViewModel.class);
        viewModel.totalSizeData.observe(this, new LongObserver());
        viewModel.scanPathData.observe(this, new StringObserver());
        viewModel.startScan(type);
    }

    @Override
    public void onCleanFinished() {
        CommonCleanResultActivity.launch(getActivity(), cleanedSize, AdSceneFactory.NATIVE_DEEP_CLEAN_RESULT.getAdSceneDesc());
        viewModel.cleanResultData.postValue(null);
    }


    public class LongObserver implements Observer<Long> {
        @Override
        public void onChanged(Long aLong) {
            // Keeps the latest total so onCleanFinished reports the same figure that was last
            // shown.
            cleanedSize = aLong;
            setTotalSize(aLong);
        }
    }

    public class StringObserver implements Observer<String> {

        @Override
        public void onChanged(String path) {
            showRubbish(path, viewModel.getScanState());
        }
    }

}
