package com.zenreren.sdk.api.hp;

public interface IRecycler extends ObjectPoolItem {

    /**
     * Log tag shared by every recycler, used by DefaultRecycler's recycle log.
     */
    String TAG = "abcrcycler";


    /***
     * The method is used to determine whether the Ad resource is recycled.
     *
     * @return returns true once the recycling is successful.
     */
    boolean isRecycled();
}
