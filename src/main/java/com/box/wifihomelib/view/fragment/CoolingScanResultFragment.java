/*
 * Shows the apps found by a cooling scan and animates them off screen when cooling starts.
 * onViewCreated reads the auto-cooling flag, shares the activity-scoped CleanViewModel, observes
 * its app list and connects the RecyclerView to an AppListAdapter over the apps field. updateApps
 * swaps in a new list and, in auto mode, posts PulseTask, whose pulse ends by calling onClick
 * itself. onClick slides each visible row to the left in a staggered set. When that set ends,
 * ScanClearListener empties the list and posts 0 to coolingState. onDestroy stops a pending pulse
 * and posts a ScanResult on the EventBus.
 */
package com.box.wifihomelib.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.AppBean;

import app.clean.detail.AppListAdapter;
import app.lib.core.base.BaseFragment;
import com.box.common.helper.observer.ScanResultObserver;
import app.model.ScanResult;
import app.lib.core.viewmodel.CleanViewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CoolingScanResultFragment extends BaseFragment {


    public CleanViewModel viewModel;

    @BindView(3122)
    public TextView mBtnCooling;

    @BindView(4296)
    public RecyclerView mRecyclerView;

    public List<AppBean> apps = new ArrayList<>();
    public AppListAdapter adapter;
    public Runnable pulseTask = new PulseTask();
    public LinearLayoutManager layoutManager;

    public AnimatorSet pulseAnimator;
    public boolean autoCooling;


    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        // getArguments() must be non-null here. Without the key the fragment waits for a manual
        // tap.
        autoCooling = getArguments().getBoolean("args_auto_cooling", false);
        this.viewModel = ViewModelProviders.of(requireActivity()).get(CleanViewModel.class);
        // The fragment is the lifecycle owner, so updates stop once it is destroyed; the observer
        // is given the fragment itself.
        viewModel.appList.observe(this, new ScanResultObserver(this));
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts over the empty initial list; updateApps later passes replacement
        // lists through setData.
        adapter = new AppListAdapter(getContext(), R.layout.item_installed_app, apps, false);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cooling_scan_result;
    }


    @OnClick(3122)
    public void onClick(View view) {
        // The tag marks that the slide-out has already been started
        if (view.getTag() == null) {
            // Any non-null tag works here: later clicks, including the one from PulseEndListener,
            // then do nothing, so the rows are never animated twice.
            view.setTag(1);
            AnimatorSet set = new AnimatorSet();
            List<Animator> animatorList = new ArrayList<>();
            long startDelay = 0;
            // The loop runs from 0 to apps.size() inclusive; getChildAt yields null where no row
            // is attached, and the null check skips those indices.
            for (int i = 0; i <= apps.size(); ++i) {
                View child = layoutManager.getChildAt(i);
                if (child != null) {
                    // Each row moves from its place to minus the layout manager's width, which
                    // puts it fully past the left edge.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(child, View.TRANSLATION_X, 0, -layoutManager.getWidth());
                    animator.setDuration(250);
                    animator.setStartDelay(startDelay);
                    // Delays grow by 50 ms per animated row, so with three rows they start at 0,
                    // 50 and 100 ms and the set ends after 350 ms.
                    startDelay += 50;
                    animatorList.add(animator);
                }
            }
            set.playTogether(animatorList);
            // The list is cleared only after every row has left the screen.
            set.addListener(new ScanClearListener());
            set.start();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBtnCooling != null) {
            // Removes a PulseTask still waiting in the button's queue so it does not run after
            // destruction.
            mBtnCooling.removeCallbacks(pulseTask);
        }
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator.removeAllListeners();
        }
        // Posted on every destroy, whether or not cooling finished.
        EventBus.getDefault().post(new ScanResult());
    }


    /**
     * Keeps the caller's list object itself, so ScanClearListener later clears that same list.
     */
    public void updateApps(List<AppBean> apps) {
        this.apps = apps;
        adapter.setData(apps);
        if (autoCooling) {
            // Posting defers the pulse to the button's queue; each call in auto mode posts another
            // pulse.
            mBtnCooling.post(pulseTask);
        }

    }

    public class ScanClearListener extends AnimatorListenerAdapter {

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // The rows were already translated away; clearing the list and notifying the adapter
            // leaves the RecyclerView empty.
            apps.clear();
            adapter.notifyDataSetChanged();

            // postValue queues the 0 for coolingState observers rather than setting it
            // synchronously.
            viewModel.coolingState.postValue(0);
        }
    }

    public class PulseTask implements Runnable {

        @Override
        public void run() {
            // Kept in the field so onDestroy can cancel the running pulse.
            pulseAnimator = new AnimatorSet();
            // The button shrinks to 70% and returns to full size on both axes at once.
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(mBtnCooling, "scaleX", 1.0F, 0.7F, 1.0F);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(mBtnCooling, "scaleY", 1.0F, 0.7F, 1.0F);
            pulseAnimator.addListener(new PulseEndListener());
            pulseAnimator.playTogether(animatorX, animatorY);
            // The pulse waits 2 s and then runs 400 ms, so auto cooling begins about 2.4 s after
            // the task runs.
            pulseAnimator.setStartDelay(2000);
            pulseAnimator.setDuration(400);
            pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            pulseAnimator.start();
        }

        // After the pulse the button clicks itself to start cooling automatically
        public class PulseEndListener extends AnimatorListenerAdapter {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The binding may have released mBtnCooling before the animation ends; the check
                // avoids clicking a cleared field.
                if (mBtnCooling != null) {
                    onClick(mBtnCooling);
                }
            }
        }
    }
}
