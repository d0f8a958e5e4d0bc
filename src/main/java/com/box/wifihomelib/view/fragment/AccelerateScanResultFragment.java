/*
 * Lists the running apps from the shared CleanViewModel. On the button, it slides the visible rows
 * out one after another and then calls accelerate with the current list. appList is observed
 * through AccelerateScanObserver, and onScanResult replaces the list and, in auto mode, schedules
 * a click. A tag on the button makes the slide-out and acceleration run at most once, and
 * onDestroyView cancels both pending parts.
 */
package com.box.wifihomelib.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.AppBean;

import app.clean.detail.AppListAdapter;
import app.lib.core.base.BaseFragment;
import app.lib.core.viewmodel.CleanViewModel;
import ui.fragment.AccelerateScanObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The running apps before acceleration (as CoolingScanResultFragment before cooling): the button,
 * or in auto mode the button itself after a moment, slides the rows out and then ends the apps'
 * background processes, which posts scanResult.
 */
public class AccelerateScanResultFragment extends BaseFragment {

    public CleanViewModel viewModel;
    public TextView mBtnAccelerate;
    public RecyclerView mRecyclerView;
    /**
     * Replaced wholesale by each scan result; this is the list handed to accelerate.
     */
    public List<AppBean> apps = new ArrayList<>();
    public AppListAdapter adapter;
    public LinearLayoutManager layoutManager;
    public boolean autoStart;
    /**
     * A field rather than a fresh lambda, so removeCallbacks can match the exact runnable that was
     * posted.
     */
    public Runnable autoClickTask = () -> onClick(mBtnAccelerate);
    /**
     * Kept so that onDestroyView can cancel an animation that is still running.
     */
    public AnimatorSet slideOut;

    public static AccelerateScanResultFragment newInstance(boolean autoStart) {
        AccelerateScanResultFragment fragment = new AccelerateScanResultFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("args_auto_start", autoStart);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        // Reuses the cooling scan layout; the button id is btn_cooling and its text is swapped
        // below.
        return R.layout.fragment_cooling_scan_result;
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        // getArguments is non-null only when the fragment comes from newInstance.
        autoStart = getArguments().getBoolean("args_auto_start", false);
        mBtnAccelerate = contentView.findViewById(R.id.btn_cooling);
        mBtnAccelerate.setText(R.string.acc_scan_btn);
        mBtnAccelerate.setOnClickListener(this::onClick);
        mRecyclerView = contentView.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new AppListAdapter(getContext(), R.layout.item_installed_app, apps, false);
        mRecyclerView.setAdapter(adapter);
        // Scoped to the activity, so the scan result and accelerate share state with the other
        // fragments of that activity.
        viewModel = ViewModelProviders.of(requireActivity()).get(CleanViewModel.class);
        viewModel.appList.observe(this, new AccelerateScanObserver(this));
    }

    /**
     * Each call swaps in the new list and redraws all rows.
     */
    public void onScanResult(List<AppBean> list) {
        apps = list;
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        if (autoStart) {
            // In auto mode every result posts one more click after 2.4 s; the tag check in onClick
            // makes all but the first do nothing.
            mBtnAccelerate.postDelayed(autoClickTask, 2400);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops an auto click that was posted but has not run yet, and ends a running slide-out
        // without its listener, so closing the page does not accelerate.
        if (mBtnAccelerate != null) {
            mBtnAccelerate.removeCallbacks(autoClickTask);
        }
        if (slideOut != null) {
            slideOut.removeAllListeners();
            slideOut.cancel();
        }
    }

    public void onClick(View view) {
        // The tag is the once-only guard: it is set on the first call and never cleared here, so
        // later taps and auto clicks return at once.
        if (view.getTag() != null) {
            return;
        }
        view.setTag(1);
        List<Animator> animators = new ArrayList<>();
        // Only the rows currently laid out are animated; rows scrolled off screen are not moved.
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            // Slides each row left by the list's full width, to just past the left edge.
            ObjectAnimator animator = ObjectAnimator.ofFloat(layoutManager.getChildAt(i), View.TRANSLATION_X, 0, -layoutManager.getWidth());
            animator.setDuration(250);
            // Rows start 50 ms apart and each runs 250 ms, so with 6 rows the last one starts at
            // 250 ms and the set ends at 500 ms.
            animator.setStartDelay(50L * i);
            animators.add(animator);
        }
        AnimatorSet set = new AnimatorSet();
        slideOut = set;
        set.playTogether(animators);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs only if the animation reaches its end with this listener still attached;
                // onDestroyView removes the listener before cancelling.
                viewModel.accelerate(apps);
            }
        });
        set.start();
    }
}
