/*
 * Lists one group's files with check boxes and uses the activity-scoped ChatCleanViewModel as the
 * channel in both directions. A row toggle sets checkAllData for the page to recount, and any
 * change of subTypeCheckData redraws every row.
 */
package com.box.wifihomelib.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.CleanGroupData;

import app.clean.detail.CleanDetailAdapter;
import app.lib.core.base.BaseFragment;
import app.wifi.home.viewmodel.ChatCleanViewModel;

import java.util.ArrayList;

/**
 * One tab of a chat category page: the files of one age group with their check boxes. A toggle
 * makes the page recount; check-all of the sub type redraws the rows.
 */
public class ChatCleanDetailGroupFragment extends BaseFragment {

    /**
     * Set directly on the instance, not in the arguments bundle, so a fragment rebuilt by the
     * system has it null.
     */
    public CleanGroupData group;

    public static ChatCleanDetailGroupFragment newInstance(int categoryType, int subType, CleanGroupData group) {
        ChatCleanDetailGroupFragment fragment = new ChatCleanDetailGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CATEGORY_TYPE", categoryType);
        bundle.putInt("SUB_TYPE", subType);
        fragment.setArguments(bundle);
        fragment.group = group;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_clean_detail_group;
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        final ChatCleanViewModel viewModel = ViewModelProviders.of(requireActivity()).get(ChatCleanViewModel.class);
        RecyclerView recyclerView = contentView.findViewById(R.id.rcv_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // No item animator, so redrawing every row on check-all does not flash.
        recyclerView.setItemAnimator(null);
        final CleanDetailAdapter adapter = new CleanDetailAdapter(requireActivity(),
                group == null ? new ArrayList<>() : group.getCleanFileInfos()) {
            @Override
            public void onToggled(boolean selected) {
                // Passes the toggled state on unchanged; what the page does with it is up to its
                // observer.
                viewModel.checkAllData.setValue(selected);
            }
        };
        recyclerView.setAdapter(adapter);
        // The observed value itself is ignored; any change triggers a full redraw.
        viewModel.subTypeCheckData.observe(this, state -> adapter.notifyDataSetChanged());
    }
}
