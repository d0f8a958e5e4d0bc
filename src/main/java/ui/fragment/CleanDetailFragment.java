/*
 * Cleans the files of one sub type picked from ChatCleanViewModel's list. scanRubbish takes both
 * activity-scoped view models, observes the sub type's state through CleanStateObserver and its
 * files through SubTypeFileObserver, then asks CleanViewModel2 to load that sub type. Sizes arrive
 * through onSizeChanged. When cleaning finishes, the fragment opens the result screen, removes
 * itself and posts a reset.
 */
package ui.fragment;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.box.wifihomelib.base.CommonCleanFragment;
import com.box.wifihomelib.entity.CleanFileInfo;
import com.box.wifihomelib.entity.SubTypeLiveData;
import com.box.wifihomelib.view.activity.CommonCleanResultActivity;

import app.wifi.home.clean.observer.CleanStateObserver;
import shared.core.common.feature.scene.AdSceneFactory;
import app.wifi.home.viewmodel.ChatCleanViewModel;
import app.wifi.home.viewmodel.CleanViewModel2;

public class CleanDetailFragment extends CommonCleanFragment {


    public CleanViewModel2 sharedViewModel;
    public ChatCleanViewModel chatViewModel;

    public long resultSize;

    public static CleanDetailFragment newInstance(int subType) {
        CleanDetailFragment fragment = new CleanDetailFragment();
        Bundle args = new Bundle();
        // The arguments are attached first and filled afterwards, which works because the fragment
        // keeps the same Bundle.
        fragment.setArguments(args);
        args.putInt("SUB_TYPE", subType);
        return fragment;
    }

    @Override
    public AdSceneFactory createPresenter() {
        // chatViewModel is assigned only in scanRubbish, so that must run first.
        return chatViewModel.getAdSceneFactory();
    }

    @Override
    public void scanRubbish() {
        Bundle args = getArguments();
        int subType = args.getInt("SUB_TYPE");
        sharedViewModel = new ViewModelProvider(requireActivity()).get(CleanViewModel2.class);
        chatViewModel = new ViewModelProvider(requireActivity()).get(ChatCleanViewModel.class);
        sharedViewModel.subTypeStateData.observe(this, new CleanStateObserver(this));
        sharedViewModel.subTypeFileData.observe(this, new CleanDetailFragment.SubTypeFileObserver());
        // The sub type passed in is read from the arguments and resolved against
        // ChatCleanViewModel's sub type list.
        sharedViewModel.loadSubType(chatViewModel.getSubTypes(), subType);
    }

    @Override
    public void onCleanFinished() {
        CommonCleanResultActivity.launch(getActivity(), resultSize, chatViewModel.getAdScene().getAdSceneDesc());
        // The fragment is removed only while still attached; commitAllowingStateLoss lets the
        // removal go ahead even after the activity has saved its state.
        if (isAdded()) {
            requireActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss();
        }

        sharedViewModel.subTypeResetData.postValue(null);
    }

    public void onSizeChanged(SubTypeLiveData event) {
        // The event's value must be a Long; it is kept for the result screen and shown as the
        // total.
        resultSize = (Long) event.getValue();
        setTotalSize(resultSize);
    }


    public class SubTypeFileObserver implements Observer<CleanFileInfo> {
        @Override
        public void onChanged(CleanFileInfo file) {
            showRubbish(file.filepath(), sharedViewModel.getRubbishSize());
        }
    }
}
