/*
 * Shows a vertical tools list that does not scroll, plus a protection-days text. Taps are
 * dispatched by each item's title resource, and the QQ cleaner tool asks for storage permission
 * first. The adapter's count comes from the number of other package names. The days text is based
 * on the first-install time. Bus events registered from onCreate to onDestroy toggle the adapter's
 * protect state, recount packages and pass QQ entry timestamps to the adapter.
 */
package com.box.wifihomelib.view.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.MainEntryBean;
import com.box.wifihomelib.view.activity.AppsDeleteActivity;
import com.box.wifihomelib.view.activity.ChatCleanActivity;
import com.box.wifihomelib.view.activity.NetOptimizeActivity;

import app.clean.detail.MainToolsAdapter;
import app.lib.core.base.BaseFragment;
import app.ui.adapter.OnItemClickListener;
import device.info.PhoneUtils;
import app.model.TimedEntry;
import app.stat.StatCollector;
import app.util.BusRegistry;
import app.util.PackageUtils;
import app.util.RubbishEvent;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.Subscribe;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.ThreadMode;

public class MainToolsFragment extends BaseFragment {

    @BindView(R.id.card_view)
    public FrameLayout mCardView;
    @BindView(R.id.rcv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_protect)
    public TextView tvProtect;

    /**
     * Created in onViewCreated; the bus handlers check for null because events can arrive before
     * that.
     */
    public MainToolsAdapter adapter;

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // requireContext throws if the fragment is not attached.
        adapter = new MainToolsAdapter(requireContext(), R.layout.item_main_tools);

        mRecyclerView.setLayoutManager(new NonScrollLinearLayoutManager(requireContext()));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ToolClickListener());
        // The count shown is the size of the list returned for other package names.
        adapter.setCount(PackageUtils.getOtherPackageNames(requireContext()).size());

        // A null or non-numeric install-time string throws NumberFormatException while the view is
        // being created.
        long firstInstallTime = Long.parseLong(PhoneUtils.getFirstInstallTime());
        // Whole days since the first install, counting the current day
        int spanning = (int) ((System.currentTimeMillis() - firstInstallTime) / 24 / 60 / 60 / 1000L) + 1;
        // Example: installed 36 hours ago gives 129600000 ms, which integer-divides to 1 day;
        // adding 1 gives 2. The number is formatted into the string resource and parsed as HTML.
        tvProtect.setText(Html.fromHtml(getString(R.string.main_protect_days, spanning)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_tools;
    }

    public void openAppManager() {
        // The stat is recorded after the screen starts.
        requireActivity().startActivity(new Intent(requireActivity(), AppsDeleteActivity.class));
        StatCollector.init("click_main_software_manage").printUploadTag();
    }

    public void openNetOptimize() {
        NetOptimizeActivity.start(getActivity());
        StatCollector.init("click_main_network_improve").printUploadTag();
    }

    public void requestQqCleaner() {
        RxPermissions permissionRequester = new RxPermissions(MainToolsFragment.this);
        // On grant the consumer opens chat clean with type 2; a denial is ignored.
        addDisposable(permissionRequester
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new ChatCleanPermissionConsumer()));
    }

    public void openWidget() {
        // Only records the stat and opens nothing.
        StatCollector.init("click_main_widget").printUploadTag();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusRegistry.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusRegistry.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RubbishEvent event) {
        // Type 260 enables protection on the adapter, 261 disables it and 262 recounts the other
        // packages; any other type is ignored.
        switch (event.getType()) {
            case 260:
                if (adapter != null) adapter.setProtectEnabled(true);
                break;
            case 261:
                if (adapter != null) adapter.setProtectEnabled(false);
                break;
            case 262:
                // requireContext throws if an event arrives while the fragment is detached.
                if (adapter != null) adapter.setCount(PackageUtils.getOtherPackageNames(requireContext()).size());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEntryChanged(TimedEntry entry) {
        if (adapter != null) {
            // Putting the constant first makes a null name fall through; only the qq entry's
            // timestamp is forwarded.
            if ("key_main_entry_qq".equals(entry.name))
                adapter.updateTimestamp(entry.timestamp);
        }
    }

    public class ToolClickListener implements OnItemClickListener<MainEntryBean> {

        @Override
        public void onItemClick(int position, MainEntryBean bean) {
            // Items are matched by title resource id, and each match returns at once; an unmatched
            // id does nothing.
            int titleRes = bean.titleRes;
            if (titleRes == R.string.main_app_title) {
                openAppManager();
                return;
            }
            if (titleRes == R.string.main_network_title) {
                openNetOptimize();
                return;
            }
            if (titleRes == R.string.main_qq_cleaner_title) {
                requestQqCleaner();
                return;
            }
            if (titleRes == R.string.main_widget_title) {
                openWidget();
            }
        }
    }

    /**
     * Returns false from canScrollVertically, so the list does no vertical scrolling of its own.
     */
    public class NonScrollLinearLayoutManager extends LinearLayoutManager {

        public NonScrollLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }

    public class ChatCleanPermissionConsumer implements Consumer<Boolean> {

        @Override
        public void accept(Boolean granted) throws Exception {
            if (granted) {
                // Uses chat type 2, the same number the entry fragment passes for its qq key.
                ChatCleanActivity.launch(getActivity(), 2);
            }
        }
    }
}
