/*
 * Runs the deep clean screen: a memory usage header with a wave, a list of scan results and a
 * detail pane for one category. The activity-scoped CleanViewModel is observed and its scan
 * started only after storage write permission is granted on resume, and only once. If permission
 * is refused, a host MainActivity switches tabs. Scan progress inserts list rows, detailType opens
 * a detail fragment in fl_deep_clean_detail, detailClosed removes it and refreshes memory, and
 * itemUpdate refreshes one row. RubbishEvent messages trigger view model refreshes, and scrolling
 * fades the function bar.
 */
package com.box.wifihomelib.view.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.box.wifihomelib.MainActivity;
import com.box.wifihomelib.R;
import com.box.wifihomelib.adapter.DeepCleanAdapter;
import com.box.wifihomelib.view.fragment.deepclean.ApkFileDetailFragment;
import com.box.wifihomelib.view.fragment.deepclean.DeepFuncView;
import com.box.wifihomelib.view.fragment.deepclean.LargeFileDetailFragment;
import com.box.wifihomelib.view.fragment.deepclean.RepeatFileDetailFragment;
import com.box.wifihomelib.view.fragment.deepclean.ResidueDetailFragment;
import com.box.wifihomelib.view.widget.WaveView;

import app.lib.core.base.BaseFragment;
import com.box.common.helper.MemoryInfo;
import app.model.FlagHolder;
import app.util.BusRegistry;
import app.util.DensityUtils;
import app.util.FileSizeFormatter;
import app.util.RubbishEvent;
import app.viewmodel.CleanCheckViewModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class DeepCleanFragment extends BaseFragment {

    public CleanCheckViewModel viewModel;
    /**
     * Guards observeViewModel so that observers are registered and the scan started only once,
     * even though onResume asks for permission every time.
     */
    public boolean viewModelObserved;
    @BindView(4296)
    public RecyclerView mRecyclerView;
    @BindView(3288)
    public ImageView im_close;
    @BindView(4188)
    public LottieAnimationView mLottieLoading;

    @BindView(4722)
    public TextView mTvMemAvailable;
    @BindView(4723)
    public TextView mTvMemDesc;
    @BindView(4724)
    public TextView mTvMemPercent;
    @BindView(4834)
    public WaveView mWaveView;

    @BindView(3183)
    public DeepFuncView mDeepFuncView;
    @BindView(4816)
    public View mTopBgView;
    @BindView(4416)
    public View mHeaderView;



    public DeepCleanAdapter adapter;

    public AnimatorSet waveAnimator;
    /**
     * Stays true until the end of the first onResume, so the adapter refresh is skipped on that
     * first resume.
     */
    public boolean firstResume = true;



    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        adapter = new DeepCleanAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new ScrollFadeListener());

        mDeepFuncView.getViewTreeObserver().addOnGlobalLayoutListener(new FuncViewLayoutListener());

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_deep_clean;
    }

    public void observeViewModel() {

        if (!viewModelObserved) {
            viewModelObserved = true;
            // Scoped to the activity, so the instance outlives this fragment's view and is shared
            // with anything else asking the same activity.
            this.viewModel = new ViewModelProvider(getActivity()).get(CleanCheckViewModel.class);
            viewModel.scanProgress.observe(this, new ScanProgressObserver());
            viewModel.detailType.observe(this, new DetailTypeObserver());
            viewModel.itemUpdate.observe(this, new AdapterUpdateObserver());
            viewModel.detailClosed.observe(this, new DetailResetObserver());
            viewModel.startScan();
        }
    }


    public void updateMemoryInfo() {
        // Takes a fresh usage snapshot on each call; both the header and the wave follow its used
        // ratio.
        MemoryInfo.Usage memoryInfo = MemoryInfo.getUsage();
        mTvMemAvailable.setText(getString(R.string.disk_mem_available, FileSizeFormatter.format(memoryInfo.availableBytes)));
        float percent = memoryInfo.usedRatio();
        mTvMemPercent.setText(getString(R.string.disk_mem_percent, (int) (percent * 100)));
        // Bands by used ratio: below 0.4, below 0.8, otherwise high. For example, 0.5 shows 50
        // percent with the middle background and the second description.
        if (percent < 0.4F) {
            mTopBgView.setBackgroundResource(R.drawable.bg_home_wifi_main_top);
            mTvMemDesc.setText(R.string.disk_mem_desc_1);
            mTvMemPercent.setTextColor(Color.WHITE);
        } else if (percent < 0.8F) {
            mTopBgView.setBackgroundResource(R.drawable.bg_deep_clean_head_s);
            mTvMemDesc.setText(R.string.disk_mem_desc_2);
            mTvMemPercent.setTextColor(Color.WHITE);
        } else {
            mTopBgView.setBackgroundResource(R.drawable.bg_deep_clean_head_b);
            mTvMemDesc.setText(R.string.disk_mem_desc_3);
            // Only the high band changes the percent text from white to an opaque dark red.
            mTvMemPercent.setTextColor(0xFF6D0000);
        }


        // Only the first call builds the animation; later calls from onResume and
        // DetailResetObserver set the new level directly.
        animateWaterLevel(percent);

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with BusRegistry.unregister in onDestroy, so the subscription spans the
        // fragment's whole lifecycle.
        BusRegistry.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
        BusRegistry.unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes rows on returning to this fragment; on the first resume firstResume is still
        // true and the call does nothing.
        refreshAdapterWhenVisible();
        updateMemoryInfo();
        // The permission request repeats on every resume, and its subscription is handed to
        // addDisposable.
        addDisposable(new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new PermissionConsumer()));
        // Cleared only after the steps above, so they still see the first-resume state.
        firstResume = false;
    }


    private void refreshAdapterWhenVisible() {
        // adapter is null before onViewCreated, and isResumed limits the refresh to a resumed
        // fragment.
        if (adapter != null && !firstResume && isResumed()) {
            adapter.refreshItems();
        }
    }


    @Subscribe
    public void updateRubbish(RubbishEvent event) {
        // Type 0x100 reloads everything and 0x101 only the detail; other types are ignored. Both
        // branches need viewModel, which is set only once observeViewModel has run.
        if (event.getType() == 0x100) {
            viewModel.refreshAll();
        } else if (event.getType() == 0x101) {
            viewModel.refreshDetail();
        }
    }

    // Starts the wave once; later calls only move the water level
    private void animateWaterLevel(float targetRatio) {
        // waveAnimator also serves as the started flag, and it stays non-null after onDestroy
        // cancels it.
        if (waveAnimator != null) {
            mWaveView.setWaterLevelRatio(targetRatio);
            return;
        }

        List<Animator> animators = new ArrayList<>();
        // waveShiftRatio runs from 0 to 1 each second without end, which scrolls the wave.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setDuration(1000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        animators.add(objectAnimator);
        // The level rises from empty to the target over 2 s, slowing near the end; a ratio of 0.5
        // ends at half height.
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(mWaveView, "waterLevelRatio", 0f, targetRatio);
        waterLevelAnim.setDuration(2000);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        animators.add(waterLevelAnim);
        waveAnimator = new AnimatorSet();
        waveAnimator.playTogether(animators);
        mWaveView.setShowWave(true);
        waveAnimator.start();
    }

    public void showDetailFragment(int type) {
        // A FlagHolder carrying false goes out on the EventBus before any detail opens, even for
        // an unknown type.
        EventBus.getDefault().post(new FlagHolder(false));
        String tag = null;
        BaseFragment fragment = null;
        // Type 5 opens RepeatFileDetailFragment, 1 LargeFileDetailFragment, 4
        // ResidueDetailFragment and 3 ApkFileDetailFragment. Any other value leaves fragment null
        // and nothing opens.
        if (type == 5) {
            fragment = new RepeatFileDetailFragment();
            tag = "show_deep_clean_repeat_file";
        } else if (type == 1) {
            fragment = new LargeFileDetailFragment();
            tag = "show_deep_clean_huge_file";
        } else if (type == 4) {
            fragment = ResidueDetailFragment.newInstance();
            tag = "show_deep_clean_trash_file";
        } else if (type == 3) {
            tag = "show_deep_clean_useless_apk";
            fragment = ApkFileDetailFragment.newInstance();
        }

        if (fragment != null) {

            // replace swaps out any detail already in the container. commitAllowingStateLoss lets
            // the commit run even after state is saved, but the change may then be lost on
            // restore.
            getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out).replace(R.id.fl_deep_clean_detail, fragment).commitAllowingStateLoss();

        }
        TextUtils.isEmpty(tag);
    }


    public class DetailResetObserver implements Observer<Object> {

        @Override
        public void onChanged(Object o) {
            FragmentManager manager = requireActivity().getSupportFragmentManager();
            // The detail is looked up by container id, so whichever category is open is the one
            // removed.
            Fragment fragment = manager.findFragmentById(R.id.fl_deep_clean_detail);
            if (fragment != null && fragment.isAdded()) {
                manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            // The header refreshes each time detailClosed fires, whether or not a detail was
            // found.
            updateMemoryInfo();
        }
    }


    public class DetailTypeObserver implements Observer<Integer> {
        @Override
        public void onChanged(Integer integer) {
            showDetailFragment(integer);
        }
    }

    public class AdapterUpdateObserver implements Observer<Integer> {
        @Override
        public void onChanged(Integer integer) {
            adapter.updateItem(integer);
        }
    }

    public class ScanProgressObserver implements Observer<Integer> {
        @Override
        public void onChanged(Integer position) {
            // Any progress value, negative ones included, ends and hides the loading animation.
            mLottieLoading.cancelAnimation();
            mLottieLoading.setVisibility(View.GONE);
            // Non-negative values are positions of new rows. An insert at 0 scrolls to the top so
            // the new first row is visible.
            if (position >= 0) {
                adapter.notifyItemInserted(position);
                if (position == 0) {
                    mRecyclerView.scrollToPosition(0);
                }
            }
        }
    }

    public class PermissionConsumer implements Consumer<Boolean> {
        @Override
        public void accept(Boolean granted) throws Exception {
            // On grant, observeViewModel runs, and it ignores repeat calls on later resumes.
            if (granted) {
                observeViewModel();
            } else {
                // On refusal with a MainActivity host it moves to tab 1; in any other activity
                // nothing happens.
                if (requireActivity() instanceof MainActivity) {
                    ((MainActivity) requireActivity()).switchTab(1);
                }

            }
        }
    }


    // Fades the function bar out over the first 50dp of scrolling
    public class ScrollFadeListener extends RecyclerView.OnScrollListener {

        /**
         * Holds the list's current vertical offset in pixels, recomputed on every scroll event.
         */
        public int scrollOffset = 0;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollOffset = recyclerView.computeVerticalScrollOffset();
            if (scrollOffset < DensityUtils.dp2px(50.0F)) {
                mDeepFuncView.setVisibility(View.VISIBLE);
                // Alpha falls linearly from 1 at the top to 0 at 50dp. If dp2px(50) gave 150 and
                // the offset were 60, alpha would be 90/150 = 0.6.
                mDeepFuncView.setAlpha((DensityUtils.dp2px(50.0F) - scrollOffset) / (float) DensityUtils.dp2px(50.0F));
            } else {
                mDeepFuncView.setAlpha(0.0f);
                // Past 50dp the bar is made GONE, so it takes neither space nor touches.
                mDeepFuncView.setVisibility(View.GONE);
            }

        }
    }

    public class FuncViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            mDeepFuncView.getY();
            // Removing itself after the first layout pass makes the listener run only once.
            mDeepFuncView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }


}
