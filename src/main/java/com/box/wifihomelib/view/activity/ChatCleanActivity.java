/*
 * Shows a scan-and-clean screen for the clean type passed in the intent: a looping Lottie
 * animation plays while CleanViewModel2 scans, and a TextView shows the formatted scan size.
 * initView2 wires each of the view model's LiveData streams to one handler here. Those handlers
 * either refresh the ChatCleanAdapter list or swap the category-list and detail fragments into
 * their containers. After a short delay the animation is hidden; if the size text reads "0B", the
 * list is refreshed and, in auto mode, the screen jumps on to the clean flow and closes. The size
 * of type 2 is also stored in CleanActivity.lastCleanSize for the next screen.
 */
package com.box.wifihomelib.view.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.adapter.ChatCleanAdapter;
import com.box.wifihomelib.base.BaseActivity;
import com.box.wifihomelib.view.fragment.ChatCleanDetailFragment;
import com.box.wifihomelib.view.widget.CommonHeaderView;
import com.zenreren.adsdk.utils.JkLogUtils;

import com.airbnb.lottie.LottieAnimationView;
import android.animation.AnimatorListenerAdapter;
import app.stat.StatCollector;
import app.util.FileSizeFormatter;
import app.util.StatusBarHelper;
import app.ui.nav.JumpHelper;
import app.wifi.home.viewmodel.CleanViewModel2;
import ui.fragment.CategoryCleanFragment;

import java.util.ArrayList;

public class ChatCleanActivity extends BaseActivity {

