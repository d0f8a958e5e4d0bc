/*
 * Runs a short-video scan inside the shared clean screen. scanRubbish binds to the activity-scoped
 * ShortVideoViewModel, shows each scanned video's path with the current scan state, and tracks the
 * running total size. When cleaning finishes, the last total is passed to the host
 * ShortVideoCleanActivity.
 */
package app.clean.video;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.box.wifihomelib.base.CommonCleanFragment;
import com.box.wifihomelib.entity.VideoInfo;
import com.box.wifihomelib.view.activity.ShortVideoCleanActivity;

import app.viewmodel.ShortVideoViewModel;
import shared.core.common.feature.scene.AdSceneFactory;

public class ShortVideoCleanFragment extends CommonCleanFragment {

    public ShortVideoViewModel viewModel;
    public long cleanedSize;


    /**
     * Only creates the fragment with an empty argument bundle; no animation or scan starts here.
     */
    public static ShortVideoCleanFragment showResultAnimation() {
        Bundle arguments = new Bundle();
        ShortVideoCleanFragment fragment = new ShortVideoCleanFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public AdSceneFactory createPresenter() {
        return AdSceneFactory.INTERACTION_CLEAN_SHORT_VIDEO;
    }

    @Override
    public void scanRubbish() {
        viewModel = new ViewModelProvider(getActivity()).get(ShortVideoViewModel.class);
        viewModel.totalSizeData.observe(this, new LongObserver());
        viewModel.videoInfoData.observe(this, new VideoInfoObserver());
        viewModel.startScan();
    }

    /**
     * The host activity must be a ShortVideoCleanActivity, or this cast throws ClassCastException.
     */
    @Override
    public void onCleanFinished() {
        ((ShortVideoCleanActivity) getActivity()).showResult(cleanedSize);
    }

    public class LongObserver implements Observer<Long> {
        @Override
        public void onChanged(Long aLong) {
            cleanedSize = aLong;
            setTotalSize(aLong);
        }

    }

    public class VideoInfoObserver implements Observer<VideoInfo> {
        @Override
        public void onChanged(VideoInfo videoInfo) {
            showRubbish(videoInfo.path, viewModel.scanState);
        }
    }

}
