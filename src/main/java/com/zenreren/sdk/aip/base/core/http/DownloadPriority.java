/*
 * The only value there is to pass to enqueue.
 */
package com.zenreren.sdk.aip.base.core.http;

public enum DownloadPriority {
    DEFAULT
}
