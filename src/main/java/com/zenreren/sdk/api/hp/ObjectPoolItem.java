package com.zenreren.sdk.api.hp;

/**
 * Base contract; IRecycler adds isRecycled so callers can check state afterwards.
 */
public interface ObjectPoolItem {

    /***
     * Recycle Ad resources
     *
     * @return Returns true once the collection is successful
     */
    boolean recycle();
}