    @BindView(R.id.rcv_cleaner)
    public RecyclerView      mCleanerRcv;
    @BindView(R.id.tool_bar)
    public CommonHeaderView  mHeaderView;
    @BindView(R.id.tv_scan_result)
    public TextView          mScanResultTv;
    @BindView(R.id.lottie_animation)
    public LottieAnimationView        mLottieAnimationView;
    public CleanViewModel2 viewModel;
    /**
     * Set by showDetail and checked by closeDetailFragment, so a back press closes the most
     * recently shown detail fragment first.
     */
    public ChatCleanDetailFragment detailFragment;
    public ChatCleanAdapter adapter;
    /**
     * Read from the CLEAN_TYPE extra, default 0; values 1 and 2 choose the analytics event in
     * reportRubbishShow, and any other value reports nothing.
     */
    public int  cleanType;
    public boolean autoClean;
    /**
     * Turns true on the loading animation's first repeat; the listener then detaches, so later
     * repeats leave it unchanged.
     */
    public boolean animationRepeated = false;
    public boolean scanFinished = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_clean;
    }

    /**
     * Same as launchAuto with auto set to false.
     */
    public static void launch(Activity activity, int cleanType) {
        launchAuto(activity, cleanType, false);
    }

    /**
     * Extras are keyed "CLEAN_TYPE" and "isAuot"; initView2 reads the same keys, so renaming one
     * side breaks the hand-off.
     */
    public static void launchAuto(Activity activity, int cleanType, boolean auto) {
        Intent intent = new Intent(activity, ChatCleanActivity.class);
        intent.putExtra("CLEAN_TYPE", cleanType);
        intent.putExtra("isAuot", auto);
        activity.startActivity(intent);
    }

    /**
     * Judges emptiness from the on-screen text rather than a number: true only when the text is
     * exactly "0B", and false when the view is unbound.
     */
    public boolean isNothingToClean() {
        if (mScanResultTv != null) {
            return "0B".equals(mScanResultTv.getText().toString());
        }
        return false;
    }

    @Override
    public void initView2(@Nullable Bundle savedInstanceState) {
        super.initView2(savedInstanceState);
        cleanType = getIntent().getIntExtra("CLEAN_TYPE", 0);
        autoClean = getIntent().getBooleanExtra("isAuot", false);
        // A repeat count of -1 makes Lottie loop without end; only the delayed task below or
        // onDestroy stops it.
        mLottieAnimationView.setRepeatCount(-1);
        mLottieAnimationView.addAnimatorListener(new RepeatAnimationListener());
        mLottieAnimationView.playAnimation();
        StatusBarHelper.fitStatusBar(this, mHeaderView);
        mHeaderView.setOnIconClickListener(new BackIconClickListener());
        // Scoped to this activity, so the view model and its scan state survive configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(CleanViewModel2.class);
        viewModel.setCleanType(cleanType);
        viewModel.scanSizeLiveData.observe(this, new ScanSizeObserver());
        // Each stream is logged and then forwarded to a handler method; observers tied to this
        // activity receive values only while it is at least started.
        viewModel.cleanStateLiveData.observe(this, o -> {JkLogUtils.e("LJQ", "f13482:" + o);onCleanStateChanged(o);});
        viewModel.sizeChangedLiveData.observe(this, aLong -> {JkLogUtils.e("LJQ", "f13483:" + aLong);onSizeChanged(aLong);});
        viewModel.refreshLiveData.observe(this, o ->{JkLogUtils.e("LJQ", "f13491:" + o);refreshAdapter(o);});
        viewModel.removeCleanLiveData.observe(this, o ->{JkLogUtils.e("LJQ", "f13485:" + o);removeCleanFragment(o);});
        viewModel.cleanListLiveData.observe(this, integers ->{JkLogUtils.e("LJQ", "f13488:" + integers);showCleanList(integers);});
        viewModel.detailLiveData.observe(this, integer ->{JkLogUtils.e("LJQ", "f13490:" + integer);showDetail(integer);});
        viewModel.hideDetailLiveData.observe(this, o ->{JkLogUtils.e("LJQ", "f13492:" + o);hideDetail(o);});
        // setupViews creates adapter, which the handlers above dereference when values arrive.
        setupViews();
        startScan();
        reportRubbishShow();
        if (mScanResultTv != null) {
            // Sizes are computed synchronously so the type 2 size is known before the delay is
            // chosen: for example, 4096 bytes gives 1000 ms and 0 gives 1500 ms.
            viewModel.calculateSizes();
            final long delaySize = viewModel.getTypeSize(2);
            int delayMills = delaySize > 0 ? 1000 : 1500;
            // Published for CleanActivity, which skips its clean animation and goes straight to
            // the ad step when this is 0.
            CleanActivity.lastCleanSize = delaySize;
            mScanResultTv.postDelayed(() -> {
                mLottieAnimationView.cancelAnimation();
                mLottieAnimationView.setVisibility(View.GONE);
                if (isNothingToClean()) {//无需清理
                    viewModel.scanCompleted=true;
                    // Posting the stored size makes ScanSizeObserver rewrite the size text; the
                    // adapter's cacheSelected flag is then set and every row is redrawn.
                    viewModel.scanSizeLiveData.postValue(delaySize);
                    adapter.cacheSelected = true;
                    adapter.notifyDataSetChanged();
                    if (autoClean) {
                        // Runs 200 ms later on the view's queue; the jump uses the "clearafter"
                        // source, and this screen then finishes.
                        mScanResultTv.postDelayed(()->{JumpHelper.jumpClean(this, "clearafter");finish();}, 200);
                    }
                }
            }, delayMills);
        }
    }

    private void setupViews() {
        mHeaderView.setTitle(viewModel.getTitle());
        // Shows a zero size at once, so the text is set before the first scan value arrives.
        updateScanSize(0L);
        mCleanerRcv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatCleanAdapter(this);
        mCleanerRcv.setAdapter(adapter);
    }

    private void startScan() {
        viewModel.scan();
    }

    /**
     * Only clean types 1 and 2 map to an event; any other type leaves event null and nothing is
     * reported.
     */
    private void reportRubbishShow() {
        String event = null;
        switch (cleanType) {
            case 1:
                event = "show_wechat_rubbish";
                break;
            case 2:
                event = "show_qq_rubbish";
                break;
        }
        if (event != null) {
            StatCollector.init(event).report();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an attached detail fragment and is consumed; the activity itself goes
        // back only when no detail is showing.
        if (closeDetailFragment()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the endless loop so the animation no longer runs once the activity is gone.
        if (mLottieAnimationView != null) {
            mLottieAnimationView.cancelAnimation();
            mLottieAnimationView.setVisibility(View.GONE);
        }
    }

    public void updateScanSize(long size) {
        JkLogUtils.e("LJQ", String.valueOf(size));
        if (mScanResultTv != null) {
            mScanResultTv.setText(FileSizeFormatter.format(size));
        }
    }

    /**
     * The state value itself is ignored; any change triggers the adapter's own refresh.
     */
    public void onCleanStateChanged(Object o) {
        adapter.refresh();
    }

    public void onSizeChanged(Long aLong) {
        adapter.notifyDataSetChanged();
    }

    public void showCleanList(ArrayList<Integer> categories) {
        // Replaces whatever sits in fragment_clean, so repeated lists do not stack;
        // commitAllowingStateLoss avoids an exception if state was already saved, at the cost of
        // losing this change on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_clean, CategoryCleanFragment.newInstance(categories))
                .commitAllowingStateLoss();
    }

    public void showDetail(Integer categoryType) {
        // Each call builds a new detail fragment, which replaces the old one and becomes the one
        // closeDetailFragment removes.
        detailFragment = ChatCleanDetailFragment.newInstance(cleanType, categoryType);
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.anim_right_in, R.anim.anim_right_out)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(R.id.fragment_detail, detailFragment)
                .commitAllowingStateLoss();
    }

    public void refreshAdapter(Object type) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing when the container is empty or its fragment is no longer added.
     */
    public void removeCleanFragment(Object o) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_clean);
        if (fragment != null && fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public void hideDetail(Object o) {
        closeDetailFragment();
    }

    /**
     * Returns true only when a detail fragment was attached and its removal was committed; the
     * exit slides right with no enter animation.
     */
    private boolean closeDetailFragment() {
        if (detailFragment != null && detailFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(0, R.anim.anim_right_out)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).remove(detailFragment)
                    .commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    public class ScanSizeObserver implements Observer<Long> {
        @Override
        public void onChanged(final Long aLong) {
            JkLogUtils.e("LJQ", "onChanged:" + aLong);
            updateScanSize(aLong);
        }
    }

    /**
     * Acts once: it flags the first repeat and then removes itself from the animation.
     */
    public class RepeatAnimationListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationRepeat(Animator animation) {
            animationRepeated = true;
            mLottieAnimationView.removeAnimatorListener(this);
        }
    }

    public class BackIconClickListener extends CommonHeaderView.HeaderIconListener {
        @Override
        public void onIconClick(View v) {
            finish();
        }
    }

}
