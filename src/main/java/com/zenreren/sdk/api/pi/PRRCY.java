/*
 * A handle with a single method, so releasing a load needs no knowledge of which ad type it was.
 */
package com.zenreren.sdk.api.pi;

/**
 * Handle of one plugin load; rye() releases what the load holds.
 */
public interface PRRCY {
    void rye();
}
