/*
 * Relays each app list emitted by a LiveData to the cooling fragment's updateApps. The observer
 * keeps no state apart from that fragment.
 */
package com.box.common.helper.observer;

import androidx.lifecycle.Observer;

import com.box.wifihomelib.entity.AppBean;
import com.box.wifihomelib.view.fragment.CoolingScanResultFragment;

import java.util.List;

/**
 * Hands each app list of the scan to the cooling list.
 */
public final class ScanResultObserver implements Observer<List<AppBean>> {
    public final CoolingScanResultFragment fragment;

    public ScanResultObserver(CoolingScanResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<AppBean> apps) {
        // The list is passed on as received, with nothing filtered or copied.
        fragment.updateApps(apps);
    }
}
