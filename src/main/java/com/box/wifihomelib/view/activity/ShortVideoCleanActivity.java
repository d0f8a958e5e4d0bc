/*
 * Hosts the short-video clean flow in one container. Creation starts loading the data and shows
 * the list, showCleanFragment swaps in the animation, and showResult hands the cleaned size to the
 * shared result page. The view model is scoped to this activity, so every fragment placed in
 * fl_content that asks for it gets the same loaded data.
 */
package com.box.wifihomelib.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.box.wifihomelib.R;
import com.box.wifihomelib.base.BaseActivity;
import com.box.wifihomelib.view.fragment.shortvideo.ShortVideoListFragment;
import com.box.wifihomelib.view.widget.CommonHeaderView;

import app.clean.video.ShortVideoCleanFragment;
import app.viewmodel.ShortVideoViewModel;
import shared.core.common.feature.scene.AdSceneFactory;

/**
 * Short-video clean: the grouped list of the short-video apps' videos, then the clean animation,
 * then the result page.
 */
public class ShortVideoCleanActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ShortVideoCleanActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_short_video_clean;
    }

    @Override
    public void initView2(@Nullable Bundle savedInstanceState) {
        super.initView2(savedInstanceState);
        CommonHeaderView headerView = findViewById(R.id.tool_bar);
        headerView.setOnIconClickListener(new CommonHeaderView.HeaderIconListener() {
            @Override
            public void onIconClick(View view) {
                finish();
            }
        });
        // Loading starts before the list fragment is added, so the data may already be on its way
        // when the list subscribes.
        new ViewModelProvider(this).get(ShortVideoViewModel.class).loadData();
        // Runs on every creation, including after recreation, so the list replaces any restored
        // fragment; allowing state loss avoids an exception if state was already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, ShortVideoListFragment.newInstance()).commitAllowingStateLoss();
    }

    /**
     * Replaces the list in the same container and adds nothing to the back stack, so back does not
     * return to the list.
     */
    public void showCleanFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, ShortVideoCleanFragment.showResultAnimation()).commitAllowingStateLoss();
    }

    /**
     * size is passed through unchanged; the ad scene's description tells the result page which
     * clean it follows.
     */
    public void showResult(long size) {
        CommonCleanResultActivity.launch(this, size, AdSceneFactory.INTERACTION_CLEAN_SHORT_VIDEO.getAdSceneDesc());
    }
}
