/*
 * Scans and cleans files of a given list of categories. scanRubbish reads the categories from the
 * arguments, takes the activity-scoped CleanViewModel2, observes its total-size and per-file
 * LiveData, then starts the scan. The observers feed the base class through setTotalSize and
 * showRubbish. When cleaning ends, the last total size goes to the result screen and null is
 * posted to the view model's reset data.
 */
package ui.fragment;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.box.wifihomelib.base.CommonCleanFragment;
import com.box.wifihomelib.entity.CleanFileInfo;
import com.box.wifihomelib.view.activity.CommonCleanResultActivity;

import shared.core.common.feature.scene.AdSceneFactory;
import app.wifi.home.viewmodel.CleanViewModel2;

import java.util.ArrayList;

public class CategoryCleanFragment extends CommonCleanFragment {


    public CleanViewModel2 sharedViewModel;


    /**
     * Last total received by ScanTimeObserver; onCleanFinished passes it to the result screen.
     */
    public long resultSize;

    public static CategoryCleanFragment newInstance(ArrayList<Integer> categories) {
        CategoryCleanFragment fragment = new CategoryCleanFragment();
        Bundle args = new Bundle();
        // The arguments are attached before the list is added. This still works because the
        // fragment keeps the same Bundle object.
        fragment.setArguments(args);
        args.putIntegerArrayList("CATEGORY_TYPES", categories);
        return fragment;
    }


    @Override
    public AdSceneFactory createPresenter() {
        // Reads sharedViewModel, which only scanRubbish assigns, so scanRubbish must run before
        // this.
        return sharedViewModel.getAdSceneFactory();
    }

    @Override
    public void scanRubbish() {
        Bundle args = getArguments();
        ArrayList<Integer> categories =
                args.getIntegerArrayList("CATEGORY_TYPES");
        // Scoped to the activity, so the instance is the one any other fragment of that activity
        // gets.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(CleanViewModel2.class);
        sharedViewModel.scanTimeData.observe(this, new ScanTimeObserver());
        sharedViewModel.categoryFileData.observe(this, new CategoryFileObserver());
        sharedViewModel.scanCategories(categories);
    }

    @Override
    public void onCleanFinished() {
        CommonCleanResultActivity.launch(getActivity(), resultSize, sharedViewModel.getAdScene().getAdSceneDesc());
        // postValue sets the null on the main thread later, not during this call.
        sharedViewModel.categoryResetData.postValue(null);
    }


    /**
     * The received Long, named beginTime, is kept as resultSize and shown as the total.
     */
    public class ScanTimeObserver implements Observer<Long> {
        @Override
        public void onChanged(Long beginTime) {
            resultSize=beginTime;
            setTotalSize(beginTime);
        }
    }

    public class CategoryFileObserver implements Observer<CleanFileInfo> {
        @Override
        public void onChanged(CleanFileInfo file) {
            showRubbish(file.filepath(), sharedViewModel.getRubbishSize());
        }
    }
}
