/*
 * Builds the main entry grid: two columns that do not scroll, where each tap records a stat and
 * opens a feature screen. Some taps first request storage permission and open the screen only if
 * it is granted. When the view is created and storage permission is already held, it starts
 * loading both chat-clean view models and the activity-scoped short-video view model. The fragment
 * is registered on the event bus from onCreate to onDestroy, and TimedEntry events are passed to
 * the adapter.
 */
package com.box.wifihomelib.view.main;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.MainEntryBean;
import com.box.wifihomelib.view.activity.AnimationActivity;
import com.box.wifihomelib.view.activity.ChatCleanActivity;
import com.box.wifihomelib.view.activity.CoolingActivity;
import com.box.wifihomelib.view.activity.DeepCleanActivity;
import com.box.wifihomelib.view.activity.ShortVideoCleanActivity;

import app.clean.detail.MainEntryAdapter;
import app.lib.core.base.BaseFragment;
import app.ui.adapter.OnItemClickListener;
import app.model.TimedEntry;
import app.stat.StatCollector;
import app.util.BusRegistry;
import app.ui.widget.GridDividerDecoration;
import app.wifi.home.viewmodel.ChatCleanViewModel;
import app.lib.core.viewmodel.ChatCleanViewModel2;
import app.viewmodel.ShortVideoViewModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.Subscribe;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.ThreadMode;

public class MainEntryFragment extends BaseFragment {

    @BindView(R.id.card_view)
    public FrameLayout mCardView;
    @BindView(R.id.rcv)
    public RecyclerView mRecyclerView;

    /**
     * Created in initViews; the event handler checks for null because bus registration in onCreate
     * comes before view creation.
     */
    public MainEntryAdapter adapter;

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // The views must exist before the load starts, since later events update this adapter.
        initViews();
        checkPermissionAndLoad();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_entry;
    }

    private void initViews() {
        // Vertical scrolling is disabled on this grid, so the RecyclerView does not scroll its
        // items vertically itself.
        RecyclerView.LayoutManager layoutManager = new NonScrollGridLayoutManager(getContext(), 2);
        adapter = new MainEntryAdapter(getContext(), R.layout.item_main_entry);
        mRecyclerView.setLayoutManager(layoutManager);
        // The spacing comes from a dimension resource converted to whole pixels.
        mRecyclerView.addItemDecoration(new GridDividerDecoration(getResources().getDimensionPixelSize(R.dimen.main_item_margin)));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(null);
        adapter.setOnItemClickListener(new MainEntryClickListener());
    }

    public void openChatClean(final int type) {
        // The request prompts if needed; the subscription is passed to addDisposable, and the
        // consumer opens the chat-clean screen of the given type only when permission is granted.
        RxPermissions permissionRequester = new RxPermissions(MainEntryFragment.this);
        addDisposable(permissionRequester
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new ChatCleanPermissionConsumer(type)));
    }

    public void checkPermissionAndLoad() {
        // isGranted only checks and never prompts, so without prior permission nothing is loaded
        // here.
        if (new RxPermissions(MainEntryFragment.this).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Both chat-clean view models are created with new, not through a ViewModelProvider,
            // and each gets load(null).
            ChatCleanViewModel2 chatCleanViewModel2 = new ChatCleanViewModel2();
            chatCleanViewModel2.load(null);

            ChatCleanViewModel chatCleanViewModel1 = new ChatCleanViewModel();
            chatCleanViewModel1.load(null);
            // requireActivity throws if the fragment is not attached.
            ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity());
            ShortVideoViewModel shortVideoViewModel = viewModelProvider.get(ShortVideoViewModel.class);
            shortVideoViewModel.loadData();
        }
    }

    public void requestShortVideoClean() {
        RxPermissions permissionRequester = new RxPermissions(MainEntryFragment.this);
        addDisposable(permissionRequester
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new ShortVideoPermissionConsumer()));
    }

    /**
     * The consumer opens DeepCleanActivity on grant; a denial is ignored.
     */
    public void requestDeepClean() {
        RxPermissions permissionRequester = new RxPermissions(MainEntryFragment.this);
        addDisposable(permissionRequester
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new IgnoreResultConsumer()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so events can arrive while no view exists.
        BusRegistry.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusRegistry.unregister(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // No state is saved.
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEntryChanged(TimedEntry entry) {
        if (adapter != null) adapter.updateEntry(entry);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void openCooling(boolean needDelay) {
        CoolingActivity.start(getActivity(), needDelay);
    }

    public void openAnimation(boolean needCoolDown) {
        AnimationActivity.start(getActivity(), false);
    }

    public class MainEntryClickListener implements OnItemClickListener<MainEntryBean> {

        @Override
        public void onItemClick(int position, MainEntryBean bean) {
            // An unknown key matches no case and does nothing. The stat is recorded before any
            // permission request, so it counts taps even when permission is denied.
            switch (bean.key) {
                case "key_main_entry_speedup":
                    StatCollector.init("click_main_phone_speed").printUploadTag();
                    openAnimation(false);
                    break;
                case "key_main_entry_we_chat":
                    StatCollector.init("click_main_wechat_clean").printUploadTag();
                    // Type 1 is used for the we_chat key and 2 for the qq key; ChatCleanActivity
                    // receives the same number.
                    openChatClean(1);
                    break;
                case "key_main_entry_qq":
                    StatCollector.init("click_main_qq_clean").printUploadTag();
                    openChatClean(2);
                    break;
                case "key_main_entry_short_video":
                    StatCollector.init("click_main_video_clean").printUploadTag();
                    requestShortVideoClean();
                    break;
                case "key_main_entry_cooling":
                    StatCollector.init("click_main_phone_cool").printUploadTag();
                    openCooling(false);
                    break;
                case "key_main_entry_deep_clean":
                    StatCollector.init("click_main_deep_clean").printUploadTag();
                    requestDeepClean();
                    break;
            }
        }
    }

    public class ShortVideoPermissionConsumer implements Consumer<Boolean> {

        @Override
        public void accept(Boolean granted) throws Exception {
            // A false result leaves the user on this screen.
            if (granted) {
                ShortVideoCleanActivity.start(getActivity());
            }
        }
    }

    public class IgnoreResultConsumer implements Consumer<Boolean> {

        @Override
        public void accept(Boolean granted) throws Exception {
            if (granted) {
                DeepCleanActivity.startDeepClean(getActivity());
            }
        }
    }

    public class ChatCleanPermissionConsumer implements Consumer<Boolean> {

        /**
         * Captured when the request is made, so the callback opens the type that was tapped even
         * if it arrives later.
         */
        public final int chatType;

        public ChatCleanPermissionConsumer(int type) {
            this.chatType = type;
        }

        @Override
        public void accept(Boolean granted) throws Exception {
            if (granted) {
                ChatCleanActivity.launch(getActivity(), chatType);
            }
        }
    }

    /**
     * Returns false from canScrollVertically, so the grid lays out its items without vertical
     * scrolling.
     */
    public class NonScrollGridLayoutManager extends GridLayoutManager {

        public NonScrollGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }
}
