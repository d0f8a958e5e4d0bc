/*
 * Base recycler that only sets a volatile flag, so isRecycled sees the change from any thread, and
 * reports every recycle as successful.
 */
package com.zenreren.sdk.api.hp;

import com.zenreren.sdk.aip.debug.AdLog;

public abstract class DefaultRecycler implements IRecycler{
    public volatile boolean isRecycled = false;

    public DefaultRecycler() {
    }

    @Override
    public boolean isRecycled() {
        return this.isRecycled;
    }

    @Override
    public boolean recycle() {
        AdLog.logDebug(TAG, getClass().getName()+" rcycleetr");
        this.isRecycled = true;
        return true;
    }
}
