/*
 * Shows the connected-device list held by an activity-scoped ConnectedDeviceViewModel. On view
 * creation it sets up the header, switches to a light status bar and attaches an empty adapter.
 * Each LiveData emission replaces the adapter's data. The header icon acts as a back press, and
 * onDestroy restores the status bar.
 */
package com.box.wifihomelib.view.main;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.CommonHeaderView;

import app.clean.detail.ConnectedDeviceAdapter;
import app.lib.core.base.BaseFragment;
import app.util.StatusBarHelper;
import app.lib.core.util.network.scan.DeviceInfo;
import app.lib.core.viewmodel.ConnectedDeviceViewModel;

import java.util.ArrayList;
import java.util.List;

public class WifiAntiRubDeviceListFragment extends BaseFragment {

    @BindView(R.id.tool_bar)
    public CommonHeaderView mHeaderView;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    public ConnectedDeviceAdapter adapter;

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        StatusBarHelper.setupHeader(getContext(), mHeaderView);
        StatusBarHelper.setLightStatusBar(getActivity());

        // Starts with an empty list until the observer delivers devices.
        adapter = new ConnectedDeviceAdapter(getActivity(), new ArrayList<>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);

        // Activity scope shares the device list with whatever part of the activity fills it.
        ViewModelProvider viewModelProvider = new ViewModelProvider(getActivity());
        ConnectedDeviceViewModel viewModel = viewModelProvider.get(ConnectedDeviceViewModel.class);
        viewModel.devices.observe(this, new DeviceListObserver());

        mHeaderView.setOnIconClickListener(new HeaderIconClickListener());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_connected_devices_list;
    }

    public void dismiss() {
        // Without an activity the call does nothing.
        if (getActivity() != null) getActivity().onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Undoes the status bar change made in onViewCreated.
        StatusBarHelper.restoreStatusBar(getActivity());
        super.onDestroy();
    }

    public class HeaderIconClickListener extends CommonHeaderView.HeaderIconListener {
        @Override
        public void onIconClick(View v) {
            dismiss();
        }
    }

    public class DeviceListObserver implements Observer<List<DeviceInfo>> {
        @Override
        public void onChanged(List<DeviceInfo> deviceInfos) {
            // Replaces the whole data set and redraws every row.
            adapter.setData(deviceInfos);
            adapter.notifyDataSetChanged();
        }
    }
}
